package org.cynevel.web.listop;

/**
 * 字段列表的支撑的枚举类
 * <p/>
 */
public interface IListOpEnum {

    /**
     * 获取类的名称
     *
     * @return 返回全路径类名
     */
    String getClassName();
}
