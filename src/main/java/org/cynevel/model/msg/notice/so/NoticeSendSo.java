/*
 * Search object for sends. It adds a required previous status for status updates and a list of ids
 * to the NoticeSend fields, and as a subclass it can be passed wherever a NoticeSend is expected.
 */
package org.cynevel.model.msg.notice.so;

import java.util.List;

import org.cynevel.model.msg.notice.po.NoticeSend;

/**
 * 通知发送记录查询对象
 */
public class NoticeSendSo extends NoticeSend {

    /** 更新状态时要求的原状态编码 */
    private String oldStatus;
    /** 主键集合 */
    private List<Integer> ids;

    public String getOldStatus() {
        return oldStatus;
    }

    public void setOldStatus(String oldStatus) {
        this.oldStatus = oldStatus;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
