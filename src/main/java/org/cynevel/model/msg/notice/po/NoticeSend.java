/*
 * Entity for one send of a notice text through one publishing method to one receiver group. It
 * also holds an optional explicit receiver list, a status code and counts of successes and
 * failures. It refers to NoticeText through textId. NoticeMsg groups instances of it under
 * NoticePublishMethod keys for the MQ, while the publishMethod field here holds a string code.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 通知发送记录：一份通知文本按某发布方式发给某接收者群组
 */
public class NoticeSend implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 通知文本ID */
    private Integer textId;
    /** 发布方式编码 */
    private String publishMethod;
    /** 接收者群组类别编码 */
    private String receiverGroupType;
    /** 接收者群组ID */
    private Integer receiverGroupId;
    /** 指定的接收帐号，多个以逗号分隔 */
    private String actualReceiver;
    /** 发送状态编码 */
    private String status;
    /** 发送成功人数 */
    private Integer successCount;
    /** 发送失败人数 */
    private Integer failCount;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTextId() {
        return textId;
    }

    public void setTextId(Integer textId) {
        this.textId = textId;
    }

    public String getPublishMethod() {
        return publishMethod;
    }

    public void setPublishMethod(String publishMethod) {
        this.publishMethod = publishMethod;
    }

    public String getReceiverGroupType() {
        return receiverGroupType;
    }

    public void setReceiverGroupType(String receiverGroupType) {
        this.receiverGroupType = receiverGroupType;
    }

    public Integer getReceiverGroupId() {
        return receiverGroupId;
    }

    public void setReceiverGroupId(Integer receiverGroupId) {
        this.receiverGroupId = receiverGroupId;
    }

    /**
     * Returned as one joined string, for example "a,b" for two accounts; splitting it is left to
     * the reader.
     */
    public String getActualReceiver() {
        return actualReceiver;
    }

    public void setActualReceiver(String actualReceiver) {
        this.actualReceiver = actualReceiver;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Both counts are boxed and null until set, so adding to them without a null check throws
     * NullPointerException.
     */
    public Integer getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Integer successCount) {
        this.successCount = successCount;
    }

    public Integer getFailCount() {
        return failCount;
    }

    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
    }
}
