/*
 * Empty IForm used as SysUserController's search form type; no fields.
 */
package org.cynevel.web.security.privilege.form;

import org.cynevel.web.support.IForm;

public class SysUserSearchForm implements IForm {
}
