/*
 * Keeps the Spring ApplicationContext in a static field so that code outside the container can
 * fetch beans. Spring sets the field when this class is created as a bean, and any getBean call
 * before that finds it null.
 */
package org.cynevel.commons.spring.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 持有 Spring 容器，按名称或类型获取 Bean。需在 Spring 配置中声明为 Bean
 */
public class SpringTool implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    /**
     * 按名称获取 Bean
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) {
        // The unchecked cast moves type errors to the caller's assignment, where a bean of another
        // type throws ClassCastException.
        return (T) applicationContext.getBean(name);
    }

    /**
     * 按类型获取 Bean
     */
    public static <T> T getBean(Class<T> type) {
        return applicationContext.getBean(type);
    }
}
