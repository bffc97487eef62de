/*
 * Empty IForm used as SysSubsysController's edit form type; no fields.
 */
package org.cynevel.web.security.privilege.form;

import org.cynevel.web.support.IForm;

public class SysSubsysForm implements IForm {
}
