/*
 * Reads and refreshes cached field and filter lists, through CacheTool, for classes named by
 * IListOpEnum constants. Each cache key is "LISTOP:" plus a CacheKey built from four parts: the
 * subsystem code of the baseWebConf Spring bean, the current session's site ID, a type (2 for
 * fields, 1 for filters) and the enum's class name. Lists are therefore kept apart per subsystem
 * and site.
 */
package org.cynevel.web.listop;

import java.io.Serializable;
import java.util.Map;

import org.apache.shiro.codec.Base64;
import org.cynevel.commons.cache.CacheKey;
import org.cynevel.commons.cache.CacheTool;
import org.cynevel.commons.spring.utils.SpringTool;
import org.cynevel.web.session.SessionManagerBase;
import org.cynevel.web.support.BaseWebConf;

/**
 * 字段列表的支撑工具类
 */
public class ListOpTool {

    /**
     * 获取字段列表
     *
     * @param dictEnum 常量名
     * @param <T>      分类
     * @return map
     */
    public static <T extends Serializable> Map<String, T> getFields(IListOpEnum dictEnum) {
        // Type 2 picks the field-list entry; CacheTool supplies the map itself.
        return CacheTool.get(getKey(dictEnum, 2));
    }

    /**
     * 获取过滤列表
     *
     * @param dictEnum 常量名
     * @param <T>      分类
     * @return map
     */
    public static <T extends Serializable> Map<String, T> getFilter(IListOpEnum dictEnum) {
        // Type 1 picks the filter-list entry, so it is separate from the entry getFields reads for
        // the same enum.
        return CacheTool.get(getKey(dictEnum, 1));
    }


    /**
     * 刷新字段列表，仅刷新显示
     * 注意：如果是在类的静态变量中声明，则变量会固定，因此该方法不会产生作用，建议使用get方法实时获取
     *
     * @param codeEnum 单个常量
     */
    public static void refreshFields(IListOpEnum codeEnum) {
        CacheTool.refresh(getKey(codeEnum, 2));
    }

    /**
     * 刷新全部的字段显示
     */
    public static void refreshAllFields() {
        // Passes only the bare LISTOP prefix rather than a full key built by getKey.
        CacheTool.refresh(new String[]{"LISTOP"});
    }

    /**
     * 刷新字段列表，仅刷新过滤
     *
     * @param codeEnum 单个常量
     */
    public static void refreshFilter(IListOpEnum codeEnum) {
        CacheTool.refresh(getKey(codeEnum, 1));
    }

    /**
     * 获取字段列表缓存名
     *
     * @param codeEnum 枚举名
     * @param type     字段列表类型
     * @return key
     */
    private static String getKey(IListOpEnum codeEnum, Integer type) {
        return "LISTOP:" + CacheKey.getCacheKeyListOp(getSubsysCode(), getSiteId(), type, codeEnum.getClassName());
    }

    static Integer getSiteId() {
        return SessionManagerBase.getSiteId();
    }

    static String getSubsysCode() {
        BaseWebConf baseWebConf = SpringTool.getBean("baseWebConf");
        return baseWebConf.getSubsysCode();
    }

    public static void main(String[] args){
        byte[] arr = Base64.decode("==9AvVhmGFUs0KDI3Kprsidk==");
        System.out.println(arr);
    }
}
