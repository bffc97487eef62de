package org.cynevel.iservice.msg.notice;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.NoticeReceive;
import org.cynevel.model.msg.notice.vo.NoticeReceiveListVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiveVo;

/**
 * 通知接收记录服务
 */
public interface INoticeReceiveService extends IBaseService<NoticeReceiveListVo, NoticeReceiveVo, NoticeReceive> {
}
