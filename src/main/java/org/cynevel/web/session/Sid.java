/*
 * Packs an id and a path as "id:path" and AES-encrypts it into Base64 with Shiro's
 * AesCipherService, and parses such ciphertext back. encrypt fills only base64. decrypt fills id
 * and path, and on any failure it logs and leaves them unchanged.
 */
package org.cynevel.web.session;

import org.apache.shiro.crypto.AesCipherService;
import org.apache.shiro.crypto.CipherService;
import org.cynevel.commons.lang.string.EncodeTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;

public class Sid {

    private static final Log LOG = LogFactory.getLog(Sid.class);

    /**
     * One cipher service is shared by all instances.
     */
    private static CipherService cipherService = new AesCipherService();

    private String id;

    private String path;

    private String base64;

    /**
     * 加密
     *
     * @param plain                   明文，格式为 id:path
     * @param encryptionCipherKey     加密密钥
     */
    public void encrypt(String plain, byte[] encryptionCipherKey) {
        // getBytes uses the platform charset, as decrypt does, so both ends must run with the same
        // default.
        base64 = cipherService.encrypt(plain.getBytes(), encryptionCipherKey).toBase64();
    }

    /**
     * 解密
     *
     * @param base64                  base64密文
     * @param decryptionCipherKey     解密密钥
     */
    public void decrypt(String base64, byte[] decryptionCipherKey) {
        if (StringTool.isBlank(base64)) {
            return;
        }
        // Form or URL decoding turns "+" into spaces. This assignment changes only the parameter,
        // which shadows the field, so decrypt never updates the base64 field.
        base64 = base64.replaceAll(" ", "+");  // 将空格还原为+

        try {
            String plain = new String(cipherService.decrypt(EncodeTool.decodeBase64(base64), decryptionCipherKey).getBytes());
            split(plain);

        } catch (Exception e) {
            LOG.error(e, "解密SID异常!,密文:{0}", base64);
        }
    }

    private void split(String plain) {
        // Text without a colon throws, and decrypt catches it. Extra colons drop the rest: "a:b:c"
        // gives id "a" and path "b".
        String[] arr = plain.split(":");
        id = arr[0];
        path = arr[1];
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public String getBase64() {
        return base64;
    }
}
