package org.cynevel.web.ueditor.define;

/**
 * 文件类型（扩展名）
 */
public class FileType {

    /**
     * 取文件名的扩展名，含“.”并转为小写，如 a.PNG 为 .png；无扩展名时为空串
     *
     * @param filename 文件名
     * @return 扩展名
     */
    public static String getSuffixByFilename(String filename) {
        int index = filename.lastIndexOf('.');
        return index < 0 ? "" : filename.substring(index).toLowerCase();
    }
}
