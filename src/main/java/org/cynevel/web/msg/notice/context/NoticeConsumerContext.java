/*
 * Holds the notice message being consumed in a per-thread slot behind static accessors. The slot
 * is inheritable, so threads started later from a thread that set it see the same message.
 */
package org.cynevel.web.msg.notice.context;

import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.model.msg.notice.vo.NoticeMsg;

/**
 * 通知消费的上下文信息
 * <p/>
 *
 */
public class NoticeConsumerContext {

    private ThreadLocal<NoticeMsg> noticeMsg = new InheritableThreadLocal<>();

    private static volatile NoticeConsumerContext self = new NoticeConsumerContext();

    public static NoticeMsg get() {
        return self.noticeMsg.get();
    }

    public static void set(NoticeMsg noticeMsg) {
        self.noticeMsg.set(noticeMsg);
    }

    public static ContextParam getParam() {
        // Null when no message is set for this thread.
        return get() == null ? null : get()._getContextParam();
    }
}
