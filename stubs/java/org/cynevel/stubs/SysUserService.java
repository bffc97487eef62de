package org.cynevel.stubs;

import java.util.Map;

import org.cynevel.commons.bean.Pair;
import org.cynevel.iservice.security.privilege.ISysUserService;
import org.cynevel.model.passport.vo.PassportVo;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.vo.SysUserListVo;
import org.cynevel.model.security.privilege.vo.SysUserVo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the user service: users in memory; permission mapping as the passport stand-in computes it.
 */
@Component
public class SysUserService extends MemoryService<SysUserListVo, SysUserVo, SysUser> implements ISysUserService {

    @Autowired
    private PassportService passportService;

    public SysUserService() {
        super(SysUser.class);
    }

    @Override
    public Map<String, Pair<String, Boolean>> findPermissionMapping(PassportVo vo) {
        return passportService.findPermissionMapping(vo);
    }
}
