/*
 * Requests /captcha/{name}.html and checks the JPEG returned, its no-cache headers, and the text
 * stored in the session under S_CAPTCHA_PREFIX_ plus the name. The style resolver and the captcha
 * filter are shared beans, so tests that change them restore the original in finally.
 */
package org.cynevel.example;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.servlet.http.Cookie;

import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.cynevel.web.session.RedisSessionDao;
import org.cynevel.web.shiro.common.filter.CaptchaFilter;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** /captcha/{name}.html through the example's Shiro filter chain. */
public class CaptchaTest extends ExampleApp {

    @Test
    public void drawsNamedCaptchaAndKeepsTextInSession() throws Exception {
        // The captcha text is read back from this session, so the request carries a signed-in
        // session cookie.
        Cookie session = signIn("alice");
        byte[] jpeg = mvc.perform(get("/captcha/login.html").cookie(session))
                .andExpect(status().isOk())
                .andExpect(content().contentType("image/jpeg"))
                .andExpect(header().stringValues("Cache-Control", "no-store, no-cache, must-revalidate", "post-check=0, pre-check=0"))
                .andExpect(header().string("Pragma", "no-cache"))
                .andExpect(header().dateValue("Expires", 0))
                .andReturn().getResponse().getContentAsByteArray();
        // style "plain" read from conf/web-captcha-plain.properties: Kaptcha's 200 x 50, five characters
        assertEquals(200, decodeJpeg(jpeg).getWidth());
        String text = (String) sessionAttribute(session, "S_CAPTCHA_PREFIX_login");
        assertTrue(text, text.matches("[abcde2345678gfynmnpwx]{5}"));
    }

    @Test
    public void defaultStyleOrUnreadableFileUsesResolverDefault() throws Exception {
        ExampleCaptchaStyleResolver resolver = context.getBean(ExampleCaptchaStyleResolver.class);
        Cookie session = signIn("bob");
        try {
            // Both the explicit "default" style and a style whose properties file cannot be read
            // end with the resolver's own default: 120 pixels wide and four digits.
            for (String style : new String[]{"default", "missing"}) {
                resolver.setStyle(style);
                byte[] jpeg = mvc.perform(get("/captcha/login.html").cookie(session))
                        .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
                assertEquals(style, 120, decodeJpeg(jpeg).getWidth());
                String text = (String) sessionAttribute(session, "S_CAPTCHA_PREFIX_login");
                assertTrue(style + " " + text, text.matches("[0-9]{4}"));
            }
        } finally {
            // Puts back "plain", the style the other tests expect.
            resolver.setStyle("plain");
        }
    }

    @Test
    public void withoutStyleResolverDrawsKaptchaDefault() throws Exception {
        // The "&" prefix fetches the ShiroFilterFactoryBean itself rather than the filter it
        // builds, which gives access to the named captcha filter.
        CaptchaFilter filter = (CaptchaFilter) context.getBean("&shiroFilter", ShiroFilterFactoryBean.class).getFilters().get("captcha");
        filter.setCaptchaStyleResolver(null);
        try {
            // With no resolver, the filter falls back to Kaptcha's built-in settings, which are
            // also 200 pixels wide.
            byte[] jpeg = mvc.perform(get("/captcha/login.html")).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
            assertEquals(200, decodeJpeg(jpeg).getWidth());
        } finally {
            filter.setCaptchaStyleResolver(context.getBean(ExampleCaptchaStyleResolver.class));
        }
    }

    @Test
    public void unlistedNameAnswers404() throws Exception {
        // Only listed captcha names are served; register is not one of them.
        mvc.perform(get("/captcha/register.html")).andExpect(status().isNotFound());
    }

    private static BufferedImage decodeJpeg(byte[] bytes) throws Exception {
        // Every JPEG starts with the marker bytes 0xFF 0xD8; masking with 0xff compares them as
        // unsigned values.
        assertTrue(bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    /** reads the signed-in user's session from Redis under site 1's key prefix */
    private static Object sessionAttribute(Cookie session, String key) {
        // Site 1 is set first because the DAO builds the Redis key from the site ID in
        // CommonContext. The context is cleared afterwards so the test thread carries none.
        ContextParam site = new ContextParam();
        site.setSiteId(1);
        CommonContext.set(site);
        try {
            return context.getBean(RedisSessionDao.class).readSession(session.getValue()).getAttribute(key);
        } finally {
            CommonContext.clear();
        }
    }
}
