package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.msg.notice.po.NoticeReceive;

/**
 * 通知接收记录列表值对象
 */
public class NoticeReceiveListVo extends BaseListVo<NoticeReceive, NoticeReceive> {
}
