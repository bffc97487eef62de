/*
 * A no-op implementation of the subject callback that ignores every argument, for setups where
 * nothing needs to happen after a subject is created.
 */
package org.cynevel.web.shiro.common.servlet.intercepter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.subject.Subject;

public class NullSubjectInterceptor implements ISubjectInterceptor {
    @Override
    public void afterCreate(HttpServletRequest request, HttpServletResponse response, Subject subject) {

    }
}
