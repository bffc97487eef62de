/*
 * Holds web-site settings that Spring injects from placeholder properties. The URL roots are
 * handed out with the literal {site.context.path} token replaced by
 * BaseCtxLoaderListener.ContextPath. The replacement runs on each getter call, not at injection,
 * so the result reflects that static field at call time and the field must be set before any root
 * is read. The page-cache expiry and key prefix can be overridden through their setters after
 * injection. The key prefix is returned joined to the inherited idc and separator values.
 */
package org.cynevel.web.support;

import org.cynevel.commons.support.CommonConf;
import org.cynevel.web.init.BaseCtxLoaderListener;
import org.springframework.beans.factory.annotation.Value;

public class BaseWebConf extends CommonConf {

    @Value("${form.package.pattern}")
    private String formPackagePattern;

    /**
     * This field has no property binding, so it stays null until setSubsysCode is called.
     */
    private String subsysCode;


    /**
     * 网站根目录
     */
    @Value("${website.uri}")
    private String root;

    /**
     * 资源根目录
     */
    @Value("${ressite.uri}")
    private String resRoot;
    /**
     * 文件根目录
     */
    @Value("${filesite.uri}")
    private String fileRoot;

    /**
     * 图片根目录
     */
    @Value("${imgsite.uri}")
    private String imgRoot;

    /* 静态资源 */
    @Value("${comressite.uri}")
    private String resComRoot ;

    /**
     * Media Server IP
     */
    @Value("${mdsite.ip}")
    private String mdIp;

    /**
     * Media Server Root
     */
    @Value("${mdsite.uri}")
    private String mdRoot;

    /**
     * 错误页面
     */
    @Value("${error.page}")
    private String errorPage;

    /**
     *  错误信息
     */
    @Value("${error.message}")
    private String errorMessage;
    /**
     * 页面缓存时间
     */
    @Value("${pageCache.redis.expire}")
    private Integer rdTimePage;
    /**
     * 页面缓存key前缀
     */
    @Value("${pageCache.redis.keyPrefix}")
    private String keyPrefix;

    public void setRdTimePage(Integer rdTimePage) {
        this.rdTimePage = rdTimePage;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    /**
     * Prepends the inherited idc value and separator to the prefix. For example, idc a, separator
     * : and prefix page give a:page.
     */
    public String getKeyPrefix() {
        return getIdc()+getSplit()+keyPrefix;
    }

    /**
     * 获取页面缓存时间
     * @return
     */
    public Integer getRdTimePage() {
        return rdTimePage;
    }



    public void setSubsysCode(String subsysCode) {
        this.subsysCode = subsysCode;
    }

    public String getFormPackagePattern() {
        return formPackagePattern;
    }

    public String getSubsysCode() {
        return subsysCode;
    }



    public String getResComRoot() {
        return resComRoot.replace("{site.context.path}", BaseCtxLoaderListener.ContextPath);
    }



    public String getRoot() {
        return root.replace("{site.context.path}", BaseCtxLoaderListener.ContextPath);
    }

    public String getResRoot() {
        return resRoot.replace("{site.context.path}", BaseCtxLoaderListener.ContextPath);
    }

    public String getFileRoot() {
        return fileRoot.replace("{site.context.path}", BaseCtxLoaderListener.ContextPath);
    }


    public String getImgRoot() {
        return imgRoot.replace("{site.context.path}", BaseCtxLoaderListener.ContextPath);
    }


    /**
     * Returned exactly as injected, without the context-path substitution that the root getters
     * apply.
     */
    public String getMdIp() {
        return mdIp;
    }

    public String getMdRoot() {
        return mdRoot.replace("{site.context.path}", BaseCtxLoaderListener.ContextPath);
    }

    public String getErrorPage() {
        return errorPage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
