/*
 * Adds the notice-specific operations to the in-memory tables. A status change applies only to
 * listed sends still in the old status, and it returns how many changed. Success and fail counts
 * are added to a send's current counts. Contact values are gathered per user for one contact type.
 * Unreceived send ids are appended, comma-separated, to the first row for the same user and
 * publish method, so "1,2" with 3 becomes "1,2,3"; when there is no such row, a new row is
 * inserted. At construction, the mail interfaces have their server address and port overwritten
 * from the smtp.host and smtp.port settings. Receivers come from GroupUser rows whose define table
 * and group id appear in the requested map. Each user is taken once, from their first row in table
 * order, and is grouped under that row's locale.
 */
package org.cynevel.stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.iservice.msg.notice.INoticeContactWayService;
import org.cynevel.iservice.msg.notice.INoticeEmailInterfaceService;
import org.cynevel.iservice.msg.notice.INoticeReceiveService;
import org.cynevel.iservice.msg.notice.INoticeReceiverGroupService;
import org.cynevel.iservice.msg.notice.INoticeReceiverService;
import org.cynevel.iservice.msg.notice.INoticeSendService;
import org.cynevel.iservice.msg.notice.INoticeTextService;
import org.cynevel.iservice.msg.notice.INoticeUnreceivedService;
import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.msg.notice.po.NoticeContactWay;
import org.cynevel.model.msg.notice.po.NoticeEmailInterface;
import org.cynevel.model.msg.notice.po.NoticeReceive;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.po.NoticeText;
import org.cynevel.model.msg.notice.po.NoticeUnreceived;
import org.cynevel.model.msg.notice.so.NoticeSendSo;
import org.cynevel.model.msg.notice.so.NoticeUnreceivedSo;
import org.cynevel.model.msg.notice.vo.NoticeContactWayListVo;
import org.cynevel.model.msg.notice.vo.NoticeContactWayVo;
import org.cynevel.model.msg.notice.vo.NoticeEmailInterfaceListVo;
import org.cynevel.model.msg.notice.vo.NoticeEmailInterfaceVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiveListVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiveVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiver;
import org.cynevel.model.msg.notice.vo.NoticeReceiverGroupListVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiverGroupVo;
import org.cynevel.model.msg.notice.vo.NoticeReceiverVo;
import org.cynevel.model.msg.notice.vo.NoticeSendListVo;
import org.cynevel.model.msg.notice.vo.NoticeSendVo;
import org.cynevel.model.msg.notice.vo.NoticeTextListVo;
import org.cynevel.model.msg.notice.vo.NoticeTextVo;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedListVo;
import org.cynevel.model.msg.notice.vo.NoticeUnreceivedVo;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-ins for the backend's notice services: in-memory tables (see MemoryService) of sends, texts,
 * receiver groups, the users of the groups' define tables, contact ways, mail interfaces, receive and
 * unreceived rows.
 */
public class NoticeStubServices {

    @Component
    public static class NoticeSendService extends MemoryService<NoticeSendListVo, NoticeSendVo, NoticeSend> implements INoticeSendService {
        private static final Log LOG = LogFactory.getLog(NoticeSendService.class);

        public NoticeSendService() {
            super(NoticeSend.class);
        }

        @Override
        public synchronized int updateStatus(NoticeSendListVo listVo) {
            NoticeSendSo search = listVo.getSearch();
            int count = 0;
            for (Integer id : search.getIds()) {
                NoticeSend row = row(id);
                if (row != null && search.getOldStatus().equals(row.getStatus())) {
                    row.setStatus(search.getStatus());
                    count++;
                    LOG.info("NoticeSend {0}: status {1} -> {2}", id, search.getOldStatus(), search.getStatus());
                }
            }
            return count;
        }

        @Override
        public synchronized void increateSuccessCount(NoticeSendVo objectVo) {
            NoticeSend row = row(objectVo.getSearch().getId());
            row.setSuccessCount(row.getSuccessCount() + objectVo.getSearch().getSuccessCount());
        }

        @Override
        public synchronized void increateFailCount(NoticeSendVo objectVo) {
            NoticeSend row = row(objectVo.getSearch().getId());
            row.setFailCount(row.getFailCount() + objectVo.getSearch().getFailCount());
        }
    }

    @Component
    public static class NoticeTextService extends MemoryService<NoticeTextListVo, NoticeTextVo, NoticeText> implements INoticeTextService {
        public NoticeTextService() {
            super(NoticeText.class);
        }
    }

    @Component
    public static class NoticeReceiverGroupService extends MemoryService<NoticeReceiverGroupListVo, NoticeReceiverGroupVo, NoticeReceiverGroup>
            implements INoticeReceiverGroupService {
        public NoticeReceiverGroupService() {
            super(NoticeReceiverGroup.class);
        }
    }

    @Component
    public static class NoticeReceiveService extends MemoryService<NoticeReceiveListVo, NoticeReceiveVo, NoticeReceive>
            implements INoticeReceiveService {
        public NoticeReceiveService() {
            super(NoticeReceive.class);
        }
    }

    /** the stored interfaces send through the SMTP server of the settings */
    @Component
    public static class NoticeEmailInterfaceService extends MemoryService<NoticeEmailInterfaceListVo, NoticeEmailInterfaceVo, NoticeEmailInterface>
            implements INoticeEmailInterfaceService {
        public NoticeEmailInterfaceService(@Value("${smtp.host}") String host, @Value("${smtp.port}") String port) {
            super(NoticeEmailInterface.class);
            for (NoticeEmailInterface row : find(Collections.emptyMap())) {
                row.setServerAddress(host);
                row.setServerPort(port);
            }
        }
    }

    @Component
    public static class NoticeContactWayService extends MemoryService<NoticeContactWayListVo, NoticeContactWayVo, NoticeContactWay>
            implements INoticeContactWayService {
        public NoticeContactWayService() {
            super(NoticeContactWay.class);
        }

        @Override
        public Map<Integer, List<String>> fetchContactableWays(NoticeContactWayListVo listVo) {
            Map<Integer, List<String>> ways = new LinkedHashMap<>();
            for (NoticeContactWay row : find(Collections.singletonMap("contactType", listVo.getSearch().getContactType()))) {
                if (listVo.getSearch().getUserIds().contains(row.getUserId())) {
                    ways.computeIfAbsent(row.getUserId(), userId -> new ArrayList<>()).add(row.getContactValue());
                }
            }
            return ways;
        }
    }

    @Component
    public static class NoticeUnreceivedService extends MemoryService<NoticeUnreceivedListVo, NoticeUnreceivedVo, NoticeUnreceived>
            implements INoticeUnreceivedService {
        public NoticeUnreceivedService() {
            super(NoticeUnreceived.class);
        }

        @Override
        public synchronized void appendUnreceiveSendId(NoticeUnreceivedListVo listVo) {
            NoticeUnreceivedSo search = listVo.getSearch();
            for (Integer userId : search.getUnsentUserIds()) {
                Map<String, Object> conditions = new HashMap<>();
                conditions.put("userId", userId);
                conditions.put("publishMethod", search.getPublishMethod());
                List<NoticeUnreceived> rows = find(conditions);
                if (rows.isEmpty()) {
                    NoticeUnreceivedVo vo = new NoticeUnreceivedVo();
                    vo.setResult(new NoticeUnreceived());
                    vo.getResult().setUserId(userId);
                    vo.getResult().setPublishMethod(search.getPublishMethod());
                    vo.getResult().setSendIds(search.getSendIds());
                    insert(vo);
                } else {
                    rows.get(0).setSendIds(rows.get(0).getSendIds() + "," + search.getSendIds());
                }
            }
        }
    }

    /** the users of the groups' define tables (a rank table, ...), each in its locale */
    @Component
    public static class NoticeReceiverService extends MemoryService<GroupUser.ListVo, GroupUser.ObjectVo, GroupUser>
            implements INoticeReceiverService {
        public NoticeReceiverService() {
            super(GroupUser.class);
        }

        @Override
        public Map<String, Set<NoticeReceiver>> fetchUsers(NoticeReceiverVo vo) {
            Map<String, Set<NoticeReceiver>> localeReceivers = new LinkedHashMap<>();
            Set<Integer> userIds = new HashSet<>();
            for (GroupUser row : find(Collections.emptyMap())) {
                Set<Integer> groupIds = vo.getTableGroupIdsMap().get(row.defineTable);
                if (groupIds != null && groupIds.contains(row.groupId) && userIds.add(row.userId)) {
                    NoticeReceiver receiver = new NoticeReceiver();
                    receiver.setUserId(row.userId);
                    receiver.setUsername(row.username);
                    localeReceivers.computeIfAbsent(row.locale, locale -> new HashSet<>()).add(receiver);
                }
            }
            return localeReceivers;
        }
    }

    /** a row of a group define table joined with its user */
    public static class GroupUser implements IEntity<Integer> {
        public Integer id;
        public String defineTable;
        public Integer groupId;
        public Integer userId;
        public String username;
        public String locale;

        public static class ListVo extends BaseListVo<GroupUser, GroupUser> {
        }

        public static class ObjectVo extends BaseObjectVo<GroupUser, GroupUser> {
        }

        @Override
        public Integer getId() {
            return id;
        }

        @Override
        public void setId(Integer id) {
            this.id = id;
        }
    }
}
