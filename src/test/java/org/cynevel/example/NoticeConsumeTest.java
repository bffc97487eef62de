/*
 * Publishes stored notice sends by id through the application's MQ endpoint, then checks what the
 * asynchronous consumers produced: GreenMail inboxes, receive rows, unreceived rows and the
 * counters on each send. Every test first waits through await() until the expected rows exist,
 * because consumption runs apart from the publishing request. Mailboxes are emptied before each
 * test, so assertMail's count of one covers only the current test. The helpers read rows through
 * the notice services by send id or user id and sort or flatten the results, so the comparisons do
 * not depend on row order.
 */
package org.cynevel.example;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import org.cynevel.iservice.msg.notice.INoticeEmailInterfaceService;
import org.cynevel.iservice.msg.notice.INoticeReceiveService;
import org.cynevel.iservice.msg.notice.INoticeSendService;
import org.cynevel.iservice.msg.notice.INoticeUnreceivedService;
import org.cynevel.model.msg.notice.po.NoticeEmailInterface;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.vo.NoticeEmailInterfaceVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiveListVo;
import org.cynevel.model.msg.notice.vo.NoticeSendVo;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedListVo;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

public class NoticeConsumeTest extends ExampleApp {

    /**
     * The two subjects by language and the two sender addresses; ranks without an interface of
     * their own are sent from BUILT_IN.
     */
    private static final String ZH = "系统维护通知", EN = "Maintenance notice", OPS = "ops@example.com", BUILT_IN = "noreply@example.com";

    @Before
    public void emptyMailboxes() throws Exception {
        // Without purging, mails from earlier tests would break the count of one in assertMail.
        context.getBean(GreenMail.class).purgeEmailFromAllMailboxes();
    }

    private static void publish(String sendIds, boolean realTime) throws Exception {
        // realTime is sent as the text "true" or "false".
        mvc.perform(get("/stub/mq/notice").param("sendIds", sendIds).param("realTime", realTime + ""));
    }

    /** status, success count, fail count */
    private static List<Object> send(int id) {
        // Loads the send row by id.
        NoticeSendVo vo = new NoticeSendVo();
        vo.getSearch().setId(id);
        NoticeSend send = context.getBean(INoticeSendService.class).get(vo).getResult();
        return Arrays.asList(send.getStatus(), send.getSuccessCount(), send.getFailCount());
    }

    private static List<Integer> receivers(int sendId) {
        NoticeReceiveListVo vo = new NoticeReceiveListVo();
        vo.getSearch().setSendId(sendId);
        // Sorted, so the comparisons do not depend on the order of the rows.
        return context.getBean(INoticeReceiveService.class).search(vo).getResult().stream()
                .map(receive -> receive.getReceiverId()).sorted().collect(Collectors.toList());
    }

    private static List<String> unreceivedSendIds(int userId) {
        NoticeUnreceivedListVo vo = new NoticeUnreceivedListVo();
        vo.getSearch().setUserId(userId);
        return context.getBean(INoticeUnreceivedService.class).search(vo).getResult().stream()
                .flatMap(row -> Arrays.stream(row.getSendIds().split(","))).collect(Collectors.toList());
    }

    private static List<StoredMessage> mails(String mailbox) throws Exception {
        GreenMail greenMail = context.getBean(GreenMail.class);
        GreenMailUser user = greenMail.getUserManager().getUserByEmail(mailbox);
        // An address that GreenMail does not know gives an empty list instead of an error, so a
        // test can assert zero mails.
        return user == null ? Collections.emptyList() : greenMail.getManagers().getImapHostManager().getInbox(user).getMessages();
    }

    /** the mailbox holds one mail of that subject and sender, sent as BCC */
    private static void assertMail(String mailbox, String subject, String from) throws Exception {
        // The mailbox is the assertion message, so a failure names the address.
        assertEquals(mailbox, 1, mails(mailbox).size());
        MimeMessage message = mails(mailbox).get(0).getMimeMessage();
        assertEquals(subject, message.getSubject());
        assertEquals(from, message.getFrom()[0].toString());
        assertNull(message.getRecipients(Message.RecipientType.TO));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, 50 ms apart, about 10 seconds, and then asserts once more so
        // that a timeout fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void consumesStoredNoticeFromMq() throws Exception {
        // send 1: sms, whose consumer the example does not wire; e-mail sends 2 (zh, rank 1) and 3 (en, rank 2)
        publish("1,2,3", false);
        // Waits for the receive rows before checking the mail, because the consumer writes them
        // while it sends.
        await(() -> receivers(2).size() == 2 && receivers(3).size() == 1);
        assertMail("li@example.com", ZH, OPS);
        assertMail("ann@example.com", EN, OPS);
        // rank 2 has no interface of its own; tom (en, rank 2) has no e-mail
        assertMail("wang@example.com", ZH, BUILT_IN);
        assertEquals(Arrays.asList(11, 13), receivers(2));
        assertEquals(Arrays.asList(12), receivers(3));
        // User 14 has no e-mail, so send 3 stays unreceived for that user.
        assertEquals(Arrays.asList("3"), unreceivedSendIds(14));
        // Status "3" with 2 successes and 0 failures for send 2; send 3 has 1 success and 1
        // failure, and send 1 keeps status "1".
        assertEquals(Arrays.asList("3", 2, 0), send(2));
        assertEquals(Arrays.asList("3", 1, 1), send(3));
        assertEquals("1", send(1).get(0));
    }

    @Test
    public void groupWithoutAnyInterfaceInUseIsSkipped() throws Exception {
        NoticeEmailInterfaceVo vo = new NoticeEmailInterfaceVo();
        vo.getSearch().setId(1);
        NoticeEmailInterface builtIn = context.getBean(INoticeEmailInterfaceService.class).get(vo).getResult();
        // The status is changed on the fetched object without being saved, and set back in
        // finally; the assertions below hold only if the consumer sees this change.
        builtIn.setStatus("2");
        try {
            // sends 8 (zh, rank 1) and 9 (en, rank 2) as 2 and 3
            publish("8,9", false);
            await(() -> receivers(8).size() == 1 && receivers(9).size() == 1);
        } finally {
            builtIn.setStatus("1");
        }
        // rank 2 (wang) has no interface of its own and the built-in one is out of use; rank 1 still gets its mails
        assertMail("li@example.com", ZH, OPS);
        assertMail("ann@example.com", EN, OPS);
        // The group that has only the built-in interface gets nothing, and no receive row is
        // written for it.
        assertEquals(0, mails("wang@example.com").size());
        assertEquals(Arrays.asList(11), receivers(8));
    }

    @Test
    public void allFrontGoesToEveryRankAsRealTimeNotice() throws Exception {
        // The send ids of the Chinese and English notices.
        int zh = 4, en = 5;
        publish("4,5", true);
        // Besides the receive rows, waits until user 15 has send 4 among its unreceived ids.
        await(() -> unreceivedSendIds(15).contains(zh + "") && receivers(zh).size() == 3 && receivers(en).size() == 1);
        assertMail("li@example.com", ZH, OPS);
        assertMail("ann@example.com", EN, OPS);
        assertMail("wang@example.com", ZH, BUILT_IN);
        // kim (rank 3) has kim@example.com and "kim>"@example.com, which GreenMail rejects: kim is both
        assertMail("kim@example.com", ZH, BUILT_IN);
        assertEquals(Arrays.asList(11, 13, 15), receivers(zh));
        // subList skips the status: 3 successes and 1 failure, the failure being kim's rejected
        // address.
        assertEquals(Arrays.asList(3, 1), send(zh).subList(1, 3));
        assertTrue(unreceivedSendIds(14).contains(en + ""));
    }

    @Test
    public void actualReceiverOfTheSendTakesThePlaceOfTheGroup() throws Exception {
        // send 6 (zh) names boss@example.com and deputy@example.com; send 7 (en) has none
        int zh = 6, en = 7;
        publish("6,7", false);
        // Waits until send 6 counts two successes, one for each named address.
        await(() -> send(zh).get(1).equals(2) && receivers(en).size() == 1);
        assertMail("boss@example.com", ZH, OPS);
        assertMail("deputy@example.com", ZH, OPS);
        // The group's own member gets nothing, because the named addresses replace the group.
        assertEquals(0, mails("li@example.com").size());
        // the addresses are kept under the group id, which is no receiver's user id
        assertEquals(Collections.emptyList(), receivers(zh));
    }
}
