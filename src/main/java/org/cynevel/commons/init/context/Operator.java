/*
 * Serializable bean describing who made the current request and from where: user id, name and
 * type, site, URL, IP, referrer, request type, form data, and client OS and browser. Values move
 * by property name, because BeanTool.copyProperties copies from matching getters to setters.
 * Renaming a field or accessor therefore silently drops that value from such copies.
 */
package org.cynevel.commons.init.context;

import java.io.Serializable;

/**
 * 操作者信息：当前请求的用户、站点、地址及客户端，属性名与审计日志一致以便复制
 */
public class Operator implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Integer operatorId;
    private String operator;
    private String operatorUserType;
    private Integer siteId;
    private String operateUrl;
    /**
     * Held as a Long, the same type ClientInfo uses for its IP.
     */
    private Long operateIp;
    private String requestReferer;
    private String requestType;
    /**
     * Form data is kept as one String; its encoding is whatever the code that sets it chose.
     */
    private String requestFormData;
    private String clientOs;
    private String clientBrowser;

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

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getOperateUrl() {
        return operateUrl;
    }

    public void setOperateUrl(String operateUrl) {
        this.operateUrl = operateUrl;
    }

    public Long getOperateIp() {
        return operateIp;
    }

    public void setOperateIp(Long operateIp) {
        this.operateIp = operateIp;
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
}
