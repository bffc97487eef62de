package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.msg.notice.po.NoticeUnreceived;
import org.cynevel.model.msg.notice.so.NoticeUnreceivedSo;

/**
 * 未接收通知值对象
 */
public class NoticeUnreceivedVo extends BaseObjectVo<NoticeUnreceived, NoticeUnreceivedSo> {
}
