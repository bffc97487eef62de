/*
 * Serves the rich-text editor's backend requests, reading config.json from rootPath on every call.
 * The config action is answered with the whole file. An upload action gets a settings map (maxSize
 * as a Long, allowFiles as a String array) and is handed to BinaryUploader.save. Any other action,
 * or an unreadable config file, is answered with the UNKNOW_ERROR state as JSON.
 */
package org.cynevel.web.ueditor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.web.ueditor.define.ActionState;
import org.cynevel.web.ueditor.define.BaseState;
import org.cynevel.web.ueditor.upload.BinaryUploader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 编辑器请求的入口：按 action 参数答复配置或上传文件
 * <p/>
 * 配置文件为 rootPath 下的 config.json（纯 JSON）。上传动作的名称取自配置的 xxxActionName，
 * 大小上限及允许的扩展名取自 xxxMaxSize、xxxAllowFiles，xxx 为 image、video 或 file。
 */
public class ActionEnter {

    private static final Log LOG = LogFactory.getLog(ActionEnter.class);

    /**
     * 可上传的文件类别，即配置项的前缀
     */
    private static final String[] UPLOAD_TYPES = {"image", "video", "file"};

    private HttpServletRequest request;
    private String rootPath;

    public ActionEnter(HttpServletRequest request, String rootPath) {
        this.request = request;
        this.rootPath = rootPath;
    }

    /**
     * 执行请求的动作
     *
     * @param resRoot  资源根路径，转给文件服务器
     * @param fileRoot 文件服务器地址
     * @return 答复的 JSON 文本
     */
    public String exec(String resRoot, String fileRoot) {
        JSONObject config;
        try {
            // rootPath is joined by plain concatenation, so it must end with a separator: a root
            // of "/ue/" gives "/ue/config.json", while "/ue" would give "/ueconfig.json".
            config = new JSONObject(new String(Files.readAllBytes(Paths.get(rootPath + "config.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            LOG.error(e, "读取编辑器配置出错：{0}", rootPath + "config.json");
            return new BaseState(false, ActionState.UNKNOW_ERROR).toJSONString();
        }

        String action = request.getParameter("action");
        if ("config".equals(action)) {
            return config.toString();
        }
        for (String type : UPLOAD_TYPES) {
            // optString yields an empty string for a missing name key, so an unconfigured type
            // never matches a non-empty action, and a null action matches none. The first type in
            // UPLOAD_TYPES whose name matches wins.
            if (config.optString(type + "ActionName").equals(action)) {
                Map<String, Object> conf = new HashMap<>();
                conf.put("maxSize", config.getLong(type + "MaxSize"));
                JSONArray allowFiles = config.getJSONArray(type + "AllowFiles");
                String[] allows = new String[allowFiles.length()];
                for (int i = 0; i < allows.length; i++) {
                    allows[i] = allowFiles.getString(i);
                }
                conf.put("allowFiles", allows);
                return BinaryUploader.save(request, conf, resRoot, fileRoot);
            }
        }
        return new BaseState(false, ActionState.UNKNOW_ERROR).toJSONString();
    }
}
