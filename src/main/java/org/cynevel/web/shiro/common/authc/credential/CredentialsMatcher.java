/*
 * Shiro credentials matcher that skips any credential check and reports every token and account
 * pair as matching.
 */
package org.cynevel.web.shiro.common.authc.credential;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;

public class CredentialsMatcher implements org.apache.shiro.authc.credential.CredentialsMatcher {
    @Override
    public boolean doCredentialsMatch(AuthenticationToken authenticationToken, AuthenticationInfo authenticationInfo) {
        //不做凭证校验,始终视为匹配.
        return true;
    }
}
