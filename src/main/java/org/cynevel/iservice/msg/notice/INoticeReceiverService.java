package org.cynevel.iservice.msg.notice;

import java.util.Map;
import java.util.Set;

import org.cynevel.model.msg.notice.vo.NoticeReceiver;
import org.cynevel.model.msg.notice.vo.NoticeReceiverVo;

/**
 * 通知接收者服务
 */
public interface INoticeReceiverService {

    /**
     * 查出 tableGroupIdsMap 中各群组的用户
     *
     * @return 用户的语言(如 zh_CN) -> 该语言的接收者
     */
    Map<String, Set<NoticeReceiver>> fetchUsers(NoticeReceiverVo vo);
}
