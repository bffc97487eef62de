/*
 * Declares hooks that pick a captcha style from a ContextParam and produce customized or default
 * Kaptcha Config objects.
 */
package org.cynevel.web.shiro.common.captcha;

import com.google.code.kaptcha.util.Config;

import org.cynevel.commons.init.context.ContextParam;

/**
 * 验证码样式定制
 */
public interface ICaptchaStyleResovler {

    String getStyle(ContextParam context);

    Config custom(Config config);

    Config getDefault();
}
