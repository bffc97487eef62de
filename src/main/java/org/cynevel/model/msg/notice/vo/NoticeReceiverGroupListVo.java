package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;

/**
 * 通知接收者群组列表值对象
 */
public class NoticeReceiverGroupListVo extends BaseListVo<NoticeReceiverGroup, NoticeReceiverGroup> {
}
