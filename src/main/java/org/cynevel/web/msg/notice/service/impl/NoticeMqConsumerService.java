/*
 * Consumes notice messages taken from MQ and dispatches each one to the consumer service of every
 * publish method it carries. Normal and real-time notices take the same path through consume. The
 * message is first stored in NoticeConsumerContext, and each method's service is then called with
 * no arguments, so the message is available to those services there.
 */
package org.cynevel.web.msg.notice.service.impl;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.vo.NoticeMsg;
import org.cynevel.web.msg.notice.context.NoticeConsumerContext;
import org.cynevel.web.msg.notice.service.IMqConsumeService;
import org.cynevel.web.msg.notice.service.INoticeMqConsumerService;

public class NoticeMqConsumerService implements INoticeMqConsumerService {

    private static final Log LOG = LogFactory.getLog(NoticeMqConsumerService.class);

    @Override
    public void consumeNormalNotice(final NoticeMsg noticeMsg) {
        consume(noticeMsg);
    }

    @Override
    public void consumeRealTimeNotice(final NoticeMsg noticeMsg) {
        consume(noticeMsg);
    }

    private void consume(final NoticeMsg noticeMsg) {
        LOG.debug("从MQ接收到通知信息：{0}", noticeMsg);
        // The outer catch logs anything thrown outside the per-method loop, such as a message
        // whose noticeSends map is null, so it is logged rather than thrown to the caller.
        try {
            NoticeConsumerContext.set(noticeMsg);
            Map<NoticePublishMethod, List<NoticeSend>> sendMap = noticeMsg.getNoticeSends();
            if (!sendMap.isEmpty()) {
                Set<NoticePublishMethod> publishMethods = sendMap.keySet();
                for (NoticePublishMethod publishMethod : publishMethods) {
                    // Each publish method has its own try, so a failure in one is logged and the
                    // remaining methods still run.
                    try {
                        IMqConsumeService mqConsumeService = (IMqConsumeService) publishMethod.getMqConsumeService();
                        mqConsumeService.consume();
                    } catch (Exception e) {
                        LOG.error("从MQ接收到通知信息：{0},按pubishMethod={1}消费时出现异常", noticeMsg, publishMethod.getCode());
                        LOG.error(e);
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("从MQ接收到通知信息：{0},消费时出现异常", noticeMsg);
            LOG.error(e);
        }
    }
}
