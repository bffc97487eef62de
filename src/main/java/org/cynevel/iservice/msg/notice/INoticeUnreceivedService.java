package org.cynevel.iservice.msg.notice;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.NoticeUnreceived;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedListVo;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedVo;

/**
 * 未接收通知服务
 */
public interface INoticeUnreceivedService extends IBaseService<NoticeUnreceivedListVo, NoticeUnreceivedVo, NoticeUnreceived> {

    /**
     * 把 search.sendIds 追加到 search.unsentUserIds 中各用户在 search.publishMethod 下的未接收记录，
     * 用户无记录时新增
     */
    void appendUnreceiveSendId(NoticeUnreceivedListVo listVo);
}
