/*
 * Sends one multipart/form-data POST over HttpURLConnection. It writes each parameter with a
 * non-null value as a text part, then the optional file part under FILE_FIELD, then the closing
 * boundary, and reads the whole response body as UTF-8 text. The connection is disconnected in
 * every case, also when writing or reading throws.
 */
package org.cynevel.commons.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * HTTP 客户端
 */
public class HttpClient {

    /**
     * 上传文件在表单中的字段名
     */
    public static final String FILE_FIELD = "file";

    /**
     * Multipart boundaries and part headers are separated by CRLF line ends, as the format
     * requires.
     */
    private static final String CRLF = "\r\n";

    /**
     * 以 multipart/form-data 方式 POST 表单参数和一个文件（字段名 file，文件名取 ImageItem 的名称）
     *
     * @param url    地址
     * @param params 表单参数，值为 null 的参数不发送
     * @param item   文件，为 null 时只发送参数
     * @return 响应
     */
    public Response multPartURL(String url, List<PostParameter> params, ImageItem item) throws IOException {
        // A random UUID with its dashes removed makes the boundary unlikely to occur inside any
        // part's content.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = connection.getOutputStream()) {
                for (PostParameter param : params) {
                    if (param.getValue() == null) {
                        continue;
                    }
                    write(out, "--" + boundary + CRLF
                            + "Content-Disposition: form-data; name=\"" + param.getName() + "\"" + CRLF + CRLF
                            + param.getValue() + CRLF);
                }
                if (item != null) {
                    String contentType = item.getContentType() == null ? "application/octet-stream" : item.getContentType();
                    write(out, "--" + boundary + CRLF
                            + "Content-Disposition: form-data; name=\"" + FILE_FIELD + "\"; filename=\"" + item.getName() + "\"" + CRLF
                            + "Content-Type: " + contentType + CRLF + CRLF);
                    out.write(item.getContent());
                    // This CRLF ends the file's bytes before the closing boundary line.
                    write(out, CRLF);
                }
                // The trailing "--" marks the last boundary and ends the body.
                write(out, "--" + boundary + "--" + CRLF);
            }
            int status = connection.getResponseCode();
            // For status 400 and above the body is read from the error stream. That stream may be
            // null when the server sent no body, and then the body is the empty string.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response(status, in == null ? "" : new String(ImageItem.inputToByte(in), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
