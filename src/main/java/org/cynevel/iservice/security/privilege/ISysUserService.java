package org.cynevel.iservice.security.privilege;

import java.util.Map;

import org.cynevel.commons.bean.Pair;
import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.passport.vo.PassportVo;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.vo.SysUserListVo;
import org.cynevel.model.security.privilege.vo.SysUserVo;

/**
 * 系统用户服务
 */
public interface ISysUserService extends IBaseService<SysUserListVo, SysUserVo, SysUser> {

    /**
     * 按 search 的子系统、站点、用户名及用户类型查找用户的权限映射
     *
     * @return 用户的权限映射，键为资源地址
     */
    Map<String, Pair<String, Boolean>> findPermissionMapping(PassportVo vo);
}
