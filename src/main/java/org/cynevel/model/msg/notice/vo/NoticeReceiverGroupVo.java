package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;

/**
 * 通知接收者群组值对象
 */
public class NoticeReceiverGroupVo extends BaseObjectVo<NoticeReceiverGroup, NoticeReceiverGroup> {
}
