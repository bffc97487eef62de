package org.cynevel.web.sys.form;

import org.cynevel.web.support.IForm;

/**
 * 系统参数
 * 
 */
public class SysParamForm implements IForm {
}
