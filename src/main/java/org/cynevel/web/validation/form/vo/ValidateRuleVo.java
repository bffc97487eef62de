/*
 * Mutable holder that pairs a validation rule string with the error message for it. It can be
 * filled through the setters or all at once through the two-argument constructor.
 */
package org.cynevel.web.validation.form.vo;

public class ValidateRuleVo {

    private String rule;
    private String errMsg;

    public ValidateRuleVo() {
    }

    public ValidateRuleVo(String rule, String errMsg) {
        this.rule = rule;
        this.errMsg = errMsg;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
