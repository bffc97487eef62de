/*
 * Kaptcha distortion engine that returns the given image unchanged; NO_GIMPY is one shared
 * instance, as it holds no state.
 */
package org.cynevel.web.shiro.common.captcha;

import com.google.code.kaptcha.GimpyEngine;

import java.awt.image.BufferedImage;

/**
 * GimpyEngine 的空实现.
 */
public class NoGimpy implements GimpyEngine {

    public final static GimpyEngine NO_GIMPY = new NoGimpy();

    public BufferedImage getDistortedImage(BufferedImage bufferedImage) {
        return bufferedImage;
    }
}
