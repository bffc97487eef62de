/*
 * Removes cached authentication and authorization entries for the given user IDs from Redis
 * through an injected JedisClientProxy, which must be set before refesh is called. Both key forms
 * start with keyPrefix, so changing the prefix changes which entries are removed.
 */
package org.cynevel.web.shiro.common.autho;

import java.util.List;

import org.cynevel.commons.cache.CacheKey;
import org.cynevel.commons.cache.jedis.proxy.JedisClientProxy;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;

/** 清除指定用户在 redis中的认证及权限信息 **/
public class AuthorizationRefresher {

    private static final Log LOG = LogFactory.getLog(AuthorizationRefresher.class);
    public static final String AUTHORIZATION = "z";
    /**
     * With the default prefix, user ID "42" gives the authentication key "auth:42".
     */
    private String keyPrefix = "auth:";
    private JedisClientProxy jedisClientProxy;

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    /**
     * Handles users one by one; a failure for one user is logged and the loop moves on to the
     * next. The site ID is read once from the current context and appears only in log lines.
     */
    public void refesh( List<String> sysUserIds){
        if(CollectionTool.isEmpty(sysUserIds)){
            return;
        }
        Integer siteId = CommonContext.get().getSiteId();
        for (int i = 0; i < sysUserIds.size(); i++) {
            String authc = keyPrefix + sysUserIds.get(i);
            // The authorization key is built by CacheKey from AUTHORIZATION and the user ID, then
            // prefixed, and is deleted only when it exists.
            String authz = keyPrefix + CacheKey.getCacheKey(new String[]{AUTHORIZATION, sysUserIds.get(i)});
            try{
                getJedisClientProxy().del(authc);
                if(getJedisClientProxy().exists(authz)){
                    getJedisClientProxy().del(authz);
                }
                LOG.debug("权限清理:站点ID:{0},用户权限:{1}",siteId,sysUserIds.get(i));
            }catch(Exception e){
                LOG.error(e, "权限清理失败:站点ID:{0},用户权限:{1}", siteId, sysUserIds.get(i));
            }
        }
    }

    public JedisClientProxy getJedisClientProxy() {
        return jedisClientProxy;
    }

    public void setJedisClientProxy(JedisClientProxy jedisClientProxy) {
        this.jedisClientProxy = jedisClientProxy;
    }

}
