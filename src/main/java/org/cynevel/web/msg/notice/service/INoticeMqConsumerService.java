package org.cynevel.web.msg.notice.service;

import org.cynevel.model.msg.notice.vo.NoticeMsg;

/**
 * 通知MQ消费服务
 */
public interface INoticeMqConsumerService {

    /**
     * 消费普通通知消息
     *
     * @param noticeMsg 通知消息
     */
    public void consumeNormalNotice(NoticeMsg noticeMsg);

    /**
     * 消费实时通知消息
     *
     * @param noticeMsg 通知消息
     */
    public void consumeRealTimeNotice(NoticeMsg noticeMsg);
}
