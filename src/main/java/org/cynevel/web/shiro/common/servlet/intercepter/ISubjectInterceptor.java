/*
 * A callback that receives the request, the response and a Shiro subject right after that subject
 * is created.
 */
package org.cynevel.web.shiro.common.servlet.intercepter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.subject.Subject;

public interface ISubjectInterceptor {
    void afterCreate(HttpServletRequest request, HttpServletResponse response, Subject subject);
}
