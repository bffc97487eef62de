/*
 * Drives the rich-text editor endpoint through the dispatcher as alice: the config action, an
 * image upload, refused uploads and an unknown action. upload() builds the multipart body by hand,
 * so the file name, the size and the form fields are fully controlled. After a successful upload,
 * the test finds the file that the FileServer bean wrote under its directory, along with a
 * properties file of the parameters forwarded with it. The error tests compare whole response
 * bodies with BaseState JSON built by state(). fileServerDownAnswersState203 swaps a BaseWebConf
 * field by reflection and restores it in finally, because the application context is shared by
 * every test class.
 */
package org.cynevel.example;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.servlet.http.Cookie;

import org.cynevel.stubs.FileServer;
import org.cynevel.web.support.BaseWebConf;
import org.cynevel.web.ueditor.define.ActionState;
import org.cynevel.web.ueditor.define.BaseState;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** editor upload: config, forwarding the file to the file server, error states */
public class EditorUploadTest extends ExampleApp {

    /**
     * Marks the part boundaries in upload() and is repeated in the Content-Type header; it must
     * not occur inside any part's content.
     */
    private static final String BOUNDARY = "b0undary";

    /** a raw multipart/form-data POST (the dispatcher's multipart resolver parses it) */
    private static MockHttpServletRequestBuilder upload(Cookie session, String action, String fileName, byte[] bytes) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[][] fields = {{"action", action}, {"catePath", "news"}, {"objId", "7"}};
        for (String[] field : fields) {
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"upfile\"; filename=\"" + fileName
                + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(bytes);
        body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return post("/ueditor/jsp/index").cookie(session).contentType("multipart/form-data; boundary=" + BOUNDARY).content(body.toByteArray());
    }

    private static String state(int code) {
        // Builds the expected failure JSON with the same class the controller answers with, so the
        // comparison does not depend on the JSON layout.
        return new BaseState(false, code).toJSONString();
    }

    @Test
    public void configAndUploadForwardedToTheFileServer() throws Exception {
        Cookie session = signIn("alice");
        // The 2048000 limit reported here is the one the refusal test exceeds by one byte.
        mvc.perform(get("/ueditor/jsp/index").param("action", "config").cookie(session))
                .andExpect(jsonPath("$.imageActionName").value("uploadimage"))
                .andExpect(jsonPath("$.imageMaxSize").value(2048000));

        // Seven bytes, so the reported size must be 7.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        String answer = mvc.perform(upload(session, "uploadimage", "logo.png", png))
                .andExpect(jsonPath("$.state").value("SUCCESS"))
                .andExpect(jsonPath("$.original").value("logo.png"))
                .andExpect(jsonPath("$.type").value(".png"))
                .andExpect(jsonPath("$.size").value(png.length))
                .andReturn().getResponse().getContentAsString();

        String resRoot = context.getBean(BaseWebConf.class).getResRoot();
        // The url is resRoot, a slash, then the stored path; for example, with resRoot "/res" the
        // url "/res/news/x.png" leaves "news/x.png".
        String stored = new org.json.JSONObject(answer).getString("url").substring(resRoot.length() + 1);
        File dir = context.getBean(FileServer.class).getDir();
        assertArrayEquals(png, Files.readAllBytes(new File(dir, stored).toPath()));
        Properties params = new Properties();
        // A properties file sits next to the stored image under the same name with a .properties
        // extension.
        try (Reader in = new FileReader(new File(dir, stored.replace(".png", ".properties")), StandardCharsets.UTF_8)) {
            params.load(in);
        }
        assertEquals("example", params.getProperty("productCode"));
        // siteId comes from the defaultSiteId filter parameter, catePath and objId come from the
        // form, and userName comes from the session.
        assertEquals("1", params.getProperty("siteId"));
        assertEquals("news", params.getProperty("catePath"));
        assertEquals("7", params.getProperty("objId"));
        assertEquals("alice", params.getProperty("userName"));
        assertEquals(resRoot, params.getProperty("imgpath"));
    }

    @Test
    public void refusedUploadsAndUnknownActionAnswerTheirStates() throws Exception {
        Cookie session = signIn("alice");
        // A plain POST with no multipart file part answers code 5.
        mvc.perform(post("/ueditor/jsp/index").param("action", "uploadimage").cookie(session))
                .andExpect(content().string(state(5)));
        // This differs from the successful upload only in its name and size, so code 8 follows
        // from the .exe name.
        mvc.perform(upload(session, "uploadimage", "tool.exe", new byte[]{1}))
                .andExpect(content().string(state(8)));
        // One byte over imageMaxSize answers code 1.
        mvc.perform(upload(session, "uploadimage", "big.png", new byte[2048001]))
                .andExpect(content().string(state(1)));
        // An action that the endpoint does not handle answers UNKNOW_ERROR.
        mvc.perform(get("/ueditor/jsp/index").param("action", "listimage").cookie(session))
                .andExpect(content().string(new BaseState(false, ActionState.UNKNOW_ERROR).toJSONString()));
    }

    @Test
    public void fileServerDownAnswersState203() throws Exception {
        Cookie session = signIn("alice");
        BaseWebConf conf = context.getBean(BaseWebConf.class);
        Object fileRoot = ReflectionTestUtils.getField(conf, "fileRoot");
        // Port 1 on loopback normally refuses connections, so forwarding fails and the upload
        // answers code 203.
        ReflectionTestUtils.setField(conf, "fileRoot", "http://127.0.0.1:1/file");
        try {
            mvc.perform(upload(session, "uploadimage", "logo.png", new byte[]{1}))
                    .andExpect(content().string(state(203)));
        } finally {
            // The original value is restored even when the assertion fails, because later tests
            // share this bean.
            ReflectionTestUtils.setField(conf, "fileRoot", fileRoot);
        }
    }
}
