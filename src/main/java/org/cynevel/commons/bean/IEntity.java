package org.cynevel.commons.bean;

import java.io.Serializable;

/**
 * 实体接口，实体都有主键
 *
 * @param <PK> 主键类型
 */
public interface IEntity<PK> extends Serializable {

    PK getId();

    void setId(PK id);
}
