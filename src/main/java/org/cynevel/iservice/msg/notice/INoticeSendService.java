package org.cynevel.iservice.msg.notice;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.vo.NoticeSendListVo;
import org.cynevel.model.msg.notice.vo.NoticeSendVo;

/**
 * 通知发送记录服务
 */
public interface INoticeSendService extends IBaseService<NoticeSendListVo, NoticeSendVo, NoticeSend> {

    /**
     * 把 search.ids 中状态仍为 search.oldStatus 的记录更新为 search.status
     *
     * @return 更新的记录数
     */
    int updateStatus(NoticeSendListVo listVo);

    /**
     * 主键为 search.id 的记录的发送成功人数增加 search.successCount
     */
    void increateSuccessCount(NoticeSendVo objectVo);

    /**
     * 主键为 search.id 的记录的发送失败人数增加 search.failCount
     */
    void increateFailCount(NoticeSendVo objectVo);
}
