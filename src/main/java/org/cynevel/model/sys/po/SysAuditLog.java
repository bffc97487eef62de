/*
 * Audit-log entity for one request. It records who acted (operator id, name, user type, site) and
 * when and from where (time, IPv4 address as a number, and that address's region code). It records
 * what was asked (URL with query string, referer, method, parameters as JSON, client OS and
 * browser), which module and operation it concerns, and how it was answered (view name, status
 * code). Unlike the Integer-keyed entities nearby, its key is a String. Each field is a plain
 * nullable property with no validation.
 */
package org.cynevel.model.sys.po;

import java.util.Date;

import org.cynevel.commons.bean.IEntity;

/**
 * 审计日志
 */
public class SysAuditLog implements IEntity<String> {

    /** 主键 */
    private String id;
    /** 被操作的实体ID */
    private Long entityId;
    /** 操作时间 */
    private Date operateTime;
    /** 操作IP(IPv4转为长整数) */
    private Long operateIp;
    /** 操作IP的地区码 */
    private String operateIpDictCode;
    /** 站点ID */
    private Integer siteId;
    /** 操作者ID */
    private Integer operatorId;
    /** 操作者 */
    private String operator;
    /** 操作者用户类型 */
    private String operatorUserType;
    /** 请求地址(含查询串) */
    private String operateUrl;
    /** 请求来源 */
    private String requestReferer;
    /** 请求方法 */
    private String requestType;
    /** 请求参数(JSON) */
    private String requestFormData;
    /** 客户端操作系统 */
    private String clientOs;
    /** 客户端浏览器 */
    private String clientBrowser;
    /** 模块名称 */
    private String moduleName;
    /** 模块编码 */
    private String moduleObj;
    /** 子模块编码 */
    private String moduleType;
    /** 操作类型编码 */
    private Integer operateTypeId;
    /** 操作类型 */
    private String operateType;
    /** 描述 */
    private String description;
    /** 响应视图名 */
    private String responseViewName;
    /** 响应状态码 */
    private Integer responseStatus;

    @Override
    public String getId() {
        // The key is a String, so generic IEntity code handles it as IEntity<String>, not as an
        // Integer key.
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The entity ID is a Long even though operatorId and siteId are Integer, so IDs above
     * Integer.MAX_VALUE fit.
     */
    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    /**
     * The Date is stored by reference, so mutating it after the set also changes this record.
     */
    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public Long getOperateIp() {
        return operateIp;
    }

    public void setOperateIp(Long operateIp) {
        this.operateIp = operateIp;
    }

    public String getOperateIpDictCode() {
        return operateIpDictCode;
    }

    public void setOperateIpDictCode(String operateIpDictCode) {
        this.operateIpDictCode = operateIpDictCode;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorUserType() {
        return operatorUserType;
    }

    public void setOperatorUserType(String operatorUserType) {
        this.operatorUserType = operatorUserType;
    }

    /**
     * Includes the query string, so two requests to one path with different parameters log
     * different URLs.
     */
    public String getOperateUrl() {
        return operateUrl;
    }

    public void setOperateUrl(String operateUrl) {
        this.operateUrl = operateUrl;
    }

    public String getRequestReferer() {
        return requestReferer;
    }

    public void setRequestReferer(String requestReferer) {
        this.requestReferer = requestReferer;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * The parameters arrive as one JSON string and are stored as text, not parsed.
     */
    public String getRequestFormData() {
        return requestFormData;
    }

    public void setRequestFormData(String requestFormData) {
        this.requestFormData = requestFormData;
    }

    public String getClientOs() {
        return clientOs;
    }

    public void setClientOs(String clientOs) {
        this.clientOs = clientOs;
    }

    public String getClientBrowser() {
        return clientBrowser;
    }

    public void setClientBrowser(String clientBrowser) {
        this.clientBrowser = clientBrowser;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleObj() {
        return moduleObj;
    }

    public void setModuleObj(String moduleObj) {
        this.moduleObj = moduleObj;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * The numeric operation-type code is kept beside its text form in operateType; nothing keeps
     * the two consistent.
     */
    public Integer getOperateTypeId() {
        return operateTypeId;
    }

    public void setOperateTypeId(Integer operateTypeId) {
        this.operateTypeId = operateTypeId;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResponseViewName() {
        return responseViewName;
    }

    public void setResponseViewName(String responseViewName) {
        this.responseViewName = responseViewName;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(Integer responseStatus) {
        this.responseStatus = responseStatus;
    }
}
