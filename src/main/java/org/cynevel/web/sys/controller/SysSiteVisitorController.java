/*
 * A CRUD controller for site-visitor records under /sysSiteVisitor, plus an endpoint that records
 * a visit. The gba handler fills the bound visitor object with the caller's IPv4 address as a
 * number, the current time, and the user and site ids from the session. It then inserts the object
 * through a Dubbo service that is looked up on each call. A failed insert is logged rather than
 * propagated, so the reply map is built from the object either way.
 */
package org.cynevel.web.sys.controller;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.net.IpTool;
import org.cynevel.commons.net.ServletTool;
import org.cynevel.iservice.sys.ISysSiteVisitorService;
import org.cynevel.model.sys.po.SysSiteVisitor;
import org.cynevel.model.sys.vo.SysSiteVisitorListVo;
import org.cynevel.model.sys.vo.SysSiteVisitorVo;
import org.cynevel.web.controller.BaseCrudController;
import org.cynevel.web.session.SessionManagerBase;
import org.cynevel.web.sys.form.SysSiteVisitorForm;
import org.cynevel.web.sys.form.SysSiteVisitorSearchForm;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 站点访客记录
 * 
 */
@Controller
@RequestMapping(value = "/sysSiteVisitor")
public class SysSiteVisitorController extends BaseCrudController<ISysSiteVisitorService, SysSiteVisitorListVo, SysSiteVisitorVo, SysSiteVisitorSearchForm, SysSiteVisitorForm, SysSiteVisitor, Long> {

    @Override
    protected String getViewBasePath() {
        return "/sys/";
    }

    private static final Log LOG = LogFactory.getLog(SysSiteVisitorController.class);

    @ResponseBody
    @RequestMapping(value = "/gba")
    public Map gba(SysSiteVisitorVo vo, HttpServletRequest request) {
        // Runs before vo.getResult() is dereferenced on the following lines.
        checkResult(vo);
        // The address is stored as a long, so the dotted string taken from the request is
        // converted first.
        vo.getResult().setIp(IpTool.ipv4StringToLong(ServletTool.getIpAddr(request)));
        vo.getResult().setStartTime(new Date());
        vo.getResult().setSysUserId(SessionManagerBase.getUserId());
        vo.getResult().setSiteId(SessionManagerBase.getSiteId());

        try {
            // On success, vo is replaced by the object the service returns. On failure, the
            // locally filled object is used for the reply.
            vo = getSysSiteVisitorService().insert(vo);
        } catch (Exception e) {

            LOG.error(e, "访客数据收集失败!");
        }
        return getVoMessage(vo);
    }

    ISysSiteVisitorService getSysSiteVisitorService() {

        return DubboTool.getService(ISysSiteVisitorService.class);
    }

}
