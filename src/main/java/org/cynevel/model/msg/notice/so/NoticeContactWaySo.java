/*
 * Search object for contact ways: all NoticeContactWay fields plus a list of user ids, for
 * searching several users at once.
 */
package org.cynevel.model.msg.notice.so;

import java.util.List;

import org.cynevel.model.msg.notice.po.NoticeContactWay;

/**
 * 联系方式查询对象
 */
public class NoticeContactWaySo extends NoticeContactWay {

    /** 用户ID集合 */
    private List<Integer> userIds;

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }
}
