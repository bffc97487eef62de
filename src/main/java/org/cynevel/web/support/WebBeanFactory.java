/*
 * Looks up the site configuration bean by the name baseWebConf in the Spring context.
 */
package org.cynevel.web.support;

import org.cynevel.commons.spring.utils.CommonBeanFactory;
import org.cynevel.commons.spring.utils.SpringTool;

public class WebBeanFactory extends CommonBeanFactory {
    public static BaseWebConf getBaseWebConf(){
        return SpringTool.getBean("baseWebConf");
    }
}
