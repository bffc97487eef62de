/*
 * Visitor-record entity with a Long key. It holds the visitor's IPv4 address as a number, the
 * start time of the visit, the session user's ID and the site ID, each a plain nullable property.
 */
package org.cynevel.model.sys.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 站点访客记录
 */
public class SysSiteVisitor implements IEntity<Long> {

    /** 主键 */
    private Long id;
    /** 访客IP(IPv4转为长整数) */
    private Long ip;
    /** 访问开始时间 */
    private Date startTime;
    /** 会话用户ID */
    private Integer sysUserId;
    /** 站点ID */
    private Integer siteId;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIp() {
        return ip;
    }

    public void setIp(Long ip) {
        this.ip = ip;
    }

    /**
     * The Date is kept by reference, so changing it after the set also changes this record.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Integer getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(Integer sysUserId) {
        this.sysUserId = sysUserId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }
}
