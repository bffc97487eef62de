/*
 * Immutable value built from a context parameter. It takes the parent-site ID, site-user ID and
 * site ID once, in the constructor, and renders them as a comma-joined prefix. Equality and
 * hashing use the same three fields, so two prefixes built from equal IDs are interchangeable as
 * hash keys.
 */
package org.cynevel.model.session;

import java.io.Serializable;
import java.util.Objects;

import org.cynevel.commons.init.context.ContextParam;

/**
 * Redis 中会话键的前缀：由上下文的上级站点ID、站点用户ID、站点ID组成
 */
public class RedisSessionPrefix implements Serializable {

    private final Integer siteParentId;
    private final Integer siteUserId;
    private final Integer siteId;

    /**
     * @param contextParam 当前上下文，为空时各ID为空
     */
    public RedisSessionPrefix(ContextParam contextParam) {
        this.siteParentId = contextParam == null ? null : contextParam.getSiteParentId();
        this.siteUserId = contextParam == null ? null : contextParam.getSiteUserId();
        this.siteId = contextParam == null ? null : contextParam.getSiteId();
    }

    /**
     * @return "siteParentId,siteUserId,siteId"
     */
    public String getPrefix() {
        // Null IDs render as the text "null", so a null context gives "null,null,null", while IDs
        // 1, 7 and 42 give "1,7,42".
        return siteParentId + "," + siteUserId + "," + siteId;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and because the class is not final, a subclass instance
        // with the same three IDs compares equal.
        if (!(o instanceof RedisSessionPrefix)) {
            return false;
        }
        RedisSessionPrefix other = (RedisSessionPrefix) o;
        return Objects.equals(siteParentId, other.siteParentId) && Objects.equals(siteUserId, other.siteUserId)
                && Objects.equals(siteId, other.siteId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(siteParentId, siteUserId, siteId);
    }
}
