/*
 * Entity recording that one user received one send. sendId refers to a NoticeSend id, the receiver
 * is stored both by id and by username, and a status code and creation time complete the record.
 * These are plain stored values with no checks, so nothing here keeps receiverUsername consistent
 * with receiverId.
 */
package org.cynevel.model.msg.notice.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 通知接收记录
 */
public class NoticeReceive implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 发送记录ID */
    private Integer sendId;
    /** 接收者用户ID */
    private Integer receiverId;
    /** 接收者用户名 */
    private String receiverUsername;
    /** 接收状态编码 */
    private String status;
    /** 创建时间 */
    private Date createTime;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSendId() {
        return sendId;
    }

    public void setSendId(Integer sendId) {
        this.sendId = sendId;
    }

    public Integer getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Integer receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverUsername() {
        return receiverUsername;
    }

    public void setReceiverUsername(String receiverUsername) {
        this.receiverUsername = receiverUsername;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Date is mutable and returned by reference, so changing the returned object also changes this
     * entity's time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
