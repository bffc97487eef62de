/*
 * Exposes the settings Spring injects from the idc and product.code placeholders, plus the
 * separator defined in CacheKey. The values exist only after Spring has processed this bean's
 * @Value fields.
 */
package org.cynevel.commons.support;

import org.cynevel.commons.cache.CacheKey;
import org.springframework.beans.factory.annotation.Value;

/**
 * 公共配置：机房(IDC)、产品编码及缓存 key 分隔符
 */
public class CommonConf {

    /**
     * 机房标识，作为缓存 key 的前缀
     */
    @Value("${idc}")
    private String idc;

    /**
     * 产品编码
     */
    @Value("${product.code}")
    private String productCode;

    public String getIdc() {
        return idc;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * @return 缓存 key 各部分间的分隔符
     */
    public String getSplit() {
        return CacheKey.SPLIT;
    }
}
