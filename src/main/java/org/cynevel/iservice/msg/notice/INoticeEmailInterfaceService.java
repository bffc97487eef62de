package org.cynevel.iservice.msg.notice;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.NoticeEmailInterface;
import org.cynevel.model.msg.notice.vo.NoticeEmailInterfaceListVo;
import org.cynevel.model.msg.notice.vo.NoticeEmailInterfaceVo;

/**
 * 邮件接口服务
 */
public interface INoticeEmailInterfaceService extends IBaseService<NoticeEmailInterfaceListVo, NoticeEmailInterfaceVo, NoticeEmailInterface> {
}
