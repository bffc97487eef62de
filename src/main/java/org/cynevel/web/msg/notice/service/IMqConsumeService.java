/*
 * Single entry point, consume(), that AbstractMqConsumeService implements for each channel.
 */
package org.cynevel.web.msg.notice.service;

public interface IMqConsumeService {

    /**
     * 消费MQ中的通知并发送
     */
    public void consume();
}
