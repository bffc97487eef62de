/*
 * Entity linking one user id to one contact account of a given type code, so a user with two kinds
 * of contact needs two instances. All fields are boxed: unset values read as null, and unboxing
 * getUserId() into an int would then throw NullPointerException.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 用户的联系方式
 */
public class NoticeContactWay implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 用户ID */
    private Integer userId;
    /** 联系方式类型编码 */
    private String contactType;
    /** 联系帐号，如邮箱地址 */
    private String contactValue;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getContactValue() {
        return contactValue;
    }

    public void setContactValue(String contactValue) {
        this.contactValue = contactValue;
    }
}
