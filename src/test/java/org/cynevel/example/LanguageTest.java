/*
 * Checks the language list and the session's language switch as bob and alice. The first test
 * changes dictionary row 2 through the persist endpoint, switches bob to zh_CN, reads the list,
 * puts the row back in finally and switches back to en_US.
 */
package org.cynevel.example;

import javax.servlet.http.Cookie;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** the languages on offer and the session's language switch */
public class LanguageTest extends ExampleApp {

    @Test
    public void listsAndSwitchesTheLanguage() throws Exception {
        Cookie session = signIn("bob");
        // Sent without the session cookie; the value "en" shows up under languageDicts.en_US and
        // is reset to "en_US" in finally.
        mvc.perform(post("/sysDict/persist").param("result.id", "2").param("result.dictValue", "en"))
                .andExpect(jsonPath("$.state").value(true));
        // The message comes back in English although the switch is to Chinese, and the switch back
        // answers in Chinese, so msg follows the language in force when the request began.
        mvc.perform(get("/index/language/change").param("lang", "zh").param("country", "CN").cookie(session))
                .andExpect(jsonPath("$.msg").value("Saved"));
        try {
            mvc.perform(get("/index/language").cookie(session))
                    .andExpect(jsonPath("$.languageCurrent").value("zh_CN"))
                    .andExpect(jsonPath("$.languageDicts.en_US.dictValue").value("en"))
                    .andExpect(jsonPath("$.languageI18n.en_US").value("英语"));
        } finally {
            mvc.perform(post("/sysDict/persist").param("result.id", "2").param("result.dictValue", "en_US"));
        }
        mvc.perform(get("/index/language/change").param("lang", "en").param("country", "US").cookie(session))
                .andExpect(jsonPath("$.result").value(true))
                .andExpect(jsonPath("$.msg").value("保存成功"));
        // After switching back, menu names are again in English.
        mvc.perform(get("/sysResource/fetchRootMenus").cookie(session))
                .andExpect(jsonPath("$[0].object.resourceRName").value("System"));
        mvc.perform(get("/index/language").cookie(session))
                .andExpect(jsonPath("$.languageCurrent").value("en_US"))
                .andExpect(jsonPath("$.languageI18n.en_US").value("English"));
    }

    @Test
    public void answersTheSiteDefaultWithoutSessionLanguage() throws Exception {
        // Alice never switched, so the language is the filter's defaultLocale, en_US.
        mvc.perform(get("/index/language").cookie(signIn("alice")))
                .andExpect(jsonPath("$.languageCurrent").value("en_US"))
                .andExpect(jsonPath("$.languageI18n.zh_CN").value("Simplified Chinese"));
    }

    @Test
    public void refusesAChangeWithoutLanguage() throws Exception {
        // Leaving out lang makes the request answer 400.
        mvc.perform(get("/index/language/change").param("country", "US").cookie(signIn("bob")))
                .andExpect(status().isBadRequest());
    }
}
