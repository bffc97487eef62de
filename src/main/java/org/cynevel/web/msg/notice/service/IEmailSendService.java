/*
 * Contract for sending one mail, with the result reported afterward through a callback that
 * receives an EmailCallBackParam.
 */
package org.cynevel.web.msg.notice.service;

import org.cynevel.commons.support.IVoidCallback;
import org.cynevel.web.msg.notice.vo.EmailCallBackParam;
import org.cynevel.web.msg.notice.vo.MailInfo;

public interface IEmailSendService {
    /**
     * 发送邮件
     *
     * @param mail     邮件内容信息
     * @param callback 发送完成后回调函数
     */
    public void send(MailInfo mail, IVoidCallback<EmailCallBackParam> callback);

}
