/*
 * Receives every request from the ueditor rich-text editor at one endpoint and hands it to
 * ActionEnter together with the configured resource and file roots. It sets UTF-8 and an HTML
 * content type, and opens the response to any origin. It checks whether the request is multipart,
 * so file uploads are passed as a MultipartHttpServletRequest and other actions as the plain
 * request. ActionEnter's result string is returned directly as the response body.
 */
package org.cynevel.web.controller;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.web.init.BaseConfigManager;
import org.cynevel.web.ueditor.ActionEnter;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

/**
 * ueditor在线上传文件
 */
@Controller
@RequestMapping(value = "/ueditor")
public class UploaderController {

    private static final Log LOG = LogFactory.getLog(UploaderController.class);

    /**
     * ***************百度editor在线上传文件*****************<br>
     *
     * @param request
     * @param response
     * @param model
     * @return
     * @throws IOException
     */
    @RequestMapping(value = "/jsp/index", method = { RequestMethod.GET,
            RequestMethod.POST, RequestMethod.OPTIONS })
    @ResponseBody
    protected String index(HttpServletRequest request,
                           HttpServletResponse response, Model model) throws IOException {
        return doUpload(request, response);
    }

    private String doUpload(HttpServletRequest request,
                            HttpServletResponse response)
            throws UnsupportedEncodingException {
        // The request encoding must be set before any parameter is read; otherwise non-ASCII form
        // fields would be decoded with the container default.
        request.setCharacterEncoding("utf-8");
        response.setCharacterEncoding("utf-8");
        response.setHeader("Content-Type", "text/html");

        // The editor configuration directory inside the deployed classes folder, found through the
        // real filesystem path of the web root.
        String rootPath = request.getServletContext().getRealPath("/")
                + "WEB-INF/classes/conf/";
        // The resolver is created here only to test whether the request is multipart; it does not
        // parse the request.
        CommonsMultipartResolver multipartResolver = new CommonsMultipartResolver(
                request.getServletContext());
        // A wildcard Access-Control-Allow-Origin lets a page from any origin read this response.
        response.setHeader("Access-Control-Allow-Origin", "*");
        LOG.debug(
                "上传文件:" + BaseConfigManager.getConfigration().getResRoot() + "|"
                + BaseConfigManager.getConfigration().getFileRoot());
        if (multipartResolver.isMultipart(request)) {
            // 将request变成多部分request
            MultipartHttpServletRequest multiRequest = (MultipartHttpServletRequest) request;
            String result = new ActionEnter(multiRequest, rootPath).exec(BaseConfigManager.getConfigration().getResRoot(),
                    BaseConfigManager.getConfigration().getFileRoot());
            return result;
        }
        // Non-multipart requests, such as the editor's configuration or listing calls, take the
        // same ActionEnter path with the plain request.
        return new ActionEnter(request, rootPath).exec(BaseConfigManager.getConfigration().getResRoot(),
                BaseConfigManager.getConfigration().getFileRoot());
    }
}
