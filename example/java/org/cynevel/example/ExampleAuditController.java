package org.cynevel.example;

import javax.servlet.http.HttpServletRequest;

import org.cynevel.commons.enums.YesNot;
import org.cynevel.commons.support._Module;
import org.cynevel.model.log.audit.annotation.IAudit;
import org.cynevel.model.log.audit.enums.OpType;
import org.cynevel.web.log.audit.AuditLogTool;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The example's audited handlers: a note on a row, and a password change whose form is kept out of
 * the log. Each adds an action log and answers the client's details.
 */
@Controller
@RequestMapping(value = "/example/audit")
public class ExampleAuditController {

    @IAudit(module = _Module.COMMON, opType = OpType.UPDATE, desc = "audit.note")
    @RequestMapping(value = "/note")
    public String note(HttpServletRequest request, Model model) {
        AuditLogTool.log(request, "audit.note.saved");
        model.addAttribute("client", AuditLogTool.getClientInfo(request));
        return "/example/AuditNote";
    }

    @IAudit(module = _Module.COMMON, opType = OpType.UPDATE, desc = "audit.password", ignoreForm = YesNot.YES)
    @RequestMapping(value = "/password")
    public String password(HttpServletRequest request, Model model) {
        AuditLogTool.log(request, "audit.password.changed");
        model.addAttribute("client", AuditLogTool.getClientInfo(request));
        return "/example/AuditPassword";
    }
}
