package org.cynevel.example;

import java.util.Properties;

import com.google.code.kaptcha.util.Config;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.web.shiro.common.captcha.ICaptchaStyleResolver;

/**
 * The example application's captcha style: the configured style name, whose file
 * conf/web-captcha-&lt;style&gt;.properties the captcha filter reads; a small digit captcha when it can't.
 */
public class ExampleCaptchaStyleResolver implements ICaptchaStyleResolver {

    private String style;

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public String getStyle(ContextParam contextParam) {
        return style;
    }

    @Override
    public Config custom(Config config) {
        return config;
    }

    @Override
    public Config getDefault() {
        Properties properties = new Properties();
        properties.setProperty("kaptcha.image.width", "120");
        properties.setProperty("kaptcha.image.height", "40");
        properties.setProperty("kaptcha.textproducer.char.string", "0123456789");
        properties.setProperty("kaptcha.textproducer.char.length", "4");
        return new Config(properties);
    }
}
