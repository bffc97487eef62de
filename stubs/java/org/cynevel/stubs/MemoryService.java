/*
 * Keeps one entity's rows in an insertion-ordered map keyed by the id's text, so an Integer 7 and
 * a String "7" find the same row; the seed JSON is read once and shared by every subclass.
 * Conditions with null values, or on names that are not read/write properties of the entity, are
 * ignored, and values are compared by their String.valueOf text. Inserts replace any caller id: a
 * random UUID for String ids, else one more than the largest stored numeric id, so an empty table
 * starts at 1 and ids 3 and 9 give 10.
 */
package org.cynevel.stubs;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.cynevel.commons.bean.IEntity;
import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseObjectVo;
import org.springframework.beans.BeanUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Stand-in for the backend services, which a deployment reaches remotely: an in-memory table of one
 * entity's rows, seeded from stub-data.json (the rows under the entity's simple class name), doing the
 * common IBaseService operations on it. Searches match the non-null properties of the search object
 * that the entity has.
 */
public abstract class MemoryService<L extends BaseListVo<E, ?>, O extends BaseObjectVo<E, ?>, E extends IEntity>
        implements IBaseService<L, O, E> {

    static final ObjectMapper MAPPER = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static JsonNode data;

    protected final Class<E> entityClass;
    private final Map<String, E> rows = new LinkedHashMap<>();
    private final Set<String> properties = new HashSet<>();

    protected MemoryService(Class<E> entityClass) {
        this.entityClass = entityClass;
        for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(entityClass)) {
            if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
                properties.add(pd.getName());
            }
        }
        JsonNode seed = data().get(entityClass.getSimpleName());
        if (seed != null) {
            for (JsonNode node : seed) {
                E row = MAPPER.convertValue(node, entityClass);
                rows.put(String.valueOf(row.getId()), row);
            }
        }
    }

    private static synchronized JsonNode data() {
        if (data == null) {
            try (InputStream in = MemoryService.class.getResourceAsStream("/stub-data.json")) {
                data = MAPPER.readTree(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    static Map<String, Object> props(Object bean) {
        return MAPPER.convertValue(bean, Map.class);
    }

    /** rows whose properties equal every given value (compared as text) */
    protected synchronized List<E> find(Map<String, ?> conditions) {
        List<E> found = new ArrayList<>();
        for (E row : rows.values()) {
            Map<String, Object> p = props(row);
            boolean match = true;
            for (Map.Entry<String, ?> c : conditions.entrySet()) {
                if (c.getValue() != null && properties.contains(c.getKey())
                        && !String.valueOf(c.getValue()).equals(String.valueOf(p.get(c.getKey())))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    protected synchronized E row(Object id) {
        return id == null ? null : rows.get(String.valueOf(id));
    }

    @Override
    public O get(O objectVo) {
        objectVo.setResult(row(objectVo.getSearch().getId()));
        return objectVo;
    }

    @Override
    public L search(L listVo) {
        listVo.setResult(find(props(listVo.getSearch())));
        return listVo;
    }

    @Override
    public synchronized O insert(O objectVo) {
        E entity = objectVo.getResult();
        Class<?> idType = ReflectionUtils.findField(entityClass, "id").getType();
        if (idType == String.class) {
            entity.setId(UUID.randomUUID().toString());
        } else {
            long max = 0;
            for (E row : rows.values()) {
                max = Math.max(max, ((Number) row.getId()).longValue());
            }
            Object id = idType == Long.class ? (Object) Long.valueOf(max + 1) : (Object) Integer.valueOf((int) max + 1);
            entity.setId(id);
        }
        rows.put(String.valueOf(entity.getId()), entity);
        return objectVo;
    }

    @Override
    public synchronized O update(O objectVo) {
        E row = row(objectVo.getResult().getId());
        if (row == null) {
            objectVo.setErrMsg("no row with id " + objectVo.getResult().getId());
            return objectVo;
        }
        try {
            MAPPER.updateValue(row, objectVo.getResult());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        objectVo.setResult(row);
        return objectVo;
    }

    @Override
    public synchronized boolean delete(O objectVo) {
        return rows.remove(String.valueOf(objectVo.getSearch().getId())) != null;
    }

    @Override
    public List<E> andSearch(L listVo) {
        return find(listVo.getConditions());
    }

    @Override
    public synchronized List<E> inSearch(L listVo) {
        Set<String> values = new HashSet<>();
        for (Object value : listVo.getPropertyValues()) {
            values.add(String.valueOf(value));
        }
        List<E> found = new ArrayList<>();
        for (E row : rows.values()) {
            if (values.contains(String.valueOf(props(row).get(listVo.getPropertyName())))) {
                found.add(row);
            }
        }
        return found;
    }

    @Override
    public List<Map<String, Object>> inSearchProperties(L listVo) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (E row : inSearch(listVo)) {
            Map<String, Object> all = props(row);
            Map<String, Object> some = new LinkedHashMap<>();
            for (String property : listVo.getProperties()) {
                some.put(property, all.get(property));
            }
            found.add(some);
        }
        return found;
    }

    @Override
    public int batchInsert(O objectVo) {
        Collection<E> entities = objectVo.getEntities();
        for (E entity : entities) {
            objectVo.setResult(entity);
            insert(objectVo);
        }
        return entities.size();
    }
}
