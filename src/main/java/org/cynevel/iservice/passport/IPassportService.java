package org.cynevel.iservice.passport;

import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.Pair;
import org.cynevel.model.passport.vo.PassportVo;

/**
 * 通行证服务：用户的权限
 */
public interface IPassportService {

    /**
     * 按 search 的子系统、站点、用户名及用户类型查找用户的权限映射
     *
     * @return 用户的权限映射，键为资源地址
     */
    Map<String, Pair<String, Boolean>> findPermissionMapping(PassportVo vo);

    /**
     * 按 search 的子系统、站点、用户名及用户类型查找用户的权限标识
     */
    Set<String> findPermissions(PassportVo vo);
}
