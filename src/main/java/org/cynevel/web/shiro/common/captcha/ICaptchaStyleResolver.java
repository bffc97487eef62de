package org.cynevel.web.shiro.common.captcha;

import com.google.code.kaptcha.util.Config;

import org.cynevel.commons.init.context.ContextParam;

public interface ICaptchaStyleResolver {

    /**
     * 获得验证码的样式.
     * @param contextParam
     * @return
     */
    String getStyle(ContextParam contextParam);

    /**
     * 自定制验证码样式.
     * @param config
     * @return
     */
    Config custom(Config config);


    /**
     * 获取系统默认的验证码样式
     * @return
     */
    Config getDefault();


}
