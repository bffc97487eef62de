/*
 * Holds a bean id constant, a mail send service and an executor as fields, with no methods.
 */
package org.cynevel.web.msg.notice.service;

import java.util.concurrent.Executor;

public class MailNoticeService {

    public final static String BEAN_ID = "mailNoticeService";
    private IEmailSendService mailSendService;
    private Executor noticeSendExecutor;

}
