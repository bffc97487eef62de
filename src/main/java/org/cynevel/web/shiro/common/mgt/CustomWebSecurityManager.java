/*
 * Replaces the Shiro web security manager's request-identity removal during logout with a version
 * that catches any exception from the parent. It logs the exception's message as an error and lets
 * the logout carry on.
 */
package org.cynevel.web.shiro.common.mgt;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;

/**
 * web安全管理器
 * 屏蔽removeRequestIdentity 异常
 */
public class CustomWebSecurityManager extends DefaultWebSecurityManager {
    private static final Log LOG = LogFactory.getLog(CustomWebSecurityManager.class);

    @Override
    protected void removeRequestIdentity(Subject subject) {
        try {
            super.removeRequestIdentity(subject);
        } catch (Exception e) {
            LOG.error("退出异常,请忽略!{0}",e.getMessage());
        }
    }
}
