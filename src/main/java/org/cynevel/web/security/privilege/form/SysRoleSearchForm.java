/*
 * Empty IForm implementation for role search criteria; declares no fields.
 */
package org.cynevel.web.security.privilege.form;

import org.cynevel.web.support.IForm;

public class SysRoleSearchForm implements IForm {
}
