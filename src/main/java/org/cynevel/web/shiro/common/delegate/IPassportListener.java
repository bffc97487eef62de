package org.cynevel.web.shiro.common.delegate;

/**
 * 用户登录/登出侦听回调函数
 */

public interface IPassportListener {

    /**
     * 登录成功
     * @param event
     */
    void onLoginSuccess(PassportEvent event);

    /**
     * 登录失败
     * @param event
     */
    void onLoginFailure(PassportEvent event);

    /**
     * 登出成功
     * @param event
     */
    void onLogoutSuccess(PassportEvent event);
}
