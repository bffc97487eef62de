/*
 * Search object for unreceived notices. It adds a set of user ids to the NoticeUnreceived fields;
 * being a Set, it holds each user id at most once.
 */
package org.cynevel.model.msg.notice.so;

import java.util.Set;

import org.cynevel.model.msg.notice.po.NoticeUnreceived;

/**
 * 未接收通知查询对象
 */
public class NoticeUnreceivedSo extends NoticeUnreceived {

    /** 未接收到通知的用户ID集合 */
    private Set<Integer> unsentUserIds;

    public Set<Integer> getUnsentUserIds() {
        return unsentUserIds;
    }

    public void setUnsentUserIds(Set<Integer> unsentUserIds) {
        this.unsentUserIds = unsentUserIds;
    }
}
