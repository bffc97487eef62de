/*
 * List value object for notice-send records that uses NoticeSendSo as its search type and adds a
 * site-ID shortcut read from the inherited context parameter.
 */
package org.cynevel.model.msg.notice.vo;

import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.so.NoticeSendSo;

/**
 * 通知发送记录列表值对象
 */
public class NoticeSendListVo extends BaseListVo<NoticeSend, NoticeSendSo> {

    /**
     * @return 上下文参数中的站点ID，无上下文参数时为 null
     */
    public Integer _getSiteId() {
        // A missing context gives null rather than an exception, so callers must handle a null
        // site ID.
        ContextParam contextParam = _getContextParam();
        return contextParam == null ? null : contextParam.getSiteId();
    }
}
