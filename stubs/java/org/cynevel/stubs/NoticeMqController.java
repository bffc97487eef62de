/*
 * Groups the sends found for the given ids under each publish method whose code equals the send's
 * publishMethod, leaving out sends that match no method. It then calls the consumer directly, with
 * the request's CommonContext attached, so the consumer has finished before the grouping is
 * answered. The second endpoint lists the stored tables and every GreenMail user's inbox, one map
 * entry per mail.
 */
package org.cynevel.stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import org.cynevel.commons.bean.BeanTool;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.iservice.msg.notice.INoticeReceiveService;
import org.cynevel.iservice.msg.notice.INoticeSendService;
import org.cynevel.iservice.msg.notice.INoticeUnreceivedService;
import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.vo.NoticeMsg;
import org.cynevel.model.msg.notice.vo.NoticeReceiveListVo;
import org.cynevel.model.msg.notice.vo.NoticeSendListVo;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedListVo;
import org.cynevel.web.msg.notice.service.INoticeMqConsumerService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Stand-in for the MQ that carries notices: GET /stub/mq/notice?sendIds=1,2[&realTime=true] hands the
 * consumer a NoticeMsg of copies of those stored sends (one notice), by publish method, with the
 * request's context, as the queue's listener would. Stand-in for the receivers' mail reader too:
 * GET /stub/notice answers the notice rows and the mails GreenMail delivered, per mailbox.
 */
@Controller
public class NoticeMqController {

    @Autowired
    private INoticeMqConsumerService noticeMqConsumerService;
    @Autowired
    private INoticeSendService sendService;
    @Autowired
    private INoticeReceiveService receiveService;
    @Autowired
    private INoticeUnreceivedService unreceivedService;
    @Autowired
    private GreenMail greenMail;

    @RequestMapping("/stub/mq/notice")
    @ResponseBody
    public Map<NoticePublishMethod, List<NoticeSend>> publish(@RequestParam("sendIds") List<Integer> sendIds,
            @RequestParam(value = "realTime", defaultValue = "false") boolean realTime) {
        NoticeSendListVo listVo = new NoticeSendListVo();
        listVo.setPropertyName("id");
        listVo.setPropertyValues(sendIds);
        Map<NoticePublishMethod, List<NoticeSend>> sends = new LinkedHashMap<>();
        for (NoticeSend send : sendService.inSearch(listVo)) {
            for (NoticePublishMethod method : NoticePublishMethod.values()) {
                if (method.getCode().equals(send.getPublishMethod())) {
                    sends.computeIfAbsent(method, m -> new ArrayList<>()).add(BeanTool.copyProperties(send, NoticeSend.class));
                }
            }
        }
        NoticeMsg noticeMsg = new NoticeMsg();
        noticeMsg.setNoticeSends(sends);
        noticeMsg._setContextParam(CommonContext.get());
        if (realTime) {
            noticeMqConsumerService.consumeRealTimeNotice(noticeMsg);
        } else {
            noticeMqConsumerService.consumeNormalNotice(noticeMsg);
        }
        return sends;
    }

    @RequestMapping("/stub/notice")
    @ResponseBody
    public Map<String, Object> rows() throws Exception {
        Map<String, Object> rows = new LinkedHashMap<>();
        rows.put("sends", sendService.search(new NoticeSendListVo()).getResult());
        rows.put("receives", receiveService.search(new NoticeReceiveListVo()).getResult());
        rows.put("unreceived", unreceivedService.search(new NoticeUnreceivedListVo()).getResult());
        List<Map<String, Object>> mails = new ArrayList<>();
        for (GreenMailUser user : greenMail.getUserManager().listUser()) {
            for (StoredMessage stored : greenMail.getManagers().getImapHostManager().getInbox(user).getMessages()) {
                MimeMessage message = stored.getMimeMessage();
                Map<String, Object> mail = new LinkedHashMap<>();
                mail.put("mailbox", user.getEmail());
                mail.put("from", InternetAddress.toString(message.getFrom()));
                mail.put("to", message.getHeader("To", ","));
                mail.put("subject", message.getSubject());
                mail.put("contentType", message.getContentType());
                mail.put("body", message.getContent());
                mails.add(mail);
            }
        }
        rows.put("mails", mails);
        return rows;
    }
}
