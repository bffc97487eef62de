/*
 * Adds nothing to AbstractMqConsumeService; subclasses still supply all three abstract methods.
 */
package org.cynevel.web.msg.notice.service;

public abstract class AbstractSmsMqConsumeService extends AbstractMqConsumeService {

}
