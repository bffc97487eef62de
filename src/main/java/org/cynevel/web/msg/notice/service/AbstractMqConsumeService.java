/*
 * Base for channel consumers that deliver notices already written to the send table and then taken
 * off the queue. consume() reads this channel's send records from the NoticeConsumerContext map,
 * moves them from SENT_TO_MQ to CONSUMED_FROM_MQ, and then calls the subclass's send(). send() can
 * then use the protected helpers to load the texts by locale, map text ids to send records,
 * resolve receivers per locale, look up their contact accounts, save receive rows and raise
 * success or fail counts. Every helper passes the context's param and data source id on each
 * remote call, so the context must be filled before consume() runs.
 */
package org.cynevel.web.msg.notice.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.iservice.msg.notice.INoticeContactWayService;
import org.cynevel.iservice.msg.notice.INoticeReceiveService;
import org.cynevel.iservice.msg.notice.INoticeReceiverGroupService;
import org.cynevel.iservice.msg.notice.INoticeReceiverService;
import org.cynevel.iservice.msg.notice.INoticeSendService;
import org.cynevel.iservice.msg.notice.INoticeTextService;
import org.cynevel.model.msg.notice.enums.IContactWayType;
import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.enums.NoticeReceiveStatus;
import org.cynevel.model.msg.notice.enums.NoticeSendStatus;
import org.cynevel.model.msg.notice.po.NoticeReceive;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.po.NoticeText;
import org.cynevel.model.msg.notice.so.NoticeContactWaySo;
import org.cynevel.model.msg.notice.so.NoticeSendSo;
import org.cynevel.model.msg.notice.vo.NoticeContactWayListVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiveVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiver;
import org.cynevel.model.msg.notice.vo.NoticeReceiverGroupListVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiverVo;
import org.cynevel.model.msg.notice.vo.NoticeSendListVo;
import org.cynevel.model.msg.notice.vo.NoticeSendVo;
import org.cynevel.model.msg.notice.vo.NoticeTextListVo;
import org.cynevel.web.msg.notice.context.NoticeConsumerContext;

public abstract class AbstractMqConsumeService implements IMqConsumeService {
    private static final Log LOG = LogFactory.getLog(AbstractMqConsumeService.class);

    @Override
    public void consume() {
        Map<NoticePublishMethod, List<NoticeSend>> sendMap = NoticeConsumerContext.get().getNoticeSends(); // 获得所有已写入进通知发送表的消息
        // getPublishMethod() picks this channel's list; the other channels' records in the same
        // map are left alone.
        List<NoticeSend> noticeSends = sendMap.get(getPublishMethod()); // 获取本次发送对应本种通道的发送记录
        // The status change happens before send(), and a count mismatch only logs, so send() still
        // runs even if some records were not switched.
        updateSendStatus(noticeSends, NoticeSendStatus.CONSUMED_FROM_MQ, NoticeSendStatus.SENT_TO_MQ);
        send();
    }

    /**
     * Key into the context's send map; getNoticeTexts and getTextIdSendMap use it too, so all
     * helpers see the same records as consume().
     */
    protected abstract NoticePublishMethod getPublishMethod();

    /**
     * Channel-specific delivery, called by consume() only after the status update.
     */
    protected abstract void send();

    /**
     * Contact type that getReceiveAccounts filters on, so each channel gets only its own kind of
     * account.
     */
    protected abstract IContactWayType getIContactWayType();

    /**
     * 更新noticeSends的发送状态
     *
     * @param noticeSends 发送状态即将变为newStatus的发送记录
     * @param newStatus   noticeSends更改为newStatus
     * @param oldStatus   noticeSends原始状态必须为oldStatus
     */
    protected void updateSendStatus(List<NoticeSend> noticeSends, NoticeSendStatus newStatus, NoticeSendStatus oldStatus) {
        LOG.debug("将NoticeSends：{0}的发送状态从{1}更新到{2}", noticeSends, oldStatus, newStatus);
        NoticeSendListVo noticeSendVo = new NoticeSendListVo();
        noticeSendVo._setContextParam(NoticeConsumerContext.getParam());
        noticeSendVo._setDataSourceId(NoticeConsumerContext.get()._getDataSourceId());
        NoticeSendSo search = noticeSendVo.getSearch();
        // oldStatus is passed as the status the rows must have now, so rows already moved
        // elsewhere are not counted.
        search.setStatus(newStatus.getCode());
        search.setOldStatus(oldStatus.getCode());
        search.setIds(CollectionTool.extractToList(noticeSends, "id"));
        int count = getNoticeSendService().updateStatus(noticeSendVo);
        // Example: 3 records, one already past SENT_TO_MQ, gives count 2 against size 3; this only
        // logs an error and does not throw.
        if (count == noticeSends.size()) {
            LOG.debug("NoticeSend发送状态更新成功! SiteId:{0},DataSourceId:{1}", noticeSendVo._getSiteId(), noticeSendVo._getDataSourceId());
        } else {
            LOG.error("NoticeSend发送状态更新记录数预期为{0}，实际为{1}; SiteId:{2},DataSourceId:{3}",
                    noticeSends.size(), count, noticeSendVo._getSiteId(), noticeSendVo._getDataSourceId());
        }
    }

    // 增加发送成功的人数
    protected void increateSuccessCount(Integer sendId, Integer count) {
        LOG.debug("NoticeSends：{0}的发送成功人数增加{1}", sendId, count);
        NoticeSendVo noticeSendVo = new NoticeSendVo();
        noticeSendVo._setContextParam(NoticeConsumerContext.getParam());
        noticeSendVo._setDataSourceId(NoticeConsumerContext.get()._getDataSourceId());
        NoticeSendSo search = noticeSendVo.getSearch();
        // The count goes into the search object as the amount to add, and the id picks the send
        // row; increateFailCount works the same way with failCount.
        search.setSuccessCount(count);
        search.setId(sendId);
        getNoticeSendService().increateSuccessCount(noticeSendVo);
    }

    // 增加发送失败的人数
    protected void increateFailCount(Integer sendId, Integer count) {
        LOG.debug("NoticeSends：{0}的发送失败人数增加{1}", sendId, count);
        NoticeSendVo noticeSendVo = new NoticeSendVo();
        noticeSendVo._setContextParam(NoticeConsumerContext.getParam());
        noticeSendVo._setDataSourceId(NoticeConsumerContext.get()._getDataSourceId());
        NoticeSendSo search = noticeSendVo.getSearch();
        search.setFailCount(count);
        search.setId(sendId);
        getNoticeSendService().increateFailCount(noticeSendVo);
    }

    // 获取同一份通知的不同国际化内容
    protected Map<String, NoticeText> getNoticeTexts() {
        LOG.debug("获取通知内容...");
        List<NoticeSend> noticeSends = NoticeConsumerContext.get().getNoticeSends().get(getPublishMethod());
        // The HashSet drops repeated text ids, so sends that share one text query it once.
        Set<Integer> textIds = new HashSet<Integer>(CollectionTool.extractToList(noticeSends, "textId"));
        NoticeTextListVo vo = new NoticeTextListVo();
        vo._setContextParam(NoticeConsumerContext.getParam());
        vo._setDataSourceId(NoticeConsumerContext.get()._getDataSourceId());
        // Builds an IN query on id over the collected text ids.
        vo.setPropertyName("id");
        vo.setPropertyValues(textIds);
        try {
            // Every call waits one second before the text query. An interruption prints the stack
            // trace and keeps the thread's interrupt flag, and the query still runs.
            TimeUnit.SECONDS.sleep(1);// 查询通知内容前等待1秒
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        List<NoticeText> noticeTexts = DubboTool.getService(INoticeTextService.class).inSearch(vo);
        // Texts are keyed by their locale so that send() can match them with the locale groups
        // from getReceiveUsers.
        Map<String/*locale*/, NoticeText> localeNoticeTextMap = CollectionTool.toEntityMap(noticeTexts, "locale", String.class);
        LOG.debug("根据主键{0}获取NoticeText(不同语言的同一份通知):{1},DataSource:{2}", textIds, localeNoticeTextMap, NoticeConsumerContext.get()._getDataSourceId());
        return localeNoticeTextMap;
    }

    // 获得通知文本与发送记录的关系
    protected Map<Integer/*textId*/, NoticeSend> getTextIdSendMap() {
        List<NoticeSend> noticeSends = NoticeConsumerContext.get().getNoticeSends().get(getPublishMethod());
        // Keyed by textId, the reverse of the send record's text link, so a text found by locale
        // leads back to its send id.
        Map<Integer/*textId*/, NoticeSend> textIdNoticeSendMap = CollectionTool.toEntityMap(noticeSends, "textId", Integer.class);
        LOG.debug("获取通知文本和发送记录的关系: {0}", textIdNoticeSendMap);
        return textIdNoticeSendMap;
    }

    /**
     * 批量保存NoticeReceive
     *
     * @param receivers     通知接收者
     * @param sendId        本通知活动在发送表的id
     * @param receiveStatus 初始状态
     */
    protected void saveNoticeReceive(Set<NoticeReceiver> receivers, Integer sendId, NoticeReceiveStatus receiveStatus) {
        LOG.debug("保存NoticeReceive...");
        List<NoticeReceive> receives = new ArrayList<NoticeReceive>();
        for (NoticeReceiver receiver : receivers) {
            NoticeReceive receive = new NoticeReceive();
            // Each receiver becomes one receive row with the same sendId and starting status.
            receive.setReceiverId(receiver.getUserId());
            receive.setReceiverUsername(receiver.getUsername());
            receive.setSendId(sendId);
            receive.setStatus(receiveStatus.getCode());
            // A new Date per row, so the times within one batch can differ slightly.
            receive.setCreateTime(new Date());
            receives.add(receive);
        }
        NoticeReceiveVo vo = new NoticeReceiveVo();
        vo._setContextParam(NoticeConsumerContext.getParam());
        vo._setDataSourceId(NoticeConsumerContext.get()._getDataSourceId());
        vo.setEntities(receives);
        // One batch insert for the whole set; a count mismatch is only logged, and the rows that
        // did insert stay.
        int count = DubboTool.getService(INoticeReceiveService.class).batchInsert(vo);
        if (count == receives.size()) {
            LOG.debug("保存NoticeReceive成功，保存的记录数为: " + count);
        } else {
            LOG.error("消息发送时，预期要保存的消息条数为[{0}]，实际为[{1}]！users：{2}, sendId：{3}, receiveStatus：{4}",
                    receives.size(), count, receivers, sendId, receiveStatus);
        }
    }

    /**
     * 获取通知接收者用户，这些用户具有相同的国际化格式
     *
     * @param typeIdsMap 通知群组的类型及其对应群组的主键
     * @return 获取通知接收者用户，这些用户具有相同的国际化格式
     */
    protected Map<String/*locale*/, Set<NoticeReceiver>> getReceiveUsers(Map<String/*通知群组名称*/, Set<Integer>/*通知群组对应的数据表的对应记录主键*/> typeIdsMap) {
        LOG.debug("获取通知接收者用户...");
        // 找到通知群组的定义表
        NoticeReceiverGroupListVo noticeReceiverGroupListVo = new NoticeReceiverGroupListVo();
        // Only type and defineTable are fetched, for the group types that are keys of typeIdsMap.
        noticeReceiverGroupListVo.setPropertyName("type");
        noticeReceiverGroupListVo.setPropertyValues(typeIdsMap.keySet());
        noticeReceiverGroupListVo.setProperties(new String[]{"type", "defineTable"});
        noticeReceiverGroupListVo._setContextParam(NoticeConsumerContext.getParam());
        noticeReceiverGroupListVo._setDataSourceId(NoticeConsumerContext.get()._getDataSourceId());
        List<Map<String, Object>> maps = DubboTool.getService(INoticeReceiverGroupService.class).inSearchProperties(noticeReceiverGroupListVo);
        // Capacity equals the row count with load factor 1, so the map holds every row without
        // resizing.
        Map<String/*type*/, String/*defineTable*/> typeTableMap = new HashMap<String, String>(maps.size(), 1);
        for (Map<String, Object> map : maps) {
            // If two rows carry the same type, the later one overwrites the earlier.
            typeTableMap.put((String) map.get("type"), (String) map.get("defineTable"));
        }
        LOG.debug("通知群组表信息:{0}", typeIdsMap);
        // 获取各表的群id
        Map<String/*user_group*/, Set<Integer>> tableIdsMap = new HashMap<String, Set<Integer>>(typeIdsMap.size(), 1);
        for (Map.Entry<String/*通知群组名称*/, Set<Integer>/*通知群组对应的数据表的对应记录主键*/> entry : typeIdsMap.entrySet()) {
            String groupType = entry.getKey();
            String table = typeTableMap.get(groupType);
            // A group type with no configured table is logged and dropped, so its ids never reach
            // the receiver query.
            if (table == null) {
                LOG.error("通知接收者群组：{0}未在notice_receiver_group表配置其对应的定义表！", groupType);
            } else {
                // If two group types share a table, their id sets are merged.
                tableIdsMap.computeIfAbsent(table, t -> new HashSet<Integer>()).addAll(entry.getValue());
            }
        }
        LOG.debug("通知群组表与群组id信息:{0}", tableIdsMap);
        // 查出通知接收者用户
        NoticeReceiverVo vo = new NoticeReceiverVo();
        // The receiver service gets table-to-ids pairs and returns the users grouped by locale,
        // which is the key getNoticeTexts uses.
        vo.setTableGroupIdsMap(tableIdsMap);
        vo._setContextParam(NoticeConsumerContext.getParam());
        vo._setDataSourceId(NoticeConsumerContext.get()._getDataSourceId());
        Map<String/*locale*/, Set<NoticeReceiver>> localeReceivers = DubboTool.getService(INoticeReceiverService.class).fetchUsers(vo);
        LOG.debug("最终获得的用户信息(以locale分组)：{0}", localeReceivers);
        return localeReceivers;
    }

    /**
     * 获得通知接收者帐户，为具体的联系方式（如电话号、邮箱帐号等）
     *
     * @param userIds 联系人user的主键
     * @return 用户主键与其在当前通道联系方式类型下的接收帐户
     */
    protected Map<Integer/*userId*/, List<String>/*联系方式*/> getReceiveAccounts(List<Integer> userIds) {
        LOG.debug("获取用户{0}的接收帐号...", userIds);
        NoticeContactWayListVo listVo = new NoticeContactWayListVo();
        listVo._setContextParam(NoticeConsumerContext.getParam());
        listVo._setDataSourceId(NoticeConsumerContext.get()._getDataSourceId());
        // Filters by these user ids and by this channel's contact type; a user with several
        // accounts of that type gets a list.
        listVo.getSearch().setUserIds(userIds);
        listVo.getSearch().setContactType(getIContactWayType().getCode());
        Map<Integer, List<String>> contactableWays = DubboTool.getService(INoticeContactWayService.class).fetchContactableWays(listVo);
        LOG.debug("获取的用户id与接收帐号为：{0}", contactableWays);
        return contactableWays;
    }

    /**
     * Looks up the service on each call rather than keeping a reference.
     */
    private INoticeSendService getNoticeSendService() {
        return DubboTool.getService(INoticeSendService.class);
    }
}
