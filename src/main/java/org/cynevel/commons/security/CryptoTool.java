package org.cynevel.commons.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具。
 * AES 密钥取自系统属性 cynevel.crypto.aesKey（Base64 编码的 16/24/32 字节密钥）。
 * 密文格式为 Base64(16 字节 IV + AES/GCM/NoPadding 密文及 128 位认证标签)，
 * 与 Shiro 1.13 默认的 AesCipherService 的 encrypt(...).toBase64() 相同。
 */
public class CryptoTool {

    /**
     * AES 密钥的系统属性名
     */
    public static final String AES_KEY_PROPERTY = "cynevel.crypto.aesKey";

    private static final int IV_LENGTH = 16;
    private static final int TAG_BITS = 128;

    /**
     * AES 解密
     *
     * @param base64 Base64 编码的密文（含 IV）
     * @return UTF-8 明文
     */
    public static String aesDecrypt(String base64) {
        String key = System.getProperty(AES_KEY_PROPERTY);
        if (key == null) {
            throw new IllegalStateException("未设置AES密钥，系统属性: " + AES_KEY_PROPERTY);
        }
        byte[] data = Base64.getDecoder().decode(base64);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
                    new GCMParameterSpec(TAG_BITS, Arrays.copyOfRange(data, 0, IV_LENGTH)));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES解密失败", e);
        }
    }
}
