/*
 * Calls the resource-tree and menu endpoints as signed-in users and checks the JSON they return.
 * The focus is on resource names translated into the session's language, which changeLanguage
 * switches for later requests on the same cookie. The tests cover a subsystem's tree, translation
 * below the roots, and names kept as they are when no translation exists. They also cover menus
 * limited to what bob's role grants, including the index content view that exposes sub-menus as
 * its command model.
 */
package org.cynevel.example;

import javax.servlet.http.Cookie;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/** the subsystem's resource tree, the session user's menus (bob's role grants system > users), and the translation rules they share */
public class ResourceTreeAndMenusTest extends ExampleApp {

    @Test
    public void listsTheConfiguredSubsystemTreeTranslated() throws Exception {
        Cookie session = signIn("alice");
        changeLanguage(session, "zh", "CN");
        // With subsysCode shop the tree has two roots, the second with id "4", and both texts come
        // back in the zh_CN translation.
        mvc.perform(get("/sysResource/listResourceTree").param("subsysCode", "shop").cookie(session))
                .andExpect(jsonPath("$.length()").value(2))
                .andExpect(jsonPath("$[0].text").value("系统管理"))
                .andExpect(jsonPath("$[1].id").value("4"))
                .andExpect(jsonPath("$[1].text").value("报表"));
    }

    @Test
    public void translatesNodesAtEveryDepth() throws Exception {
        Cookie session = signIn("alice");
        // Translation reaches a second-level tree node and a child menu's resourceRName, not only
        // the roots.
        mvc.perform(get("/sysResource/listResourceTree").cookie(session))
                .andExpect(jsonPath("$[0].children[1].text").value("Roles"));
        mvc.perform(get("/sysResource/fetchAllMenus").cookie(session))
                .andExpect(jsonPath("$[0].children[0].object.resourceRName").value("Users"));
    }

    @Test
    public void keepsNamesWithoutTranslation() throws Exception {
        Cookie session = signIn("alice");
        // A name with no translation, such as "Daily report", comes back unchanged. Under de_DE a
        // root menu returns its raw name "menu.system".
        mvc.perform(get("/sysResource/listResourceTree").cookie(session))
                .andExpect(jsonPath("$[1].children[0].text").value("Daily report"));
        changeLanguage(session, "de", "DE");
        mvc.perform(get("/sysResource/fetchRootMenus").cookie(session))
                .andExpect(jsonPath("$[0].object.resourceRName").value("menu.system"));
    }

    @Test
    public void servesTheUsersMenus() throws Exception {
        Cookie session = signIn("bob");
        changeLanguage(session, "zh", "CN");
        // bob gets only the system root, holding a single child whose URL is /sysUser/index.
        // fetchRootMenus returns roots with empty children, and fetchSubMenus returns the children
        // of parentId 1. /index/content returns the same sub-menus as the command model of view
        // index.include/content.
        mvc.perform(get("/sysResource/fetchAllMenus").cookie(session))
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].object.resourceRName").value("系统管理"))
                .andExpect(jsonPath("$[0].children.length()").value(1))
                .andExpect(jsonPath("$[0].children[0].object.resourceUrl").value("/sysUser/index"));
        mvc.perform(get("/sysResource/fetchRootMenus").cookie(session))
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].children.length()").value(0));
        mvc.perform(get("/sysResource/fetchSubMenus").param("parentId", "1").cookie(session))
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].object.resourceRName").value("用户管理"));
        mvc.perform(get("/index/content").param("parentId", "1").cookie(session))
                .andExpect(view().name("index.include/content"))
                .andExpect(jsonPath("$.command.length()").value(1))
                .andExpect(jsonPath("$.command[0].object.resourceRName").value("用户管理"));
    }
}
