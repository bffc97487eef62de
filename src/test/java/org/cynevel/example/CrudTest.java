/*
 * Exercises the example app end to end. It covers the list pages of nine controllers, a full role
 * create, update, view and delete cycle, and failures answered either as JSON state false or as
 * the error page. It also checks MvcExceptionResolver on wrapped remote exceptions, the recording
 * of a site visit, and the values filled into BaseWebConf and the Registry at start. roleLifecycle
 * ends by deleting the row it creates.
 */
package org.cynevel.example;

import javax.servlet.http.Cookie;

import org.cynevel.commons.exception.ServiceException;
import org.cynevel.commons.support.Registry;
import org.cynevel.model.sys.po.SysSiteVisitor;
import org.cynevel.model.sys.vo.SysSiteVisitorListVo;
import org.cynevel.iservice.sys.ISysSiteVisitorService;
import org.cynevel.web.exception.MvcExceptionResolver;
import org.cynevel.web.support.BaseWebConf;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/** CRUD on the nine controllers, site visits, MVC errors, web start */
public class CrudTest extends ExampleApp {

    @Test
    public void everyControllerListsItsSeededRows() throws Exception {
        String[] controllers = {"sysDept", "sysResource", "sysRole", "sysRoleResource", "sysSubsys", "sysUser", "sysDict",
                "sysParam", "sysSiteVisitor"};
        for (String c : controllers) {
            // Every list must answer a view name ending in "Index" and a result array, whatever
            // the controller.
            mvc.perform(get("/" + c + "/list")).andExpect(status().isOk())
                    .andExpect(jsonPath("$.view").value(org.hamcrest.CoreMatchers.endsWith("Index")))
                    .andExpect(jsonPath("$.command.result").isArray());
        }
        mvc.perform(get("/sysUser/list")).andExpect(jsonPath("$.command.result[1].username").value("bob"));
    }

    @Test
    public void roleLifecycle() throws Exception {
        // Persist without result.id inserts a row; the new role is expected to get id 3, which the
        // later steps use.
        mvc.perform(post("/sysRole/persist").param("result.name", "ops"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(get("/sysRole/list").param("search.name", "ops"))
                .andExpect(jsonPath("$.command.result[0].id").value(3));
        // The same endpoint with result.id set updates the row instead.
        mvc.perform(post("/sysRole/persist").param("result.id", "3").param("result.name", "operators"))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(get("/sysRole/view").param("id", "3"))
                .andExpect(view().name("/privilege/View"))
                .andExpect(jsonPath("$.command.result.name").value("operators"));
        // An X-Requested-With: XMLHttpRequest header switches edit and index to their Partial
        // views.
        mvc.perform(get("/sysRole/edit").param("search.id", "3").header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(view().name("/privilege/EditPartial"));
        // create answers the full Edit view with an empty result.
        mvc.perform(get("/sysRole/create")).andExpect(view().name("/privilege/Edit"))
                .andExpect(jsonPath("$.command.result.name").doesNotExist());
        mvc.perform(get("/sysRole/index").header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(view().name("/privilege/IndexPartial"));
        mvc.perform(post("/sysRole/delete").param("id", "3")).andExpect(jsonPath("$.state").value(true));
        // Deleting the same id again answers state false because the row is gone.
        mvc.perform(post("/sysRole/delete").param("id", "3")).andExpect(jsonPath("$.state").value(false));
    }

    @Test
    public void updateOfAMissingRowFails() throws Exception {
        // Updating id 99, which does not exist, answers state false rather than inserting a row.
        mvc.perform(post("/sysDept/persist").param("result.id", "99").param("result.name", "x"))
                .andExpect(jsonPath("$.state").value(false));
    }

    @Test
    public void viewWithoutIdAnswersTheErrorPage() throws Exception {
        // A missing id ends in the error view, with status 500 and an errorMessage entry in the
        // model.
        mvc.perform(get("/sysDept/view")).andExpect(status().isInternalServerError())
                .andExpect(view().name("error")).andExpect(model().attributeExists("errorMessage"));
    }

    @Test
    public void remoteFailuresAnswerTheirMessage() throws Exception {
        // The message answered is the wrapper's, not that of the ServiceException cause.
        RuntimeException remote = new RuntimeException("remote call failed", new ServiceException("no such row"));
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("X-Requested-With", "XMLHttpRequest");
        MockHttpServletResponse response = new MockHttpServletResponse();
        // an empty view marks the exception handled, so the container does not get it again
        assertTrue(new MvcExceptionResolver().resolveException(request, response, null, remote).isEmpty());
        assertEquals(500, response.getStatus());
        // An AJAX request gets the message as a JSON body; the plain request below gets the error
        // view, with the message in the model.
        assertEquals("{\"errorMessage\":\"remote call failed\"}", response.getContentAsString());

        response = new MockHttpServletResponse();
        ModelAndView page = new MvcExceptionResolver().resolveException(new MockHttpServletRequest(), response, null, remote);
        assertEquals(500, response.getStatus());
        assertEquals("error", page.getViewName());
        assertEquals("remote call failed", page.getModel().get("errorMessage"));
    }

    @Test
    public void siteVisitIsRecorded() throws Exception {
        Cookie session = signIn("bob");
        // Overrides the mock's remote address so that the stored IP is known.
        mvc.perform(post("/sysSiteVisitor/gba").cookie(session).with(r -> {
            r.setRemoteAddr("10.1.2.3");
            return r;
        })).andExpect(jsonPath("$.state").value(true));
        SysSiteVisitor visit = context.getBean(ISysSiteVisitorService.class).search(new SysSiteVisitorListVo()).getResult().get(0);
        assertEquals(Long.valueOf(167838211L), visit.getIp());
        // The visit carries the signed-in user's id, 2 for bob, and site 1.
        assertEquals(Integer.valueOf(2), visit.getSysUserId());
        assertEquals(Integer.valueOf(1), visit.getSiteId());
        assertNotNull(visit.getStartTime());
    }

    @Test
    public void startFillsContextPathAndI18nTypes() {
        BaseWebConf conf = context.getBean(BaseWebConf.class);
        // BaseWebConf exposes the resource root and cache key prefix set up at start, and the
        // Registry holds the three i18n type names in this order.
        assertEquals("/res", conf.getResRoot());
        assertEquals("A:page", conf.getKeyPrefix());
        assertArrayEquals(new Object[]{"dicts", "messages", "views"}, Registry.lookup("I18N_TYPE"));
    }
}
