package org.cynevel.iservice.msg.notice;

import java.util.List;
import java.util.Map;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.msg.notice.po.NoticeContactWay;
import org.cynevel.model.msg.notice.vo.NoticeContactWayListVo;
import org.cynevel.model.msg.notice.vo.NoticeContactWayVo;

/**
 * 用户联系方式服务
 */
public interface INoticeContactWayService extends IBaseService<NoticeContactWayListVo, NoticeContactWayVo, NoticeContactWay> {

    /**
     * 按 search 的用户ID集合及联系方式类型查询联系帐号
     *
     * @return 用户ID -> 该用户的联系帐号
     */
    Map<Integer, List<String>> fetchContactableWays(NoticeContactWayListVo listVo);
}
