/*
 * Read model of a view row describing one resource a user can access. It carries the resource id
 * and the parent id used to build the menu tree, plus the resource URL. It holds the name both as
 * an internationalisation key and as text already translated for the current language.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 用户资源视图：用户可访问的菜单
 */
public class VSysUserResource implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 父资源ID */
    private Integer parentId;
    /** 资源名称(国际化键) */
    private String resourceName;
    /** 按当前语言翻译后的资源名称 */
    private String resourceRName;
    /** 资源地址 */
    private String resourceUrl;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * Unlike resourceName, which stays the same key, this holds translated text and so differs
     * from one language to another.
     */
    public String getResourceRName() {
        return resourceRName;
    }

    public void setResourceRName(String resourceRName) {
        this.resourceRName = resourceRName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
