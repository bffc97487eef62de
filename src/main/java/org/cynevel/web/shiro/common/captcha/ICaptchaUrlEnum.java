/*
 * Describes one captcha URL entry: its suffix and a description.
 */
package org.cynevel.web.shiro.common.captcha;

/**
 * *验证码路径枚举接口 **
 */
public interface ICaptchaUrlEnum {

    public String getSuffix();

    public String getDesc();
}
