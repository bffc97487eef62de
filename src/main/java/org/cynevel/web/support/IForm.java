package org.cynevel.web.support;

/**
 * Form 标示
 */
public interface IForm {
}
