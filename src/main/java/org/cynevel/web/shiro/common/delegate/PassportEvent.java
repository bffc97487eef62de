/*
 * Carries one login or logout outcome to IPassportListener callbacks: the user record, whether a
 * master account was used, the operator and the failure counts. isNeedFreeze combines the failure
 * count with the freeze limit to decide whether the account should be locked.
 */
package org.cynevel.web.shiro.common.delegate;

import org.cynevel.commons.init.context.Operator;
import org.cynevel.model.security.privilege.po.SysUser;

/**
 * 用户登录事件
 */
public class PassportEvent {
    private SysUser sysUser;
    /**
     * 当前用户使用的是否是master账户。
     */
    private boolean isMaster;
    /**
     * 当前用户信息。
     */
    private Operator operator;
    /**
     * 当前账号登录失败的次数。(对当前用户而言)
     */
    private Integer authenticationFailureTimes;
    /**
     * 账号连续登录失败几次后被锁定.
     */
    private int authenticationFailureFreezeLimit;


    public void setAuthenticationFailureTimes(Integer authenticationFailureTimes) {
        this.authenticationFailureTimes = authenticationFailureTimes;
    }

    public Integer getAuthenticationFailureTimes() {
        return authenticationFailureTimes;
    }


    public void setAuthenticationFailureFreezeLimit(int authenticationFailureFreezeLimit) {
        this.authenticationFailureFreezeLimit = authenticationFailureFreezeLimit;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    /**
     * 登陆失败后，该账号是否要被冻结 true为需要被冻结
     *
     * @return
     */
    public boolean isNeedFreeze() {
        //登录失败冻限制为-1不能冻结.
        if (authenticationFailureFreezeLimit == -1) {
            return false;
        }
        // A null, zero or negative failure count never leads to freezing.
        if (authenticationFailureTimes == null || authenticationFailureTimes <= 0) {
            return false;
        }
        // Freezes once failures reach the limit: with a limit of 5, 4 failures give false and 5
        // give true. If the limit is left at its int default of 0, any positive count gives true.
        if (authenticationFailureTimes < authenticationFailureFreezeLimit) {
            return false;
        }
        return true;
    }


    public SysUser getSysUser() {
        return this.sysUser;
    }

    public void setSysUser(SysUser sysUser) {
        this.sysUser = sysUser;
    }

    public boolean isMaster() {
        return this.isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }
}
