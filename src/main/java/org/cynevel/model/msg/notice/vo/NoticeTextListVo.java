package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.msg.notice.po.NoticeText;

/**
 * 通知文本列表值对象
 */
public class NoticeTextListVo extends BaseListVo<NoticeText, NoticeText> {
}
