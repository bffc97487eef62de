package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.msg.notice.po.NoticeText;

/**
 * 通知文本值对象
 */
public class NoticeTextVo extends BaseObjectVo<NoticeText, NoticeText> {
}
