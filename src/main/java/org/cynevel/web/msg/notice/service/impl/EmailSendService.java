/*
 * Sends one email per call through JavaMail and reports the outcome to an optional callback. send
 * validates the MailInfo, builds a per-mail SMTP Session and a MimeMessage with every receiver in
 * BCC, and then doSend hands a task to the injected executor, so delivery happens after send
 * returns. Failures before the hand-off are reported at once on the calling thread as
 * FAIL_FINALLY, with every receiver marked invalid. Failures during delivery are reported from the
 * executor thread, with valid and invalid addresses taken from the exception. While the executor
 * is unset, the hand-off throws and the mail is reported as an immediate failure.
 */
package org.cynevel.web.msg.notice.service.impl;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.omg.CORBA.portable.ApplicationException;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.collections.SetTool;
import org.cynevel.commons.exception.SystemException;
import org.cynevel.commons.lang.ArrayTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.support.IVoidCallback;
import org.cynevel.model.msg.notice.enums.NoticeSendStatus;
import org.cynevel.web.msg.notice.service.IEmailSendService;
import org.cynevel.web.msg.notice.vo.EmailCallBackParam;
import org.cynevel.web.msg.notice.vo.MailInfo;

/**
 * 邮件发送服务
 */
public class EmailSendService implements IEmailSendService {

    private static final Log LOG = LogFactory.getLog(EmailSendService.class);

    /**
     * Runs each delivery task and is supplied through setEmailSendExecutor; delivery results reach
     * the callback on this executor's thread, not the caller's.
     */
    private Executor emailSendExecutor;

    /**
     * 邮件发送（采用javax.mail）,statusCallback采用异步框架（emailSender）的方式来调用，可以释放资源
     *
     * @param mailInfo       邮件内容和邮件服务器
     * @param statusCallback 结果回调通知
     * @see Transport
     */
    @Override
    public void send(MailInfo mailInfo, IVoidCallback<EmailCallBackParam> statusCallback) {
        try {
            // Throws SystemException when the sender account, password, server address or
            // receivers are missing, which lands in the catch below as FAIL_FINALLY without
            // contacting any mail server.
            checkParams(mailInfo);
            Session session = getSession(mailInfo);
            Message msg = createMessage(mailInfo, session);
            // Only schedules delivery, so a normal return means the task was queued, not that the
            // mail went out.
            doSend(msg, statusCallback);
        } catch (Exception e) {
            LOG.error(e, "邮件发送出错！");
            if (statusCallback != null) {
                EmailCallBackParam emailCallBackParam = new EmailCallBackParam();
                emailCallBackParam.setSendStatus(NoticeSendStatus.FAIL_FINALLY);
                // Passes the mail's own receiver set to the callback as the invalid set, since
                // nothing was sent to any receiver.
                emailCallBackParam.setInvalidAddrSet(mailInfo.getReceiverAccounts());
                statusCallback.execute(emailCallBackParam);
            }
        }
    }

    /**
     * 获取Session
     *
     * @param mail mail
     * @return Session
     * @see javax.mail.Session
     */
    protected Session getSession(final MailInfo mail) {
        // JavaMail asks this for credentials when the SMTP server requires authentication, and it
        // answers with the sender account and password of the captured MailInfo.
        Authenticator authenticator = new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(mail.getSenderAccount(), mail.getSenderPassword());
            }
        };
        // The system properties are only the defaults: the SMTP keys set here belong to this
        // mail's session alone, so a queued mail keeps its own server and port.
        Properties props = new Properties(System.getProperties());
        // Stored as the string "true" or "false" by concatenating with an empty string.
        props.put("mail.smtp.auth", mail.isSmtpAuth() + "");
        props.put("mail.smtp.host", mail.getServerAddress());
        props.put("mail.smtp.sendpartial", mail.isSendpartial());
        // With no port given, JavaMail uses its default SMTP port, 25.
        if (StringTool.isNotBlank(mail.getServerPort())) {
            props.put("mail.smtp.port", mail.getServerPort());
        }
        // getInstance builds a new Session on each call instead of sharing the default one, so one
        // mail's host, port and authenticator do not carry over to another.
        return Session.getInstance(props, authenticator);
    }

    /**
     * 创建Message
     *
     * @param mail    mail
     * @param session session
     * @return Message
     * @throws MessagingException
     * @throws UnsupportedEncodingException
     * @see javax.mail.Message
     */
    protected Message createMessage(final MailInfo mail, Session session) throws MessagingException, UnsupportedEncodingException {
        Message msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(mail.getSenderAccount()));
        StringBuilder receiver = new StringBuilder();
        Set<String> receiverAccounts = mail.getReceiverAccounts();
        // Joins the receivers into one comma list, so two receivers A and B become "A,B," for the
        // parse below.
        for (String receiverAccount : receiverAccounts) {
            receiver.append(receiverAccount).append(",");
        }
        // BCC keeps receivers from seeing each other; strict parsing makes a malformed address
        // throw, which fails the whole mail through send's catch.
        msg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(receiver.toString(), true));
        // Encodes the subject as an encoded word in the mail's charset using Base64 ("B"), so
        // non-ASCII subjects survive in the header.
        msg.setSubject(MimeUtility.encodeText(mail.getSubject(), mail.getEncoding(), "B"));
        String body = mail.getBody();
        // HTML bodies carry the charset in their content type, plain text gets it through setText.
        if (mail.isHtmlFormat()) {
            msg.setDataHandler(new DataHandler(mail.getBody(), "text/html;charset=" + mail.getEncoding()));
        } else {
            ((MimeMessage) msg).setText(body, mail.getEncoding());
        }
        msg.setSentDate(new Date());//默认取系统当前时间
        return msg;
    }

    /**
     * 邮件发送
     *
     * @param msg            Message
     * @param statusCallback 回调通知
     * @throws MessagingException
     * @see Transport
     */
    protected void doSend(final Message msg, final IVoidCallback<EmailCallBackParam> statusCallback) throws MessagingException {
        // Read before scheduling so the task can report the full recipient list on success, or on
        // a failure that sent nothing.
        final Address[] recipients = msg.getAllRecipients();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                EmailCallBackParam emailCallBackParam = null;
                Set<String> validAddrSet = null;
                Set<String> invalidAddrSet = null;
                // The result objects exist only when a callback is present, and each later use of
                // them is behind the same null check.
                if (statusCallback != null) {
                    emailCallBackParam = new EmailCallBackParam();
                    validAddrSet = SetTool.newHashSet();
                }
                try {
                    LOG.debug("开始发送邮件...");
                    // Connects with the Session's SMTP settings, sends to all recipients and
                    // closes the connection; it throws on a rejected address or a connection
                    // error.
                    Transport.send(msg);
                    LOG.debug("开始发送邮件成功");
                    if (statusCallback != null) {
                        // A clean send means every recipient was accepted, so all of them are
                        // reported valid.
                        putAddressToSet(validAddrSet, recipients);
                        emailCallBackParam.setSendStatus(NoticeSendStatus.SUCCESS);
                        emailCallBackParam.setValidAddrSet(validAddrSet);
                        statusCallback.execute(emailCallBackParam);
                    }
                } catch (MessagingException e) {
                    LOG.error(e, "邮件发送出错,可能只是部分邮箱帐号不可用导致的，这种情况下是部分发送失败，部分发送成功。");
                    // SendFailedException lists the addresses that were sent, rejected, or valid
                    // but unsent; any other MessagingException is treated as nothing sent.
                    if (e instanceof SendFailedException) {
                        if (statusCallback != null) {
                            SendFailedException s = (SendFailedException) e;
                            invalidAddrSet = SetTool.newHashSet();
                            putAddressToSet(validAddrSet, s.getValidSentAddresses());
                            putAddressToSet(invalidAddrSet, s.getInvalidAddresses());
                            // Without partial sending a rejected address stops the whole mail:
                            // the valid addresses are then unsent too.
                            putAddressToSet(invalidAddrSet, s.getValidUnsentAddresses());
                            LOG.error(e, "正确的帐号：{0},错误的帐号：{1}", validAddrSet, invalidAddrSet);
                            // Any accepted address makes it a partial success: with three
                            // recipients, one rejected and two sent, validAddrSet holds 2 and the
                            // status is SUCCESS_PART; with none sent, it is FAIL_FINALLY.
                            emailCallBackParam.setSendStatus(validAddrSet.isEmpty() ? NoticeSendStatus.FAIL_FINALLY : NoticeSendStatus.SUCCESS_PART);
                            emailCallBackParam.setInvalidAddrSet(invalidAddrSet);
                            emailCallBackParam.setValidAddrSet(validAddrSet);
                            statusCallback.execute(emailCallBackParam);
                        }
                    } else if (statusCallback != null) { // 连接、认证等出错，一封也未发出
                        invalidAddrSet = SetTool.newHashSet();
                        // Every recipient counts as invalid here.
                        putAddressToSet(invalidAddrSet, recipients);
                        emailCallBackParam.setSendStatus(NoticeSendStatus.FAIL_FINALLY);
                        emailCallBackParam.setInvalidAddrSet(invalidAddrSet);
                        statusCallback.execute(emailCallBackParam);
                    }
                }
            }
        };
        // From here on, the send and all callback reporting happen on the executor's thread.
        emailSendExecutor.execute(task);
    }

    /**
     * Adds the bare address string of each entry. A null or empty array adds nothing, and a
     * repeated address is kept once because the target is a set.
     */
    private void putAddressToSet(Set<String> set, Address[] addresses) {
        if (ArrayTool.isNotEmpty(addresses)) {
            for (Address add : addresses) {
                set.add(((InternetAddress) add).getAddress());
            }
        }
    }

    /**
     * 检查发送者的参数配置是否完整，不完整时抛出 SystemException
     *
     * @param mail mail
     */
    private void checkParams(MailInfo mail) throws ApplicationException {
        // Rejects the mail before any network work when a required field is blank or the receiver
        // collection is empty, and appends the MailInfo to the message for the log.
        if (StringTool.isBlank(mail.getSenderAccount())
                || StringTool.isBlank(mail.getSenderPassword())
                || StringTool.isBlank(mail.getServerAddress())
                || CollectionTool.isEmpty(mail.getReceiverAccounts())) {
            String msg = "发送者邮箱账号、发送者邮箱密码、发件人邮箱服务器地址、接收者邮箱账号之一为空！ " + mail;
            throw new SystemException(msg);
        }
    }

    /**
     * Injection point for the delivery executor used by doSend.
     */
    public void setEmailSendExecutor(Executor emailSendExecutor) {
        this.emailSendExecutor = emailSendExecutor;
    }
}
