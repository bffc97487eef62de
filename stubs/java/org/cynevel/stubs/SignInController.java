package org.cynevel.stubs;

import java.util.List;
import java.util.Map;

import org.apache.shiro.SecurityUtils;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.vo.SysUserListVo;
import org.cynevel.web.session.SessionManagerBase;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Stand-in for the sign-in service: GET /stub/login?username= signs the stored user in without a
 * password and answers the new session id.
 */
@Controller
public class SignInController {

    @Autowired
    private SysUserService sysUserService;

    @RequestMapping("/stub/login")
    @ResponseBody
    public String login(@RequestParam("username") String username) {
        SysUserListVo listVo = new SysUserListVo();
        listVo.getSearch().setUsername(username);
        List<SysUser> users = sysUserService.search(listVo).getResult();
        if (users.isEmpty()) {
            return "unknown user";
        }
        SysUser user = users.get(0);
        CommonContext.get().setUserId(user.getId());
        CommonContext.get().setUserType(user.getUserType());
        SessionManagerBase.newSession(SecurityUtils.getSubject());
        SessionManagerBase.setUser(user);
        SessionManagerBase.setAttribute("S_USER_ID", user.getId());
        SessionManagerBase.setAttribute("S_SITE_ID", user.getSiteId());
        Map<String, ?> permissions = SessionManagerBase.fetchUrlPermission(user);
        SessionManagerBase.setAttribute("S_USER_PERMISSIONS", permissions);
        return SessionManagerBase.getId();
    }
}
