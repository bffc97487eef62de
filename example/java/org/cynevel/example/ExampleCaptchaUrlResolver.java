/*
 * Lists the captcha kinds the example serves as ICaptchaUrlEnum values, each with a URL suffix and
 * a description, and getSupportUrls hands them all to the captcha code.
 */
package org.cynevel.example;

import java.util.Arrays;
import java.util.List;

import org.cynevel.web.shiro.common.captcha.ICaptchaUrlEnum;
import org.cynevel.web.shiro.common.captcha.ICaptchaUrlResolver;

/**
 * The captcha names the example application serves: /captcha/{suffix}.html.
 */
public class ExampleCaptchaUrlResolver implements ICaptchaUrlResolver {

    /**
     * Each constant is returned by getSupportUrls, since values() lists every constant in
     * declaration order.
     */
    public enum CaptchaUrl implements ICaptchaUrlEnum {
        LOGIN("login", "sign-in captcha");

        private final String suffix;
        private final String desc;

        CaptchaUrl(String suffix, String desc) {
            this.suffix = suffix;
            this.desc = desc;
        }

        @Override
        public String getSuffix() {
            return suffix;
        }

        @Override
        public String getDesc() {
            return desc;
        }
    }

    @Override
    public List<ICaptchaUrlEnum> getSupportUrls() {
        return Arrays.asList(CaptchaUrl.values());
    }
}
