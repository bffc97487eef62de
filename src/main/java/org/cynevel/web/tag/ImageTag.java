/*
 * Turns stored image paths into full URLs for a domain. Each configured root (image, resource and
 * common resource) is formatted with the domain as {0}. The input path is matched
 * case-insensitively against each root's path part and re-based onto that full root, and any
 * unmatched path goes under the image root's /files folder. The thumbnail helpers resolve the path
 * first, then append a _WxH suffix plus the original extension for images under the image root.
 */
package org.cynevel.web.tag;

import java.text.MessageFormat;

import org.cynevel.web.init.BaseConfigManager;

public class ImageTag {

    public static String getImagePathWithDefault(String domain,
                                                 String imagePath, String defaultImagePath) {
        return getImagePaths(domain, imagePath, defaultImagePath);
    }

    public static String getImagePath(String domain, String imagePath) {
        return getImagePathWithDefault(domain, imagePath, "");
    }


    private static String getImagePaths(String... args) {
        String image = "";
        // The arguments are expected in the order domain, path, default. A null or empty path
        // returns the default as it is, without resolving it.
        if (args != null && args.length > 2) {
            if (args[1] == null || "".equals(args[1])) {
                return args[2];
            }
            image = args[1];
        } else if (args != null && args.length == 1) {
            image = args[1];
        }
        if (image == null || "".equals(image))
            return "";

        String domain = args[0];

        String imagePath = image;
        String imagePathLower = image.toLowerCase();
        String imgRootFull = MessageFormat.format(
                BaseConfigManager.getConfigration().getImgRoot(), domain);
        String resRootFull = MessageFormat.format(
                BaseConfigManager.getConfigration().getResRoot(), domain);
        String resComRootFull = MessageFormat.format(
                BaseConfigManager.getConfigration().getResComRoot(), domain);

        Integer startIndex = imgRootFull.startsWith("http://") || imgRootFull.startsWith("https://") ? 8 : 0;
        String imgRoot = imgRootFull.substring(imgRootFull.indexOf("/",
                startIndex));
        String resRoot = resRootFull.substring(resRootFull.indexOf("/",
                startIndex));
        String resComRoot = resComRootFull.substring(resComRootFull.indexOf("/",
                startIndex));

        if (!imagePath.startsWith("/")) {// 如果没有前置的斜杠，就加上。
            imagePath = "/" + imagePath;
        }

        // The roots are checked in the order image, resource, common resource, and the first match
        // wins. The matched path part is swapped for the full root.
        if (imagePathLower.startsWith(imgRoot.toLowerCase())) {

            imagePath = imgRootFull + imagePath.substring(imgRoot.length());
        } else if (imagePathLower.startsWith(resRoot.toLowerCase())) {
            imagePath = resRootFull + imagePath.substring(resRoot.length());
        } else if (imagePathLower.startsWith(resComRoot.toLowerCase())) {
            imagePath = resComRootFull + imagePath.substring(resComRoot.length());
        } else {
            // An unmatched path such as a/b.png becomes the full image root followed by
            // /files/a/b.png.
            imagePath = imgRootFull + "/files" + imagePath;
        }

        return imagePath;
    }

    public static String getThumbPathWithDefault(String domain,
                                                 String imagePath, int width, int height, String defaultImagePath) {
        imagePath = getImagePath(domain, imagePath);
        // The default is returned when the resolved path is empty or its file name has no dot,
        // since a thumbnail name needs an extension.
        if (imagePath == null || "".equals(imagePath)
                || imagePath.lastIndexOf(".") < imagePath.lastIndexOf("/")) {
            return defaultImagePath;
        }

        String imgRootFull = MessageFormat.format(
                BaseConfigManager.getConfigration().getImgRoot(), domain);
        // Only images under the full image root get a thumbnail name; for example, p.jpg at 100 by
        // 80 becomes p.jpg_100x80.jpg. Any other URL is returned unchanged.
        if (imagePath.startsWith(imgRootFull)) {
            return imagePath + "_" + width + "x" + height
                    + imagePath.substring(imagePath.lastIndexOf("."));
        } else {
            return imagePath;
        }
    }

    public static String getThumbPath(String domain, String imagePath,
                                      int width, int height) {
        return getThumbPathWithDefault(domain, imagePath, width, height, "");
    }
}
