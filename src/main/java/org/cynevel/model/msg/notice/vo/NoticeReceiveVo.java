package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.msg.notice.po.NoticeReceive;

/**
 * 通知接收记录值对象
 */
public class NoticeReceiveVo extends BaseObjectVo<NoticeReceive, NoticeReceive> {
}
