/*
 * Holds the outputs of single-entity service calls: result is the loaded or written entity, and
 * entities is the list that batch insertion consumes.
 */
package org.cynevel.model.common;

import java.util.List;

import org.cynevel.commons.bean.IEntity;

/**
 * 单个实体的值对象：结果实体及批量操作的实体
 *
 * @param <E> 实体类型
 * @param <S> 查询对象类型
 */
public abstract class BaseObjectVo<E extends IEntity, S extends IEntity> extends BaseVo<S> {

    private E result;
    private List<E> entities;

    /**
     * Index 1 selects S in BaseObjectVo<E, S>, the class that BaseVo creates as the search object.
     */
    @Override
    protected int searchTypeIndex() {
        return 1;
    }

    public E getResult() {
        return result;
    }

    public void setResult(E result) {
        this.result = result;
    }

    public List<E> getEntities() {
        return entities;
    }

    public void setEntities(List<E> entities) {
        this.entities = entities;
    }
}
