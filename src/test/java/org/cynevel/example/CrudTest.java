package org.cynevel.example;

import javax.servlet.http.Cookie;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultHandlers.print;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

public class CrudTest extends ExampleApp {

    @Test
    public void listsDepartments() throws Exception {
        Cookie session = signIn("alice");
        mvc.perform(get("/sysDept/list").cookie(session)).andDo(print())
                .andExpect(status().isOk())
                .andExpect(view().name("/security/privilege/Index"))
                .andExpect(jsonPath("$.command.result.length()").value(2));
    }
}
