/*
 * Serializable holder of a client's IP, server name, browser details and OS details; the browser
 * and OS details are each kept as a Pair.
 */
package org.cynevel.commons.init.context;

import java.io.Serializable;

import org.cynevel.commons.bean.Pair;

/**
 * 客户端信息：IP、访问的服务器名、浏览器及操作系统
 */
public class ClientInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The IP is held as a Long, not as dotted text.
     */
    private Long ip;
    private String serverName;
    /**
     * Browser and OS are each a Pair of two strings, and Pair's equals compares both parts.
     */
    private Pair<String, String> browserInfo;
    private Pair<String, String> osInfo;

    public Long getIp() {
        return ip;
    }

    public void setIp(Long ip) {
        this.ip = ip;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Pair<String, String> getBrowserInfo() {
        return browserInfo;
    }

    public void setBrowserInfo(Pair<String, String> browserInfo) {
        this.browserInfo = browserInfo;
    }

    public Pair<String, String> getOsInfo() {
        return osInfo;
    }

    public void setOsInfo(Pair<String, String> osInfo) {
        this.osInfo = osInfo;
    }
}
