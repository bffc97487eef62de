package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.msg.notice.po.NoticeEmailInterface;

/**
 * 邮件接口值对象
 */
public class NoticeEmailInterfaceVo extends BaseObjectVo<NoticeEmailInterface, NoticeEmailInterface> {
}
