package org.cynevel.commons.lang.string;

import java.util.Base64;

/**
 * 编码工具
 */
public class EncodeTool {

    /**
     * @return 标准 Base64 文本解码后的字节
     */
    public static byte[] decodeBase64(String base64) {
        return Base64.getDecoder().decode(base64);
    }
}
