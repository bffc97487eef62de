/*
 * Holds the result of an editor action: a success flag plus free-form fields. It is rendered as
 * JSON, where "state" carries the message looked up from either a numeric code or an ActionState.
 */
package org.cynevel.web.ueditor.define;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 编辑器动作的结果，渲染为 {"state": 结果码对应的文本, 其他信息...}
 */
public class BaseState implements State {

    /**
     * 结果码 -> 文本
     */
    private static final Map<Integer, String> CODE_INFO = new HashMap<>();
    private static final Map<ActionState, String> ACTION_STATE_INFO = new EnumMap<>(ActionState.class);

    static {
        CODE_INFO.put(1, "文件大小超出限制");
        CODE_INFO.put(5, "上传表单不是multipart/form-data类型");
        CODE_INFO.put(8, "不允许的文件格式");
        CODE_INFO.put(203, "文件上传失败");
        ACTION_STATE_INFO.put(ActionState.UNKNOW_ERROR, "未知错误");
    }

    private boolean state;
    private String info;
    private Map<String, Object> infoMap = new HashMap<>();

    public BaseState(boolean state, int infoCode) {
        this.state = state;
        // A code missing from CODE_INFO, such as 2, leaves info null.
        this.info = CODE_INFO.get(infoCode);
    }

    public BaseState(boolean state, ActionState actionState) {
        this.state = state;
        this.info = ACTION_STATE_INFO.get(actionState);
    }

    @Override
    public boolean isSuccess() {
        return state;
    }

    @Override
    public void putInfo(String name, String val) {
        infoMap.put(name, val);
    }

    @Override
    public void putInfo(String name, long val) {
        infoMap.put(name, val);
    }

    @Override
    public String toJSONString() {
        // The success flag is never written. Only the text goes under "state", replacing any
        // "state" added through putInfo, and a null info leaves the key out because org.json drops
        // null values on put.
        JSONObject json = new JSONObject(infoMap);
        json.put("state", info);
        return json.toString();
    }
}
