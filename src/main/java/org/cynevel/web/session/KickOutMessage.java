/*
 * Serializable record of why, when and from which IP a session was ended. RedisSessionDao stores
 * one under the session's S_KICK_OUT attribute and then lets the session expire.
 */
package org.cynevel.web.session;

import java.io.Serializable;
import java.util.Date;

import org.cynevel.commons.net.IpTool;
import org.cynevel.model.log.audit.enums.OpMode;

/**
 * @desc 被踢出时消息辅助类
 */
public class KickOutMessage implements Serializable {
    private static final long serialVersionUID = -8473543090445979404L;
    private OpMode opMode;//踢出原因
    private Date date;//踢出时间
    private String operateIp;//操作 IP

    /**
     * The IP arrives as an IPv4 long and is kept as text produced by IpTool; a null long leaves
     * operateIp null.
     */
    public KickOutMessage(OpMode opMode, Date date, Long operateIp) {
        this.opMode = opMode;
        this.date = date;
        if (operateIp != null){
            this.operateIp = IpTool.ipv4LongToString(operateIp);
        }
    }

    public OpMode getOpMode() {
        return opMode;
    }

    public void setOpMode(OpMode opMode) {
        this.opMode = opMode;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getOperateIp() {
        return operateIp;
    }

    public void setOperateIp(String operateIp) {
        this.operateIp = operateIp;
    }
}
