package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.so.NoticeSendSo;

/**
 * 通知发送记录值对象
 */
public class NoticeSendVo extends BaseObjectVo<NoticeSend, NoticeSendSo> {
}
