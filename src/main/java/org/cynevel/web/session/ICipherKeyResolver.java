package org.cynevel.web.session;

/**
 * @desc 获取加解密密钥的接口
 */
public interface ICipherKeyResolver {
    /**
     * @desc 获取加密密钥
     */
    byte[] getEncryptionCipherKey();

    /**
     * @desc 获取解密密钥
     */
    byte[] getDecryptionCipherKey();
}
