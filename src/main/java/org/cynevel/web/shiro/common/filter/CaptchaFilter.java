/*
 * Serves captcha images as a Shiro filter. The request path is matched against a template to get a
 * suffix, and the suffix is checked against the URLs supported by the optional
 * ICaptchaUrlResolver. A Kaptcha Producer built from per-style property files then makes the text
 * and the image. The text is stored in the session under a key tied to the suffix, so a later
 * check can compare user input with it. Every request ends the filter chain here, whether it gets
 * an image or a 404.
 */
package org.cynevel.web.shiro.common.filter;

import com.google.code.kaptcha.Producer;
import com.google.code.kaptcha.util.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.web.filter.AccessControlFilter;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.web.session.SessionManagerBase;
import org.cynevel.web.shiro.common.captcha.ICaptchaStyleResolver;
import org.cynevel.web.shiro.common.captcha.ICaptchaUrlEnum;
import org.cynevel.web.shiro.common.captcha.ICaptchaUrlResolver;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 验证码生成过滤器.
 */
public class CaptchaFilter extends AccessControlFilter {

    private static final Log LOG = LogFactory.getLog(CaptchaFilter.class);
    private static final String WEB_CAPTCHA = "web-captcha-";
    private static final String PROPERTIES = ".properties";
    private static final String DEFAULT_NAME = "default";

    /**
     * Matched after the context path; the (\w+) group marks the captcha name that is compared with
     * the supported suffixes.
     */
    private static final String captchaTemplate = "/captcha/(\\w+).html";

    private Log log = LogFactory.getLog(getClass());
    private ICaptchaStyleResolver captchaStyleResolver;
    private ICaptchaUrlResolver captchaUrlResolver;
    /**
     * 站点级别样式缓存
     */
    private ConcurrentHashMap<Integer, Producer> siteConfigs = new ConcurrentHashMap<Integer, Producer>();

    /**
     * Always returns false, so Shiro calls onAccessDenied, which also returns false; the response
     * is fully written here. The text is saved to the session before the image is written, so the
     * session holds the text shown in the image.
     */
    @Override
    protected boolean isAccessAllowed(ServletRequest servletRequest, ServletResponse servletResponse, Object mappedValue) throws Exception {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;

        String captchaSuffix = urlSuffix(request.getContextPath(), request.getRequestURI());
        //对可允许的URL集合进行白名单校验
        if (!this.isValidReqest(captchaSuffix)) {
            log.error("验证码生成器:非法请求URL:{0},被拒绝!返回404", request.getRequestURI());
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return false;
        }
        Producer producer = getProducer(request);
        String capText = producer.createText();
        this.saveToSession(request, captchaSuffix, capText);
        writeImage(response, producer, capText);

        return false;
    }

    /**
     * With no URL resolver, every suffix passes. With a resolver, a suffix passes only if it
     * equals some entry's getSuffix, so an empty list rejects all suffixes.
     */
    private boolean isValidReqest(String captchaSuffix) {
        boolean isValidReqest = true;
        if (captchaUrlResolver != null) {
            isValidReqest = false;
            List<ICaptchaUrlEnum> captchaUrlEnums = captchaUrlResolver.getSupportUrls();
            for (ICaptchaUrlEnum captchaUrlEnum : captchaUrlEnums) {
                if (captchaSuffix.equals(captchaUrlEnum.getSuffix())) {
                    isValidReqest = true;
                    break;
                }
            }
        }
        return isValidReqest;
    }

    private Producer getProducer(HttpServletRequest req) {
        Producer producer = null;
        //每次从配置文件重新生成并写入站点缓存
        if (null == producer) {
            // Style files are read from WEB-INF/classes/conf/ under the web application's real
            // root path.
            String rootPath = req.getServletContext().getRealPath("/") + "WEB-INF/classes/conf/";
            producer = getProducerFromFile(rootPath);
            // The entry for the current site is replaced on each call; a current context is
            // required, because its site ID is the key.
            siteConfigs.put(CommonContext.get().getSiteId(), producer);
        }
        return producer;
    }

    //加上 S_CAPTCHA_PREFIX_ 前缀保存到会话,用于校验.
    public void saveToSession(HttpServletRequest request, String captchSuffix, String capText) {
        // Each captcha suffix has its own session slot, so a new image for the same suffix
        // overwrites the earlier text while other suffixes keep theirs.
        SessionManagerBase.setAttribute("S_CAPTCHA_PREFIX_"+captchSuffix, capText);
    }

    private String urlSuffix(String contextPath, String requestURI) {
        return StringTool.matchTemplate(contextPath + captchaTemplate, requestURI);
    }


    private void writeImage(HttpServletResponse resp, Producer producer, String capText) throws IOException {
        // Expires 0 and the no-cache headers keep browsers and proxies from reusing an earlier
        // image, which would no longer match the session text.
        resp.setDateHeader("Expires", 0);
        resp.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
        resp.addHeader("Cache-Control", "post-check=0, pre-check=0");
        resp.setHeader("Pragma", "no-cache");
        resp.setContentType("image/jpeg");

        BufferedImage bi = producer.createImage(capText);
        ServletOutputStream out = resp.getOutputStream();
        ImageIO.write(bi, "jpg", out);
    }

    /**
     * Returning false stops the filter chain after isAccessAllowed has already written the image
     * or the 404 status.
     */
    @Override
    protected boolean onAccessDenied(ServletRequest servletRequest, ServletResponse servletResponse) throws Exception {
        return false;
    }


    /**
     * Looks up the producer stored for the current site, giving null when there is no context or
     * no entry.
     */
    private Producer getProducerFromCache() {
        ContextParam commonContext = CommonContext.get();
        Producer producer = null;
        if (commonContext != null) {
            producer = siteConfigs.get(commonContext.getSiteId());
        }
        return producer;
    }


    /**
     * Picks a config in this order: the named style's file as adjusted by the resolver's custom;
     * the file config itself if custom returns null; then the resolver's default, or Kaptcha
     * defaults from empty Properties when no resolver is set. A blank style name or "default"
     * skips the file lookup.
     */
    private Producer getProducerFromFile(String rootPath) {
        Config config = null;
        if (captchaStyleResolver != null) {
            String styleName = captchaStyleResolver.getStyle(CommonContext.get());//模版名称
            Config configByFile = null;
            if (StringTool.isNotBlank(styleName) && !DEFAULT_NAME.equals(styleName)) {
                configByFile = loadConfig(rootPath, styleName);
            }
            if (configByFile != null) {
                config = captchaStyleResolver.custom(configByFile);
                if (config == null) {
                    LOG.error("无法找到应用要求的验证码样式名称:{0},将使用默认样式!", styleName);
                    config = configByFile;
                }
            }
        }
        if (config == null) {//读取不到文件则用默认配置，未配置样式解析器时用Kaptcha的默认配置
            config = captchaStyleResolver == null ? new Config(new Properties()) : captchaStyleResolver.getDefault();
        }
        return config.getProducerImpl();
    }

    //加载验证码配置文件帮助方法.
    private Config loadConfig(String rootPath, String styleName) {
        // For example, style "blue" resolves to web-captcha-blue.properties under rootPath; a load
        // failure is logged, and the null result sends the caller to the default config.
        File file = new File(rootPath + WEB_CAPTCHA + styleName + PROPERTIES);
        try {
            Properties properties = PropertiesLoaderUtils.loadProperties(new FileSystemResource(file));
            return new Config(properties);
        } catch (IOException e) {
            LOG.error("加载验证码配置文件失败!");
            return null;
        }
    }


    public void setCaptchaStyleResolver(ICaptchaStyleResolver captchaStyleResolver) {
        this.captchaStyleResolver = captchaStyleResolver;
    }

    public void setCaptchaUrlResolver(ICaptchaUrlResolver captchaUrlResolver) {
        this.captchaUrlResolver = captchaUrlResolver;
    }


}
