/*
 * Fetches the BaseWebConf bean registered as baseWebConf from the Spring context via SpringTool.
 */
package org.cynevel.web.init;

import org.cynevel.commons.spring.utils.SpringTool;
import org.cynevel.web.support.BaseWebConf;

/**
 * 获取Spring 配置信息
 */
public class BaseConfigManager {

    public static BaseWebConf getConfigration() {
        return SpringTool.getBean("baseWebConf");
    }
}
