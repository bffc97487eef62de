package org.cynevel.stubs;

import org.cynevel.iservice.security.privilege.ISysDeptService;
import org.cynevel.iservice.security.privilege.ISysRoleResourceService;
import org.cynevel.iservice.security.privilege.ISysRoleService;
import org.cynevel.iservice.security.privilege.ISysSubsysService;
import org.cynevel.iservice.security.privilege.IVSysUserRoleService;
import org.cynevel.iservice.sys.ISysDictService;
import org.cynevel.iservice.sys.ISysParamService;
import org.cynevel.iservice.sys.ISysSiteVisitorService;
import org.cynevel.model.security.privilege.po.SysDept;
import org.cynevel.model.security.privilege.po.SysRole;
import org.cynevel.model.security.privilege.po.SysRoleResource;
import org.cynevel.model.security.privilege.po.SysSubsys;
import org.cynevel.model.security.privilege.po.VSysUserRole;
import org.cynevel.model.security.privilege.vo.SysDeptListVo;
import org.cynevel.model.security.privilege.vo.SysDeptVo;
import org.cynevel.model.security.privilege.vo.SysRoleListVo;
import org.cynevel.model.security.privilege.vo.SysRoleResourceListVo;
import org.cynevel.model.security.privilege.vo.SysRoleResourceVo;
import org.cynevel.model.security.privilege.vo.SysRoleVo;
import org.cynevel.model.security.privilege.vo.SysSubsysListVo;
import org.cynevel.model.security.privilege.vo.SysSubsysVo;
import org.cynevel.model.security.privilege.vo.VSysUserRoleListVo;
import org.cynevel.model.security.privilege.vo.VSysUserRoleVo;
import org.cynevel.model.sys.po.SysDict;
import org.cynevel.model.sys.po.SysParam;
import org.cynevel.model.sys.po.SysSiteVisitor;
import org.cynevel.model.sys.vo.SysDictListVo;
import org.cynevel.model.sys.vo.SysDictVo;
import org.cynevel.model.sys.vo.SysParamListVo;
import org.cynevel.model.sys.vo.SysParamVo;
import org.cynevel.model.sys.vo.SysSiteVisitorListVo;
import org.cynevel.model.sys.vo.SysSiteVisitorVo;
import org.springframework.stereotype.Component;

/**
 * Stand-ins for the backend services that need nothing beyond the common operations of MemoryService.
 */
public class StubServices {

    @Component
    public static class SysDeptService extends MemoryService<SysDeptListVo, SysDeptVo, SysDept> implements ISysDeptService {
        public SysDeptService() {
            super(SysDept.class);
        }
    }

    @Component
    public static class SysRoleService extends MemoryService<SysRoleListVo, SysRoleVo, SysRole> implements ISysRoleService {
        public SysRoleService() {
            super(SysRole.class);
        }
    }

    @Component
    public static class SysRoleResourceService extends MemoryService<SysRoleResourceListVo, SysRoleResourceVo, SysRoleResource>
            implements ISysRoleResourceService {
        public SysRoleResourceService() {
            super(SysRoleResource.class);
        }
    }

    @Component
    public static class SysSubsysService extends MemoryService<SysSubsysListVo, SysSubsysVo, SysSubsys> implements ISysSubsysService {
        public SysSubsysService() {
            super(SysSubsys.class);
        }
    }

    @Component
    public static class VSysUserRoleService extends MemoryService<VSysUserRoleListVo, VSysUserRoleVo, VSysUserRole>
            implements IVSysUserRoleService {
        public VSysUserRoleService() {
            super(VSysUserRole.class);
        }
    }

    @Component
    public static class SysDictService extends MemoryService<SysDictListVo, SysDictVo, SysDict> implements ISysDictService {
        public SysDictService() {
            super(SysDict.class);
        }
    }

    @Component
    public static class SysParamService extends MemoryService<SysParamListVo, SysParamVo, SysParam> implements ISysParamService {
        public SysParamService() {
            super(SysParam.class);
        }
    }

    @Component
    public static class SysSiteVisitorService extends MemoryService<SysSiteVisitorListVo, SysSiteVisitorVo, SysSiteVisitor>
            implements ISysSiteVisitorService {
        public SysSiteVisitorService() {
            super(SysSiteVisitor.class);
        }
    }
}
