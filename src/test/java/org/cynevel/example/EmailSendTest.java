/*
 * Sends mail through the e-mail send service to the GreenMail server in the application context
 * and checks the status and the valid and invalid address sets passed to the callback. mail()
 * builds a MailInfo aimed at GreenMail's SMTP address and port, using the sender's GreenMail
 * password. send() gathers the callback result through a blocking queue, and received() reads the
 * first message in an inbox. The queued-mail test uses a service with its own executor that only
 * collects tasks, so the test decides when each task runs. The last test relies on GreenMail
 * rejecting certain addresses, to compare sending with and without sendpartial.
 */
package org.cynevel.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import org.cynevel.model.msg.notice.enums.NoticeSendStatus;
import org.cynevel.web.msg.notice.service.IEmailSendService;
import org.cynevel.web.msg.notice.service.impl.EmailSendService;
import org.cynevel.web.msg.notice.vo.EmailCallBackParam;
import org.cynevel.web.msg.notice.vo.MailInfo;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EmailSendTest extends ExampleApp {

    /**
     * The sender's password is read from GreenMail, so the ops account must already exist there;
     * calling with no receivers gives a mail with an empty receiver list.
     */
    private static MailInfo mail(String... receivers) {
        GreenMail greenMail = context.getBean(GreenMail.class);
        MailInfo mail = new MailInfo();
        mail.setSenderAccount("ops@example.com");
        mail.setSenderPassword(greenMail.getUserManager().getUserByEmail("ops@example.com").getPassword());
        mail.setServerAddress(greenMail.getSmtp().getBindTo());
        mail.setServerPort(String.valueOf(greenMail.getSmtp().getPort()));
        mail.setSubject("Report");
        mail.setBody("<b>done</b>");
        mail.getReceiverAccounts().addAll(Arrays.asList(receivers));
        return mail;
    }

    /**
     * The callback may run on another thread; poll waits up to 10 seconds and returns null on
     * timeout, so a missing callback fails the caller with a NullPointerException.
     */
    private static EmailCallBackParam send(MailInfo mail) throws InterruptedException {
        BlockingQueue<EmailCallBackParam> results = new LinkedBlockingQueue<>();
        context.getBean(IEmailSendService.class).send(mail, results::add);
        return results.poll(10, TimeUnit.SECONDS);
    }

    private static MimeMessage received(String address) throws Exception {
        GreenMail greenMail = context.getBean(GreenMail.class);
        // Assumes the inbox holds at least one message and reads only the first.
        return greenMail.getManagers().getImapHostManager().getInbox(greenMail.getUserManager().getUserByEmail(address))
                .getMessages().get(0).getMimeMessage();
    }

    @Test
    public void sendsHtmlOrTextMailToBccReceivers() throws Exception {
        EmailCallBackParam result = send(mail("html1@example.com", "html2@example.com"));
        assertEquals(NoticeSendStatus.SUCCESS, result.getSendStatus());
        // Both addresses are accepted, so both are in the valid set.
        assertEquals(new HashSet<>(Arrays.asList("html1@example.com", "html2@example.com")), result.getValidAddrSet());
        MimeMessage message = received("html2@example.com");
        assertEquals("Report", message.getSubject());
        assertEquals("ops@example.com", message.getFrom()[0].toString());
        // No TO header means that the receivers were sent as blind copies.
        assertNull(message.getRecipients(Message.RecipientType.TO));
        assertTrue(message.isMimeType("text/html"));
        assertEquals("<b>done</b>", GreenMailUtil.getBody(message));

        MailInfo text = mail("text@example.com");
        // With HTML format off, the body goes out as text/plain.
        text.setHtmlFormat(false);
        assertEquals(NoticeSendStatus.SUCCESS, send(text).getSendStatus());
        assertTrue(received("text@example.com").isMimeType("text/plain"));
    }

    @Test
    public void blankServerOrNoReceiversFailFinallyWithEveryReceiverInvalid() throws Exception {
        MailInfo noServer = mail("a@example.com", "b@example.com");
        // A whitespace-only server address fails the mail, and every receiver lands in the invalid
        // set.
        noServer.setServerAddress(" ");
        EmailCallBackParam result = send(noServer);
        assertEquals(NoticeSendStatus.FAIL_FINALLY, result.getSendStatus());
        assertEquals(new HashSet<>(Arrays.asList("a@example.com", "b@example.com")), result.getInvalidAddrSet());
        // With no receivers the mail also fails finally, but the invalid set is empty because
        // there is no address to list.
        result = send(mail());
        assertEquals(NoticeSendStatus.FAIL_FINALLY, result.getSendStatus());
        assertEquals(Collections.emptySet(), result.getInvalidAddrSet());
    }

    @Test
    public void queuedMailKeepsItsServerAndFailsFinallyWhenItCannotConnect() throws Exception {
        List<Runnable> queue = new ArrayList<>();
        EmailSendService service = new EmailSendService();
        // The executor only stores each task, so nothing is sent until the test runs a task
        // itself.
        service.setEmailSendExecutor(queue::add);
        BlockingQueue<EmailCallBackParam> results = new LinkedBlockingQueue<>();
        MailInfo unreachable = mail("queued@example.com");
        // A port with no listener, so the connection fails.
        unreachable.setServerPort(String.valueOf(closedPort()));
        service.send(unreachable, results::add);
        // A second mail to the working server is queued after the first; running only task 0 shows
        // that the first mail still uses its own port.
        service.send(mail("later@example.com"), param -> { });
        queue.get(0).run();
        // The task ran on this thread, so the callback has already been called and poll needs no
        // wait.
        EmailCallBackParam result = results.poll();
        assertEquals(NoticeSendStatus.FAIL_FINALLY, result.getSendStatus());
        assertEquals(Collections.singleton("queued@example.com"), result.getInvalidAddrSet());
    }

    @Test
    public void rejectedAddressWithSendpartialSendsToTheOthersAndWithoutItFails() throws Exception {
        // GreenMail answers 501 to a RCPT TO whose address holds '>'
        MailInfo mail = mail("part@example.com", "\"part>\"@example.com");
        // With sendpartial, a rejected recipient does not stop delivery to the accepted ones.
        mail.setSendpartial(true);
        EmailCallBackParam result = send(mail);
        assertEquals(NoticeSendStatus.SUCCESS_PART, result.getSendStatus());
        assertEquals(Collections.singleton("part@example.com"), result.getValidAddrSet());
        assertEquals(Collections.singleton("\"part>\"@example.com"), result.getInvalidAddrSet());
        assertEquals("Report", received("part@example.com").getSubject());

        // without sendpartial the rejected address stops the mail: nothing is sent
        result = send(mail("whole@example.com", "\"whole>\"@example.com"));
        // Without sendpartial, even the accepted address ends up in the invalid set.
        assertEquals(NoticeSendStatus.FAIL_FINALLY, result.getSendStatus());
        assertEquals(Collections.emptySet(), result.getValidAddrSet());
        assertEquals(new HashSet<>(Arrays.asList("whole@example.com", "\"whole>\"@example.com")), result.getInvalidAddrSet());
    }
}
