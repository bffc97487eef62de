/*
 * Supplies the captcha URL entries that the captcha filter accepts.
 */
package org.cynevel.web.shiro.common.captcha;

import java.util.List;

public interface ICaptchaUrlResolver {

    /**
     * 获得支持的URL
     *
     * @return
     */
    List<ICaptchaUrlEnum> getSupportUrls();



}
