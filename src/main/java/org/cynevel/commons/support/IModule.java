package org.cynevel.commons.support;

/**
 * 业务模块
 */
public interface IModule {

    /**
     * @return 模块编码，亦为国际化资源的模块名
     */
    String getCode();

    /**
     * @return 上级模块，顶级模块为 null
     */
    IModule getParent();
}
