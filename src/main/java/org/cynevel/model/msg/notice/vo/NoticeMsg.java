/*
 * Message body sent through MQ: send records grouped by publishing method, plus the sender's
 * context parameter and data source id. An explicit serialVersionUID is declared, so adding a
 * field does not by itself change the stream's version id.
 */
package org.cynevel.model.msg.notice.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.po.NoticeSend;

/**
 * MQ 中的通知消息：按发布方式分组的发送记录，及发送方的上下文参数与数据源
 */
public class NoticeMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 发布方式 -> 该方式的发送记录 */
    private Map<NoticePublishMethod, List<NoticeSend>> noticeSends;
    /**
     * The underscore accessors below do not follow the JavaBeans naming pattern, so bean
     * introspection skips these two fields. Java serialization still includes them, because it
     * works on fields.
     */
    private ContextParam contextParam;
    private String dataSourceId;

    public Map<NoticePublishMethod, List<NoticeSend>> getNoticeSends() {
        return noticeSends;
    }

    public void setNoticeSends(Map<NoticePublishMethod, List<NoticeSend>> noticeSends) {
        this.noticeSends = noticeSends;
    }

    public ContextParam _getContextParam() {
        return contextParam;
    }

    public void _setContextParam(ContextParam contextParam) {
        this.contextParam = contextParam;
    }

    public String _getDataSourceId() {
        return dataSourceId;
    }

    public void _setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }
}
