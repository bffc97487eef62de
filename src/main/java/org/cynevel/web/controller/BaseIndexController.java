/*
 * Serves helper endpoints for the post-login home page. language reports the current locale, the
 * available languages and their translated labels as a JSON string. changeLanguage stores a new
 * locale in the session and reports the outcome in the current locale's messages. content fetches
 * the logged-in user's child menus under a parent node through a Dubbo service, localizes them,
 * and renders them with a fixed include view.
 */
package org.cynevel.web.controller;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;
import org.cynevel.commons.dict.DictTool;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.lang.string.I18nTool;
import org.cynevel.commons.tree.TreeNode;
import org.cynevel.iservice.security.privilege.ISysResourceService;
import org.cynevel.model.security.privilege.po.VSysUserResource;
import org.cynevel.model.security.privilege.vo.SysResourceVo;
import org.cynevel.web.enums.DictEnum;
import org.cynevel.web.security.privilege.controller.SysResourceController;
import org.cynevel.web.session.SessionManagerBase;
import org.cynevel.web.support.BaseWebConf;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 登录默认首页的辅助Controller类
 *
 */
public class BaseIndexController {

    /**
     * View name rendered by content for the submenu fragment.
     */
    private static final String INDEX_CONTENT_URI = "index.include/content";

    @Autowired
    private BaseWebConf baseWebConf;

    /**
     * 返回能用的语言列表和当前的语言
     *
     * @return
     */
    @RequestMapping(value = "index/language")
    @ResponseBody
    protected String language() {
        // languageCurrent is the Locale's toString form, such as "zh_CN", and it is used both as
        // the reported value and as the key for loading the i18n dictionaries.
        JSONObject jb = new JSONObject();
        String languageCurrent = CommonContext.get().getLocale().toString();
        @SuppressWarnings("rawtypes")
        Map languageDicts = DictTool.get(DictEnum.COMMON_LANGUAGE);
        Map<String, Map<String, Map<String, String>>> dicts = I18nTool.getDictsMap(languageCurrent);//加载所有字典项
        jb.put("languageCurrent", languageCurrent);
        jb.put("languageDicts", languageDicts);
        // Assumes the loaded dictionaries contain a "common" module with a "language" entry; only
        // that slice is returned, not the whole map.
        jb.put("languageI18n", dicts.get("common").get("language"));
        return jb.toString();
    }

    /**
     * 可以更新用户当前语言到数据库（现在不需要）
     *
     * @param newLocale
     */
    protected void updateUserLanguage(Locale newLocale) {

    }

    /**
     * 切换语言，并保存到当前会话上
     *
     * @param request
     * @param response
     * @param lang
     * @param country
     * @return 操作结果信息
     */
    @RequestMapping(value = "index/language/change")
    @ResponseBody
    protected String changeLanguage(HttpServletRequest request, HttpServletResponse response,
                                    @RequestParam(value = "lang") String lang, @RequestParam(value = "country") String country) {
        // Stays false when setting the session locale or the update hook throws; the exception is
        // swallowed and the client gets the failure message instead.
        Boolean changed = false;
        try {
            SessionManagerBase.setLocale(new Locale(lang, country));
            updateUserLanguage(new Locale(lang, country));
            changed = true;
        } catch (Exception e) {
        }
        // Messages are looked up for whatever locale CommonContext holds at this point, and the
        // map must contain a "common" module.
        Map<String, Map<String, String>> messages = I18nTool.getI18nMap(CommonContext.get().getLocale().toString())
                .get("messages");
        JSONObject jb = new JSONObject();
        // The reply is always a JSON object with a boolean "result" and a localized "msg".
        if (changed) {
            jb.put("result", true);
            jb.put("msg", messages.get("common").get("save.success"));
        } else {
            jb.put("result", false);
            jb.put("msg", messages.get("common").get("save.failed"));
        }
        return jb.toString();
    }

    /**
     * 加载当前用户在指定父节点下的子菜单，放入model的command变量中
     *
     * @param parentId
     * @param request
     * @param response
     * @param model
     * @return
     */
    @RequestMapping("index/content")
    protected String content(@RequestParam(value = "parentId") Integer parentId,
                             HttpServletRequest request, HttpServletResponse response, Model model) {
        // The search is scoped to the session user, the requested parent node and this
        // application's subsystem code, so different users get different submenus for the same
        // parentId.
        SysResourceVo o = new SysResourceVo();
        o.getSearch().setUserId(SessionManagerBase.getUserId());
        o.getSearch().setParentId(parentId);
        o.getSearch().setSubsysCode(baseWebConf.getSubsysCode());
        List<TreeNode<VSysUserResource>> menuNodeList = DubboTool.getService(ISysResourceService.class).getSubMenus(o);
        //加载本地语言
        SysResourceController.loadLocal(menuNodeList);
        model.addAttribute("command", menuNodeList);

        return INDEX_CONTENT_URI;
    }

}
