/*
 * Serializable bean holding one request's site, user, language, time zone and operator values,
 * which CommonContext stores per thread. Site values sit beside user values, locale beside
 * siteLocale and timeZone beside siteTimeZone, so each reader picks the one that applies.
 */
package org.cynevel.commons.init.context;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 请求上下文参数：站点、用户、语言、时区及操作者
 */
public class ContextParam implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Integer siteId;
    private Integer siteParentId;
    private Integer siteUserId;
    private Integer userId;
    private String userType;
    /**
     * Both locales start as null, and nothing here falls back from one to the other.
     */
    private Locale locale;
    private Locale siteLocale;
    private TimeZone timeZone;
    private TimeZone siteTimeZone;
    /**
     * IllegalParamFilter passes this operator to the filter-audit log when it refuses a request.
     */
    private Operator operator;
    /**
     * 为 true 时不记录审计日志
     */
    private boolean isIgnoreAudit;

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getSiteParentId() {
        return siteParentId;
    }

    public void setSiteParentId(Integer siteParentId) {
        this.siteParentId = siteParentId;
    }

    public Integer getSiteUserId() {
        return siteUserId;
    }

    public void setSiteUserId(Integer siteUserId) {
        this.siteUserId = siteUserId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getSiteLocale() {
        return siteLocale;
    }

    public void setSiteLocale(Locale siteLocale) {
        this.siteLocale = siteLocale;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public TimeZone getSiteTimeZone() {
        return siteTimeZone;
    }

    public void setSiteTimeZone(TimeZone siteTimeZone) {
        this.siteTimeZone = siteTimeZone;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    /**
     * The getter is named getIsIgnoreAudit rather than isIgnoreAudit, so bean tools see the
     * property as "isIgnoreAudit". Keep the getter and setter names paired when changing it.
     */
    public boolean getIsIgnoreAudit() {
        return isIgnoreAudit;
    }

    public void setIsIgnoreAudit(boolean isIgnoreAudit) {
        this.isIgnoreAudit = isIgnoreAudit;
    }
}
