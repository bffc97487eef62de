/*
 * Callback that logs a request parameter name together with its rejected value.
 */
package org.cynevel.web.filter.log;

import org.cynevel.commons.init.context.Operator;

public interface IFilterAuditLog {
    void doFilterLog(final Operator operator, String name, String value);
}
