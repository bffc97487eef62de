/*
 * Empty implementations of all three IPassportListener callbacks, so a subclass overrides only the
 * events it needs.
 */
package org.cynevel.web.shiro.common.delegate;

/**
 * 侦听器适配
 *
 */
public class PassportListenerAdapter implements IPassportListener {
    @Override
    public void onLoginSuccess(PassportEvent event) {
    }

    @Override
    public void onLoginFailure(PassportEvent event) {
    }

    @Override
    public void onLogoutSuccess(PassportEvent event) {
    }
}
