package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.msg.notice.po.NoticeUnreceived;
import org.cynevel.model.msg.notice.so.NoticeUnreceivedSo;

/**
 * 未接收通知列表值对象
 */
public class NoticeUnreceivedListVo extends BaseListVo<NoticeUnreceived, NoticeUnreceivedSo> {
}
