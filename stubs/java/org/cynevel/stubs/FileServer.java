/*
 * Receives multipart uploads over loopback HTTP and writes each one to disk, numbering uploads
 * from 1 per server instance through a counter shared by all requests. The form fields go to a
 * properties file beside the stored file, and the answer's url joins the posted imgpath field with
 * the stored name. No request is served until start is called.
 */
package org.cynevel.stubs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.cynevel.web.ueditor.define.FileType;
import org.json.JSONObject;

/**
 * Stand-in for the file server that editor uploads are forwarded to: an HTTP server on loopback
 * answering POST /file/upFile. It parses the multipart form, stores the file as &lt;n&gt;&lt;type&gt; and the
 * posted parameters as &lt;n&gt;.properties in its directory, and answers JSON: state SUCCESS, url,
 * original name, type and size.
 */
public class FileServer {

    private final HttpServer server;
    private final File dir;
    private final AtomicInteger count = new AtomicInteger();

    public FileServer(String host, int port, String dir) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(host, port), 0);
        this.dir = new File(dir);
        server.createContext("/file/upFile", this::upload);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public File getDir() {
        return dir;
    }

    private void upload(HttpExchange exchange) throws IOException {
        List<FileItem> items;
        try {
            items = new FileUpload(new DiskFileItemFactory()).parseRequest(new RequestContext() {
                public String getCharacterEncoding() {
                    return "UTF-8";
                }

                public String getContentType() {
                    return exchange.getRequestHeaders().getFirst("Content-Type");
                }

                public int getContentLength() {
                    return -1;
                }

                public InputStream getInputStream() {
                    return exchange.getRequestBody();
                }
            });
        } catch (FileUploadException e) {
            throw new IOException(e);
        }
        Properties params = new Properties();
        FileItem file = null;
        for (FileItem item : items) {
            if (item.isFormField()) {
                params.setProperty(item.getFieldName(), item.getString("UTF-8"));
            } else {
                file = item;
            }
        }
        int n = count.incrementAndGet();
        String type = FileType.getSuffixByFilename(file.getName());
        dir.mkdirs();
        Files.write(new File(dir, n + type).toPath(), file.get());
        try (Writer out = new OutputStreamWriter(Files.newOutputStream(new File(dir, n + ".properties").toPath()), StandardCharsets.UTF_8)) {
            params.store(out, file.getName());
        }

        JSONObject answer = new JSONObject();
        answer.put("state", "SUCCESS");
        answer.put("url", params.getProperty("imgpath") + "/" + n + type);
        answer.put("original", file.getName());
        answer.put("type", type);
        answer.put("size", file.getSize());
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
