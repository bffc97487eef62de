/*
 * Builds the Shiro filter through the standard Spring factory bean. It then registers the same
 * security manager as the static, process-wide one, so SecurityUtils.getSubject() can reach it
 * from code outside the filter.
 */
package org.cynevel.web.shiro.common.spring;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.servlet.AbstractShiroFilter;

/**
 * Shiro ShiroFilterFactoryBean 工厂
 * 重写createInstance
 * 设置securityManager为静态安全管理器
 * 使SecurityUtils.getSubject() 工作
 *
 */
public class CustomShiroFilterFactoryBean extends ShiroFilterFactoryBean {


    @Override
    protected AbstractShiroFilter createInstance() throws Exception {

        AbstractShiroFilter shiroFilter = super.createInstance();
        // This line runs only after the parent has built the filter, so a failed build leaves the
        // global security manager unchanged.
        SecurityUtils.setSecurityManager(getSecurityManager());
        return shiroFilter;

    }
}
