package org.cynevel.web.sys.form;

import org.cynevel.web.support.IForm;

/**
 * 站点访客记录
 * 
 */
public class SysSiteVisitorForm implements IForm {
}
