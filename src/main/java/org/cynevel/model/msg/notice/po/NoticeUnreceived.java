/*
 * Entity listing, for each user and publishing method, the sends that user has not received,
 * packed into one comma-separated string of send ids. Adding an id means rebuilding that string;
 * for example, "3,7" plus 9 becomes "3,7,9".
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 用户未接收到的通知
 */
public class NoticeUnreceived implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 用户ID */
    private Integer userId;
    /** 发布方式编码 */
    private String publishMethod;
    /** 未接收的发送记录ID，多个以逗号分隔 */
    private String sendIds;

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

    public String getPublishMethod() {
        return publishMethod;
    }

    public void setPublishMethod(String publishMethod) {
        this.publishMethod = publishMethod;
    }

    public String getSendIds() {
        return sendIds;
    }

    public void setSendIds(String sendIds) {
        this.sendIds = sendIds;
    }
}
