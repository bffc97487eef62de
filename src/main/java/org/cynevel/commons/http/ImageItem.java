/*
 * Holds the name, bytes and content type of one file for HttpClient's multipart upload, and offers
 * a helper that drains a stream into a byte array.
 */
package org.cynevel.commons.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 要上传的文件：文件名、内容及内容类型
 */
public class ImageItem {

    private final String name;
    private final byte[] content;
    private final String contentType;

    public ImageItem(String name, byte[] content, String contentType) {
        this.name = name;
        this.content = content;
        this.contentType = contentType;
    }

    /**
     * 读完输入流的全部字节并关闭流
     *
     * @param in 输入流
     * @return 全部字节
     */
    public static byte[] inputToByte(InputStream in) throws IOException {
        // The stream passed in is closed along with the buffer when the block ends, also on a read
        // error. The 8192-byte buffer only limits each read, not the total size.
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public String getName() {
        return name;
    }

    public byte[] getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }
}
