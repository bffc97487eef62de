/*
 * Identifies a dictionary by module and type; DictTool searches on both.
 */
package org.cynevel.commons.dict;

import org.cynevel.commons.support.IModule;

/**
 * 字典枚举：字典所属模块及字典类型
 */
public interface IDictEnum {

    IModule getModule();

    String getType();
}
