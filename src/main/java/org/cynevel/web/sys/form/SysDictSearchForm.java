package org.cynevel.web.sys.form;

import org.cynevel.web.support.IForm;

/**
 * 数据字典
 * 
 */
public class SysDictSearchForm implements IForm {
}
