/*
 * Declares UNKNOW_ERROR as the only error constant for editor actions.
 */
package org.cynevel.web.ueditor.define;

/**
 * UEditor 定义错误常量类
 */
public enum ActionState {
    UNKNOW_ERROR;
}
