package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.msg.notice.po.NoticeEmailInterface;

/**
 * 邮件接口列表值对象
 */
public class NoticeEmailInterfaceListVo extends BaseListVo<NoticeEmailInterface, NoticeEmailInterface> {
}
