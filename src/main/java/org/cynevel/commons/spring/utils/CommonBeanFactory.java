package org.cynevel.commons.spring.utils;

/**
 * Bean 工厂基类，子类以静态方法通过 SpringTool 提供常用的 Bean
 */
public class CommonBeanFactory {
}
