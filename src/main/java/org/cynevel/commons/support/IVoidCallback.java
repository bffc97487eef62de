package org.cynevel.commons.support;

/**
 * 无返回值的回调
 *
 * @param <T> 回调参数类型
 */
public interface IVoidCallback<T> {

    void execute(T param);
}
