/*
 * Carries the inputs and outputs of list-style service calls: result receives the found entities,
 * conditions holds property-equals filters, propertyName with propertyValues describes an in
 * filter, and properties limits the columns returned. Apart from turning a pair array into
 * conditions, it only holds these values.
 */
package org.cynevel.model.common;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.bean.Pair;

/**
 * 列表值对象：查询结果列表、and 条件及按属性取值范围(in)查询
 *
 * @param <E> 实体类型
 * @param <S> 查询对象类型
 */
public abstract class BaseListVo<E extends IEntity, S extends IEntity> extends BaseVo<S> {

    private List<E> result;
    private Map<String, Object> conditions;
    private String propertyName;
    private Collection<?> propertyValues;
    private String[] properties;

    /**
     * Position 1 of BaseListVo<E, S> is S, so BaseVo's constructor creates the search type rather
     * than the entity type.
     */
    @Override
    protected int searchTypeIndex() {
        return 1;
    }

    public List<E> getResult() {
        return result;
    }

    public void setResult(List<E> result) {
        this.result = result;
    }

    public Map<String, Object> getConditions() {
        return conditions;
    }

    public void setConditions(Map<String, Object> conditions) {
        this.conditions = conditions;
    }

    /**
     * Builds a fresh LinkedHashMap that replaces any earlier conditions and keeps the array's
     * order. A repeated key keeps its last value, and a null array throws NullPointerException in
     * the loop.
     */
    public void setConditions(Pair<String, ?>[] conditions) {
        this.conditions = new LinkedHashMap<>();
        for (Pair<String, ?> condition : conditions) {
            this.conditions.put(condition.getKey(), condition.getValue());
        }
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Collection<?> getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(Collection<?> propertyValues) {
        this.propertyValues = propertyValues;
    }

    public String[] getProperties() {
        return properties;
    }

    public void setProperties(String[] properties) {
        this.properties = properties;
    }
}
