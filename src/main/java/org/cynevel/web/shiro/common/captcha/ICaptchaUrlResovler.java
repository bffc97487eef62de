/*
 * Declares a provider of the ICaptchaUrlEnum values an implementation supports.
 */
package org.cynevel.web.shiro.common.captcha;

import java.util.List;

/**
 * 验证码Url扩充支持
 */
public interface ICaptchaUrlResovler {

	List<ICaptchaUrlEnum> getSupportUrls();
	
}
