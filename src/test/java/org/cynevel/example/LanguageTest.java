package org.cynevel.example;

import java.util.Locale;

import javax.servlet.http.Cookie;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** J6 the languages on offer and the session's language switch */
public class LanguageTest extends ExampleApp {

    @Test
    public void listsAndSwitchesTheLanguage() throws Exception {
        Cookie session = signIn("bob");
        mvc.perform(post("/sysDict/persist").param("result.id", "2").param("result.dictValue", "en"))
                .andExpect(jsonPath("$.state").value(true));
        try {
            mvc.perform(get("/index/language").cookie(session).locale(Locale.SIMPLIFIED_CHINESE))
                    .andExpect(jsonPath("$.languageCurrent").value("zh_CN"))
                    .andExpect(jsonPath("$.languageDicts.en_US.dictValue").value("en"))
                    .andExpect(jsonPath("$.languageI18n.en_US").value("英语"));
        } finally {
            mvc.perform(post("/sysDict/persist").param("result.id", "2").param("result.dictValue", "en_US"));
        }
        mvc.perform(get("/index/language/change").param("lang", "en").param("country", "US").cookie(session).locale(Locale.SIMPLIFIED_CHINESE))
                .andExpect(jsonPath("$.result").value(true))
                .andExpect(jsonPath("$.msg").value("保存成功"));
        mvc.perform(get("/sysResource/fetchRootMenus").cookie(session).locale(Locale.SIMPLIFIED_CHINESE))
                .andExpect(jsonPath("$[0].object.resourceRName").value("System"));
        mvc.perform(get("/index/language").cookie(session))
                .andExpect(jsonPath("$.languageCurrent").value("en_US"))
                .andExpect(jsonPath("$.languageI18n.en_US").value("English"));
    }

    @Test
    public void refusesAChangeWithoutLanguage() throws Exception {
        mvc.perform(get("/index/language/change").param("country", "US").cookie(signIn("bob")))
                .andExpect(status().isBadRequest());
    }
}
