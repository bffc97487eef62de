/*
 * Resource and menu endpoints under /sysResource, built on BaseCrudController. Every query first
 * forces the subsystem code from BaseWebConf onto the request VO, overriding any value the caller
 * sent. Menu and tree results are localized in place before being returned. resetPermissions
 * pushes a role's new permissions into the live sessions of the users holding that role, then
 * refreshes their cached authorization.
 */
package org.cynevel.web.security.privilege.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.shiro.session.Session;
import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.cache.CacheKey;
import org.cynevel.commons.data.json.JsonTool;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.lang.string.I18nTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.spring.utils.SpringTool;
import org.cynevel.commons.tree.JsTreeNode;
import org.cynevel.commons.tree.TreeNode;
import org.cynevel.iservice.security.privilege.ISysResourceService;
import org.cynevel.iservice.security.privilege.ISysUserRoleService;
import org.cynevel.iservice.security.privilege.ISysUserService;
import org.cynevel.iservice.security.privilege.IVSysUserRoleService;
import org.cynevel.model.passport.vo.PassportVo;
import org.cynevel.model.security.privilege.po.SysResource;
import org.cynevel.model.security.privilege.po.VSysUserResource;
import org.cynevel.model.security.privilege.po.VSysUserRole;
import org.cynevel.model.security.privilege.vo.SysResourceListVo;
import org.cynevel.model.security.privilege.vo.SysResourceVo;
import org.cynevel.model.security.privilege.vo.VSysUserRoleListVo;
import org.cynevel.web.controller.BaseCrudController;
import org.cynevel.web.security.privilege.form.SysResourceForm;
import org.cynevel.web.security.privilege.form.SysResourceSearchForm;
import org.cynevel.web.session.RedisSessionDao;
import org.cynevel.web.session.SessionManagerBase;
import org.cynevel.web.shiro.common.autho.AuthorizationRefresher;
import org.cynevel.web.support.BaseWebConf;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/sysResource")
public class SysResourceController extends
        BaseCrudController<ISysResourceService, SysResourceListVo, SysResourceVo, SysResourceSearchForm, SysResourceForm, SysResource,Integer> {

    /**
     * Refreshes cached authorization for the keys collected in resetPermissions.
     */
    @Autowired
    private AuthorizationRefresher authorizationRefresher;

    @Override
    protected String getViewBasePath() {
        return "/security/privilege/";
    }

    @Autowired
    protected BaseWebConf baseWebConf;

    @RequestMapping("/listResourceTree")
    @ResponseBody
    public List<JsTreeNode> listResourceTree(SysResourceVo o) {
        // Overwrites any subsystem code sent by the client, then copies it into the search object
        // as well.
        setSubsysCode(o);
        o.getSearch().setSubsysCode(o.getSubsysCode());
        List<JsTreeNode> listResourceTree = getService().getAllResources(o);
        loadJsLocal(listResourceTree);
        return listResourceTree;
    }

    /**
     * Walks the tree depth first, replacing each node's text with its translation for the session
     * locale; a blank translation leaves the original text.
     */
    public static void loadJsLocal(List<JsTreeNode> jsTreeNodes) {
        for (JsTreeNode jsTreeNode : jsTreeNodes) {
            String text = I18nTool.getLocalStr(jsTreeNode.getText(), "menu", "views", SessionManagerBase.getLocale());
            if (StringTool.isNotBlank(text)) {
                jsTreeNode.setText(text);
            }
            loadJsLocal(jsTreeNode.getChildren());
        }
    }

    @RequestMapping("/resetPermissions")
    @ResponseBody
    public Integer resetPermissions(SysResourceVo o) {
        setSubsysCode(o);
        // A null roleId skips all session and authorization updates, and null is returned as is.
        Integer roleId = getService().resetPermissions(o);
        RedisSessionDao redisSessionDao = SpringTool.getBean("redisSessionDao");
        if (roleId != null) {
            VSysUserRoleListVo vSysUserRoleListVo = new VSysUserRoleListVo();
            vSysUserRoleListVo.getSearch().setRoleId(roleId);
            Map<String, Object> map = new HashMap<String, Object>(3, 1.0f);
            map.put("roleId", roleId);
            vSysUserRoleListVo.setConditions(map);
            // Finds every user holding the role; each is handled in the loop below.
            final List<VSysUserRole> sysUserRoles = DubboTool.getService(IVSysUserRoleService.class).andSearch(vSysUserRoleListVo);
            final List<String> ids=new ArrayList<String>();
            String sessionKey = "session:" + CommonContext.get().getSiteParentId() + "," + CommonContext.get().getSiteUserId() + "," + CommonContext.get().getSiteId() + ":";
            for (VSysUserRole vSysUserRole : sysUserRoles) {
                // Builds the authorization cache key from site id, user type, username and the row
                // id, in that order.
                String id = CacheKey.getCacheKey(new String[]{vSysUserRole.getSiteId() + "", vSysUserRole.getUserType(), vSysUserRole.getUsername(), vSysUserRole.getId() + ""});
                ids.add(id);
                // Each active session of the user gets a freshly fetched URL permission map under
                // S_USER_PERMISSIONS and is then written back through redisSessionDao, so the
                // stored session carries it.
                Set<String> keys = redisSessionDao.getUserActiveSessions(vSysUserRole.getUserType(), vSysUserRole.getUserId());
                for (String key : keys) {
                    Session session = redisSessionDao.getSessionByKey(key);
                    Map<String, Pair<String, Boolean>> urlPermission = fetchUrlPermission(vSysUserRole);
                    session.setAttribute("S_USER_PERMISSIONS", urlPermission);
                    redisSessionDao.update(session);
                }
            }
            // Runs once, after all sessions are updated, for every collected key.
            authorizationRefresher.refesh(ids);
        }
        return roleId;
    }

    /**
     * The subsystem code always comes from BaseWebConf, never from the request.
     */
    protected void setSubsysCode(SysResourceVo o) {
        o.setSubsysCode(baseWebConf.getSubsysCode());
    }

    /**
     * Looks up the URL permission mapping for the user in the role row, searched by subsystem,
     * site, username and user type.
     */
    private Map<String, Pair<String, Boolean>> fetchUrlPermission(VSysUserRole vSysUserRole) {
        PassportVo vo = new PassportVo();
        vo.getSearch().setSubsysCode(vSysUserRole.getSubsysCode());
        vo.getSearch().setSiteId(vSysUserRole.getSiteId());
        vo.getSearch().setUsername(vSysUserRole.getUsername());
        vo.getSearch().setUserType(vSysUserRole.getUserType());
        return DubboTool.getService(ISysUserService.class).findPermissionMapping(vo);
    }

    @RequestMapping("/fetchAllMenus")
    @ResponseBody
    public String fetchAllMenus() {
        SysResourceVo o = new SysResourceVo();
        setSubsysCode(o);
        o.getSearch().setUserId(SessionManagerBase.getUserId());
        o.getSearch().setSubsysCode(o.getSubsysCode());
        List<TreeNode<VSysUserResource>> menuNodeList = getService().getAllMenus(o);
        loadLocal(menuNodeList);
        return JsonTool.toJson(menuNodeList);
    }

    /**
     * Fills resourceRName on every node with the translation when one exists, otherwise with
     * resourceName; it recurses only into nodes that have children.
     */
    public static void loadLocal(List<TreeNode<VSysUserResource>> menuNodeList) {
        for (TreeNode<VSysUserResource> vSysUserResourceTreeNode : menuNodeList) {
            String text = I18nTool.getLocalStr(vSysUserResourceTreeNode.getObject().getResourceName(), "menu", "views", SessionManagerBase.getLocale());
            if (StringTool.isNotBlank(text)) {
                vSysUserResourceTreeNode.getObject().setResourceRName(text);
            } else {
                vSysUserResourceTreeNode.getObject().setResourceRName(vSysUserResourceTreeNode.getObject().getResourceName());
            }
            if (vSysUserResourceTreeNode.getChildren().size() > 0) {
                loadLocal(vSysUserResourceTreeNode.getChildren());
            }
        }
    }

    @RequestMapping("/fetchRootMenus")
    @ResponseBody
    public String fetchRootMenus() {
        SysResourceVo o = new SysResourceVo();
        setSubsysCode(o);
        o.getSearch().setUserId(SessionManagerBase.getUserId());
        o.getSearch().setSubsysCode(o.getSubsysCode());
        List<TreeNode<VSysUserResource>> menuNodeList = getService().getRootMenus(o);
        loadLocal(menuNodeList);
        return JsonTool.toJson(menuNodeList);
    }

    @RequestMapping("/fetchSubMenus")
    @ResponseBody
    public String fetchSubMenus(@RequestParam("parentId") Integer parentId) {
        SysResourceVo o = new SysResourceVo();
        setSubsysCode(o);
        o.getSearch().setUserId(SessionManagerBase.getUserId());
        o.getSearch().setParentId(parentId);
        o.getSearch().setSubsysCode(o.getSubsysCode());
        List<TreeNode<VSysUserResource>> menuNodeList = getService().getSubMenus(o);
        loadLocal(menuNodeList);
        return JsonTool.toJson(menuNodeList);
    }

    private ISysUserRoleService getSysUserRoleService() {
        return DubboTool.getService(ISysUserRoleService.class);
    }
}
