package org.cynevel.iservice.support;

import java.util.List;
import java.util.Map;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseObjectVo;

/**
 * 业务服务的通用操作
 *
 * @param <L> 列表值对象
 * @param <O> 单实体值对象
 * @param <E> 实体
 */
public interface IBaseService<L extends BaseListVo<E, ?>, O extends BaseObjectVo<E, ?>, E extends IEntity> {

    /** 按 search 的主键加载实体到 result */
    O get(O objectVo);

    /** 按 search 的非空属性查询，结果放入 result */
    L search(L listVo);

    O insert(O objectVo);

    O update(O objectVo);

    boolean delete(O objectVo);

    /** 按 conditions 中的各个属性值相等(and)查询 */
    List<E> andSearch(L listVo);

    /** 按 propertyName 属性的值在 propertyValues 中(in)查询 */
    List<E> inSearch(L listVo);

    /** 同 inSearch，只取 properties 指定的属性 */
    List<Map<String, Object>> inSearchProperties(L listVo);

    /** 批量插入 entities，返回插入条数 */
    int batchInsert(O objectVo);
}
