package org.cynevel.model.msg.notice.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.msg.notice.po.NoticeContactWay;
import org.cynevel.model.msg.notice.so.NoticeContactWaySo;

/**
 * 联系方式值对象
 */
public class NoticeContactWayVo extends BaseObjectVo<NoticeContactWay, NoticeContactWaySo> {
}
