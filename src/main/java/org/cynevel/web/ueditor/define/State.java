/*
 * Contract for a result with a success flag, named details and JSON output.
 */
package org.cynevel.web.ueditor.define;

public interface State {

    boolean isSuccess();

    void putInfo(String name, String val);

    void putInfo(String name, long val);

    String toJSONString();

}
