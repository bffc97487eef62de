package org.cynevel.web.msg.notice.service;

/**
 * 基于mq的comet消费抽象类
 * <p/>
 *
 */
public abstract class AbstractCometMqConsumeService extends AbstractMqConsumeService {

}
