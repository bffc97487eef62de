/*
 * Looks up a service as a Spring bean by its interface type, through SpringTool.
 */
package org.cynevel.commons.dubbo;

import org.cynevel.commons.spring.utils.SpringTool;

/**
 * 获取服务：远程服务的引用声明为 Spring Bean，按接口类型取得
 */
public class DubboTool {

    public static <T> T getService(Class<T> serviceClass) {
        return SpringTool.getBean(serviceClass);
    }
}
