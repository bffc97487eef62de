/*
 * Implements the email channel of the notice queue consumer. send() takes the per-locale notice
 * texts and send configs and asks readEmailConfig which email interface serves which receiver
 * groups. For each interface and receiver locale it then resolves the target addresses. Users with
 * no address are recorded as failures and skipped. The others get one MailInfo handed to
 * emailSendService, whose callback updates the send status, success and fail counts, and the
 * received and unreceived records. Remote calls carry the context param and data source id from
 * NoticeConsumerContext, and emailSendService must be injected through its setter before send()
 * runs.
 */
package org.cynevel.web.msg.notice.service;

import com.alibaba.dubbo.remoting.TimeoutException;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.BeanTool;
import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.collections.CollectionQueryTool;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.collections.ListTool;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.security.CryptoTool;
import org.cynevel.commons.support.IVoidCallback;
import org.cynevel.iservice.msg.notice.INoticeEmailInterfaceService;
import org.cynevel.iservice.msg.notice.INoticeUnreceivedService;
import org.cynevel.model.msg.notice.enums.EmailInterfaceStatusEnum;
import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.enums.NoticeReceiveStatus;
import org.cynevel.model.msg.notice.enums.NoticeReceiverGroupType;
import org.cynevel.model.msg.notice.enums.NoticeSendStatus;
import org.cynevel.model.msg.notice.po.NoticeEmailInterface;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.po.NoticeText;
import org.cynevel.model.msg.notice.so.NoticeUnreceivedSo;
import org.cynevel.model.msg.notice.vo.NoticeEmailInterfaceListVo;
import org.cynevel.model.msg.notice.vo.NoticeMsg;
import org.cynevel.model.msg.notice.vo.NoticeReceiver;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedListVo;
import org.cynevel.web.msg.notice.context.NoticeConsumerContext;
import org.cynevel.web.msg.notice.vo.EmailCallBackParam;
import org.cynevel.web.msg.notice.vo.MailInfo;

/**
 * 邮件消息出队抽象实现
 */
public abstract class AbstractEmailMqConsumeService extends AbstractMqConsumeService {

    private static final Log LOG = LogFactory.getLog(AbstractEmailMqConsumeService.class);
    /**
     * Injected through setEmailSendService; send() dereferences it for every locale that has
     * addresses, so it must be set first.
     */
    private IEmailSendService emailSendService;

    @Override
    protected NoticePublishMethod getPublishMethod() {
        return NoticePublishMethod.EMAIL;
    }

    /**
     * Processes one interface entry at a time and, inside it, one locale at a time, so each
     * (interface, locale) pair produces at most one mail with that locale's title and body.
     */
    @Override
    protected void send() {
        // 读取各语言的消息文本
        Map<String, NoticeText> localeTextMap = getNoticeTexts();
        // 对应消息文本id的消息发送配置
        Map<Integer, NoticeSend> textIdSendMap = getTextIdSendMap();

        // 根据群组类别读取对应的邮件接口
        Map<NoticeEmailInterface, Map<String, Set<Integer>>> interfaceMap = readEmailConfig();
        for (Map.Entry<NoticeEmailInterface, Map<String, Set<Integer>>> entry : interfaceMap.entrySet()) {
            NoticeEmailInterface emailInterface = entry.getKey(); // 邮箱接口

            // The password is masked on the object returned by BeanTool.copyProperties rather than
            // on emailInterface, because emailInterface's stored password is decrypted later for
            // MailInfo.
            if (LOG.isDebugEnabled()) {
                NoticeEmailInterface newEmailInterface = BeanTool.copyProperties(emailInterface, NoticeEmailInterface.class);
                newEmailInterface.setAccountPassword("******");
                LOG.debug("使用邮件接口发送邮件：{0}", newEmailInterface);
            }

            // 用户组类别和用户组id
            Map<String, Set<Integer>> typeIdsMap = entry.getValue();

            // 获取接收用户集合
            Map<String, Set<NoticeReceiver>> localeReceiversMap = getReceiveUsers(typeIdsMap);
            // Receivers are already split by locale, so a user only gets the text of their own
            // locale.
            for (Map.Entry<String, Set<NoticeReceiver>> localeReceiversEntry : localeReceiversMap.entrySet()) { // 循环不同语言
                String locale = localeReceiversEntry.getKey(); // 语言
                LOG.debug("发送{0}语言的邮件...", locale);
                Set<NoticeReceiver> receivers = localeReceiversEntry.getValue(); // 接收者集合
                // Pulls the userId property of every receiver; these ids drive both the account
                // lookup and the failure bookkeeping below.
                List<Integer> receiveUserIds = CollectionQueryTool.queryProperty(receivers, "userId");
                // Assumes a text exists for every receiver locale and a send config exists for
                // that text id, since both results are dereferenced without a check.
                NoticeText noticeText = localeTextMap.get(locale); // 对应语言的消息文本
                NoticeSend noticeSend = textIdSendMap.get(noticeText.getId());

                Map<Integer, List<String>> actualAccounts;
                // 发送渠道有指定接收者，优先按指定接收者
                if (StringTool.isNotBlank(noticeSend.getActualReceiver())) {
                    actualAccounts = new HashMap<>();
                    String[] split = noticeSend.getActualReceiver().split(",");
                    List<String> account = ListTool.newArrayList(split);
                    actualAccounts.put(noticeSend.getReceiverGroupId(), account);
                } else {
                    // 获取账号，用户id为键，账号列表为值
                    actualAccounts = getReceiveAccounts(receiveUserIds);
                }

                // Copied into a local the anonymous callback can capture, since actualAccounts is
                // assigned in two branches.
                Map<Integer, List<String>> emailAccounts = actualAccounts;
                // With no address at all, the whole receiver set of this locale counts as
                // unreceived and no mail is sent.
                if (emailAccounts.isEmpty()) {  // 接收用户未绑定邮箱
                    // The set removes duplicate ids, so the fail count is the number of distinct
                    // users.
                    Set<Integer> unBindEmailUserIds = new HashSet<>(receiveUserIds.size());
                    unBindEmailUserIds.addAll(receiveUserIds);

                    // 未接收的失败数目
                    increateFailCount(noticeSend.getId(), unBindEmailUserIds.size());
                    // 保存未接收用户
                    NoticeUnreceivedListVo vo = new NoticeUnreceivedListVo();
                    // The remote unreceived service needs the same context param and data source
                    // as the message being consumed.
                    vo._setContextParam(NoticeConsumerContext.getParam());
                    vo._setDataSourceId(NoticeConsumerContext.get()._getDataSourceId());
                    NoticeUnreceivedSo unreceivedSo = vo.getSearch();
                    unreceivedSo.setPublishMethod(getPublishMethod().getCode());
                    unreceivedSo.setUnsentUserIds(unBindEmailUserIds);
                    // Only this single send id is recorded, converted to a string.
                    unreceivedSo.setSendIds(noticeSend.getId() + "");

                    // Any failure here is logged and swallowed, so one locale's bookkeeping error
                    // never stops the remaining locales or interfaces.
                    try {
                        LOG.warn("以下用户id对应的用户未绑定邮箱，无法发送邮件：{0}", receiveUserIds);
                        INoticeUnreceivedService unreceivedService = DubboTool.getService(INoticeUnreceivedService.class);
                        unreceivedService.appendUnreceiveSendId(vo);
                    } catch (Exception e) {
                        // Both are logged with their stack trace. Neither is rethrown, so the next
                        // locale is still processed.
                        if (!(e instanceof TimeoutException)) {
                            LOG.error(e, "更新未接受用户异常,此异常不影响业务,故不用处理");
                        } else {
                            LOG.error(e, "更新未接受用户异常");
                        }
                    }

                    // Skips building a mail for this locale.
                    continue; // 跳过该语言
                }


                Collection<List<String>> values = emailAccounts.values();
                // 所有待发送的邮箱地址
                List<String> emails = CollectionTool.linearizeNestedCollection(values);
                LOG.warn("发送邮件给：{0}", emails);

                MailInfo mailInfo = new MailInfo();
                mailInfo.setSenderAccount(emailInterface.getEmailAccount()); // 发件人邮箱账号
                // 解密发件人邮箱密码
                String accountPassword = CryptoTool.aesDecrypt(emailInterface.getAccountPassword());
                mailInfo.setSenderPassword(accountPassword);
                mailInfo.setServerAddress(emailInterface.getServerAddress());
                mailInfo.setServerPort(emailInterface.getServerPort());
                mailInfo.setSubject(noticeText.getTitle()); // 消息标题
                mailInfo.setBody(noticeText.getContent()); // 消息内容
                mailInfo.getReceiverAccounts().addAll(emails); // 接收者集合
                // Partial sending lets the mail go out even if some addresses fail; the callback
                // then reports valid and invalid addresses separately.
                mailInfo.setSendpartial(true); // 允许部分发送

                // The callback captures this iteration's noticeText, receivers and emailAccounts,
                // so its bookkeeping applies only to this locale's mail.
                emailSendService.send(mailInfo, new IVoidCallback<EmailCallBackParam>() {
                    private static final long serialVersionUID = 21332491517050528L;

                    @Override
                    public void execute(EmailCallBackParam param) {
                        Set<String> validAddrSet = param.getValidAddrSet(); // 有效的地址
                        Set<String> invalidAddrSet = param.getInvalidAddrSet(); // 无效的地址
                        NoticeSendStatus sendStatus = param.getSendStatus(); // 得到消息发送的状态

                        Set<Integer> successUserIds = null; // 验证成功的用户ID
                        Set<Integer> failUserIds = null; // 验证失败的用户ID

                        // Looks up the same send config as the outer noticeSend, through the
                        // captured text id.
                        NoticeSend noticeSend = textIdSendMap.get(noticeText.getId()); // 消息的发送配置
                        // 更新消息发送状态
                        updateSendStatus(Arrays.asList(noticeSend), sendStatus, NoticeSendStatus.CONSUMED_FROM_MQ);

                        // 如果验证成功
                        Set<NoticeReceiver> noticeReceiverSet = null; // 消息已到达的用户集合
                        // Each address accepted for delivery is mapped back to its user, and those
                        // users are stored as RECEIVED.
                        if (CollectionTool.isNotEmpty(validAddrSet)) {
                            // 获取已验证成功用户ID
                            successUserIds = getUserIdSet(validAddrSet, emailAccounts);

                            // 验证成功的消息接收者集合
                            noticeReceiverSet = new HashSet<>();
                            // Keeps only the receivers whose userId appears in successUserIds; the
                            // inner break stops scanning once a receiver matches.
                            for (NoticeReceiver receive : receivers) {
                                for (Integer userId : successUserIds) {
                                    if (receive.getUserId().equals(userId)) {
                                        noticeReceiverSet.add(receive);
                                        break;
                                    }
                                }
                            }

                            // 增加接收的成功数目
                            increateSuccessCount(noticeSend.getId(), validAddrSet.size());

                            // 保存已接收用户
                            saveNoticeReceive(noticeReceiverSet, noticeSend.getId(), NoticeReceiveStatus.RECEIVED);
                        }

                        // Rejected addresses are mapped back to users and recorded as unreceived,
                        // mirroring the unbound-email path above.
                        if (CollectionTool.isNotEmpty(invalidAddrSet)) { // 如果验证错误的存在
                            // 验证失败的用户IDs
                            failUserIds = getUserIdSet(invalidAddrSet, emailAccounts);
                            // 未接收的失败数目
                            increateFailCount(noticeSend.getId(), invalidAddrSet.size());

                            // 保存未接收用户
                            NoticeUnreceivedListVo vo = new NoticeUnreceivedListVo();
                            vo._setContextParam(NoticeConsumerContext.getParam());
                            vo._setDataSourceId(NoticeConsumerContext.get()._getDataSourceId());
                            NoticeUnreceivedSo unreceivedSo = vo.getSearch();
                            unreceivedSo.setPublishMethod(getPublishMethod().getCode());
                            unreceivedSo.setUnsentUserIds(failUserIds);
                            unreceivedSo.setSendIds(noticeSend.getId() + "");

                            try {
                                // The log reuses the unbound-email message although these users
                                // did have addresses.
                                LOG.warn("以下用户id对应的用户未绑定邮箱，无法发送邮件：{0}", failUserIds);
                                INoticeUnreceivedService unreceivedService = DubboTool.getService(INoticeUnreceivedService.class);
                                unreceivedService.appendUnreceiveSendId(vo);
                            } catch (Exception e) {
                                if (!(e instanceof TimeoutException)) {
                                    LOG.error(e, "更新未接受用户异常,此异常不影响业务,故不用处理");
                                } else {
                                    LOG.error(e, "更新未接受用户异常");
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Adds each key of emailAccounts that owns at least one address in emailSet, stopping at a
     * user's first match. For example, {5:[a,b], 7:[c]} with emailSet {b} gives {5}. When the map
     * came from actualReceiver, the result holds the receiver group id instead of user ids.
     */
    private Set<Integer> getUserIdSet(Set<String> emailSet, Map<Integer, List<String>> emailAccounts) {
        Set<Integer> userIdSet = new HashSet<>();
        for (Map.Entry<Integer, List<String>> entry : emailAccounts.entrySet()) {
            Integer userId = entry.getKey();
            List<String> emailList = entry.getValue();
            for (String email : emailList) {
                boolean matched = false;
                for (String successEmail : emailSet) {
                    if (email.equals(successEmail)) {
                        userIdSet.add(userId);
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    break;
                }
            }
        }

        return userIdSet;
    }

    /**
     * 获取所有的岗位id
     */
    protected abstract Set<Integer> getAllRankId();

    /**
     * 根据群组类别读取对应的邮件接口
     */
    protected Map<NoticeEmailInterface, Map<String, Set<Integer>>> readEmailConfig() {
        LOG.debug("根据群组类别读取对应的邮件接口...");

        NoticeEmailInterface builtInInterface = null; // 系统内建邮箱接口
        NoticeEmailInterfaceListVo vo = new NoticeEmailInterfaceListVo();
        NoticeMsg noticeMsg = NoticeConsumerContext.get();
        vo._setContextParam(noticeMsg._getContextParam());
        vo._setDataSourceId(noticeMsg._getDataSourceId());

        // 查询所有正常使用中的
        Pair<String, String> statusCondition = new Pair<>("status", EmailInterfaceStatusEnum.USING.getCode());
        // Only interfaces whose status equals USING take part; all others are ignored for routing.
        vo.setConditions(new Pair[]{statusCondition});
        INoticeEmailInterfaceService noticeEmailInterfaceService = DubboTool.getService(INoticeEmailInterfaceService.class);
        List<NoticeEmailInterface> interfaces = noticeEmailInterfaceService.andSearch(vo);
        // The load factor of 1 with capacity max(size - 1, 0) leaves room for every interface but
        // one: 4 interfaces give capacity 3, and 0 interfaces give 0.
        Map<Pair<Integer, String>, NoticeEmailInterface> interfaceMap = new HashMap<>(Math.max(interfaces.size() - 1, 0), 1);

        // 整理组织，方便查找
        for (NoticeEmailInterface emailInterface : interfaces) {
            // A null builtIn flag counts as not built in. If several interfaces are built in, the
            // last one in the result list becomes the fallback.
            Boolean builtIn = emailInterface.getBuiltIn();
            if (builtIn != null && builtIn) {
                builtInInterface = emailInterface;
            } else {
                String userGroupType = emailInterface.getUserGroupType();
                Integer userGroupId = emailInterface.getUserGroupId();
                // The key is (group id, group type); two interfaces with the same key leave only
                // the later one.
                interfaceMap.put(new Pair<>(userGroupId, userGroupType), emailInterface);
            }
        }
        // 群组没有对应的邮件接口时使用系统内建接口

        // 邮件接口 - 群组类别 - 群组ID
        Map<NoticeEmailInterface, Map<String, Set<Integer>>> map = new HashMap<>();

        // 按群组类别划分
        Map<NoticePublishMethod, List<NoticeSend>> noticeSends = noticeMsg.getNoticeSends();
        // Assumes the message holds a list of EMAIL sends; the loop dereferences it directly.
        List<NoticeSend> sends = noticeSends.get(NoticePublishMethod.EMAIL);
        Set<Integer> allRankId = null;
        for (NoticeSend send : sends) {
            // ALL_FRONT does not name a group itself; it fans out to one RANK group per rank id,
            // each routed on its own.
            if (send.getReceiverGroupType().equals(NoticeReceiverGroupType.ALL_FRONT.getCode())) {
                // Fetched lazily, so the possibly remote rank lookup is skipped when no ALL_FRONT
                // send is present.
                if (allRankId == null) {
                    allRankId = getAllRankId();
                }

                for(Integer rankId : allRankId) {
                    Pair<Integer, String> pair = new Pair<>(rankId, NoticeReceiverGroupType.RANK.getCode()); // 岗位
                    NoticeEmailInterface noticeEmailInterface = interfaceMap.get(pair);
                    // A rank without its own interface uses the built-in one; when that is also
                    // missing, the rank is logged and skipped.
                    if(noticeEmailInterface == null){
                        noticeEmailInterface = builtInInterface;
                    }
                    if (noticeEmailInterface == null) { // 也没有可用的内建接口，该群组无法发送
                        LOG.error("群组{0}:{1}没有可用的邮件接口，无法发送邮件！", pair.getValue(), pair.getKey());
                        continue;
                    }
                    // Interfaces are map keys, so groups merge under one entry only when
                    // NoticeEmailInterface's equals and hashCode treat them as the same.
                    Map<String, Set<Integer>> typeIdsMap = map.get(noticeEmailInterface); // 当前接口所属的群组类别map
                    // 不存在则创建
                    if (typeIdsMap == null) {
                        typeIdsMap = new HashMap<>();
                        map.put(noticeEmailInterface, typeIdsMap);
                    }

                    String groupType = pair.getValue();
                    // 获取当前类别的群组集合
                    Set<Integer> groupIds = typeIdsMap.get(groupType);
                    // 不存在则创建
                    if (groupIds == null) {
                        groupIds = new HashSet<>();
                        typeIdsMap.put(groupType, groupIds);
                    }

                    // 加入群组ID
                    groupIds.add(pair.getKey());
                }
            } else {
                // Every other group type is routed by its own (group id, type) pair, with the same
                // fallback and grouping as the rank case.
                Pair<Integer, String> pair = new Pair<>(send.getReceiverGroupId(), send.getReceiverGroupType());
                NoticeEmailInterface emailInterface = interfaceMap.get(pair); // 邮件接口
                if(emailInterface == null){
                    emailInterface = builtInInterface;
                }
                if (emailInterface == null) { // 也没有可用的内建接口，该群组无法发送
                    LOG.error("群组{0}:{1}没有可用的邮件接口，无法发送邮件！", pair.getValue(), pair.getKey());
                    continue;
                }
                Map<String, Set<Integer>> typeIdsMap = map.get(emailInterface); // 当前接口所属的群组类别map

                // 不存在则创建
                if (typeIdsMap == null) {
                    typeIdsMap = new HashMap<>();
                    map.put(emailInterface, typeIdsMap);
                }

                String groupType = pair.getValue();
                // 获取当前类别的群组集合
                Set<Integer> groupIds = typeIdsMap.get(groupType);
                // 不存在则创建
                if (groupIds == null) {
                    groupIds = new HashSet<>();
                    typeIdsMap.put(groupType, groupIds);
                }

                // 加入群组ID
                groupIds.add(pair.getKey());
            }
        }

        if (LOG.isDebugEnabled()) {
            // The deep clone is masked instead of map, so the returned interfaces keep their
            // encrypted passwords for decryption in send().
            Map<NoticeEmailInterface, Map<String, Set<Integer>>> newMap = BeanTool.deepClone((HashMap) map);
            Set<NoticeEmailInterface> noticeEmailInterfaces = newMap.keySet();
            CollectionTool.batchUpdate(noticeEmailInterfaces, "accountPassword", "******");
            LOG.debug("接口与群组的关系为：{0}", newMap);
        }

        return map;
    }

    /**
     * Must be called before send(), which uses this service for every outgoing mail.
     */
    public void setEmailSendService(IEmailSendService emailSendService) {
        this.emailSendService = emailSendService;
    }

    public IEmailSendService getEmailSendService() {
        return emailSendService;
    }
}
