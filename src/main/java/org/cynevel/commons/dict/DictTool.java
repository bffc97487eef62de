/*
 * Reads the dictionary entries of one module and type from the ISysDictService bean, then indexes
 * them by dictionary code.
 */
package org.cynevel.commons.dict;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.iservice.sys.ISysDictService;
import org.cynevel.model.sys.po.SysDict;
import org.cynevel.model.sys.vo.SysDictListVo;

/**
 * 数据字典工具：从字典服务读取字典项
 */
public class DictTool {

    /**
     * 取某模块某类型的字典项
     *
     * @param dictEnum 字典枚举
     * @return 字典码 -> 字典项，按服务返回的顺序
     */
    public static Map<String, SysDict> get(IDictEnum dictEnum) {
        SysDictListVo listVo = new SysDictListVo();
        listVo.getSearch().setModule(dictEnum.getModule().getCode());
        listVo.getSearch().setDictType(dictEnum.getType());
        List<SysDict> sysDicts = DubboTool.getService(ISysDictService.class).search(listVo).getResult();
        Map<String, SysDict> dicts = new LinkedHashMap<>();
        for (SysDict sysDict : sysDicts) {
            // The LinkedHashMap keeps the service's order. If two entries share a code, the later
            // one replaces the earlier but keeps the first one's position.
            dicts.put(sysDict.getDictCode(), sysDict);
        }
        return dicts;
    }
}
