/*
 * Checks the first file of a multipart upload against the configured suffixes and size limit, then
 * forwards it to a file server and returns that server's reply text. The product code, site id,
 * catePath, objId, session user name and resRoot go with the file as form fields. Rejections and
 * failures come back as BaseState JSON with codes 5, 8, 1 or 203.
 */
package org.cynevel.web.ueditor.upload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.cynevel.commons.http.HttpClient;
import org.cynevel.commons.http.ImageItem;
import org.cynevel.commons.http.PostParameter;
import org.cynevel.commons.http.Response;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.web.init.BaseConfigManager;
import org.cynevel.web.session.SessionManagerBase;
import org.cynevel.web.support.BaseWebConf;
import org.cynevel.web.ueditor.define.BaseState;
import org.cynevel.web.ueditor.define.FileType;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.support.DefaultMultipartHttpServletRequest;

public class BinaryUploader {
    private static final Log LOG = LogFactory.getLog(BinaryUploader.class);

    /**
     * conf must hold maxSize as a Long and allowFiles as a String[], as the casts below need;
     * fileRoot is the file server's base URL, and /upFile is appended to it.
     */
    public static final String save(HttpServletRequest request, Map<String, Object> conf, String resRoot, String fileRoot) {
        // A request that is not multipart gets code 5 before any parameter or session is read.
        if (!ServletFileUpload.isMultipartContent(request)) {
            return new BaseState(false, 5).toJSONString();
        }

        long maxSize = (Long) conf.get("maxSize");

        String catePath = request.getParameter("catePath");
        String objId = request.getParameter("objId");
        String userName = SessionManagerBase.getUser().getUsername();

        ArrayList<PostParameter> postParameters = new ArrayList<PostParameter>();
        BaseWebConf baseWebConf = BaseConfigManager.getConfigration();
        postParameters.add(new PostParameter("productCode", baseWebConf.getProductCode()));
        postParameters.add(new PostParameter("siteId", CommonContext.get().getSiteId()));
        postParameters.add(new PostParameter("catePath", catePath));
        postParameters.add(new PostParameter("objId", objId));
        postParameters.add(new PostParameter("userName", userName));
        postParameters.add(new PostParameter("imgpath", resRoot));

        boolean isMultipart = ServletFileUpload.isMultipartContent(request);
        if (!isMultipart) {
            return new BaseState(false, 5).toJSONString();
        }

        try {
            // Only Spring's DefaultMultipartHttpServletRequest passes this cast; any other type
            // throws ClassCastException, which is caught below and answered with code 203.
            MultipartHttpServletRequest multiRequest = (DefaultMultipartHttpServletRequest) request;

            Iterator<String> iterator = multiRequest.getFileNames();
            ImageItem imageItem = null;
            while (iterator.hasNext()) {
                MultipartFile file = multiRequest.getFile(iterator.next());
                String suffix = FileType.getSuffixByFilename(file.getOriginalFilename());
                // validType needs an exact, case-sensitive match between the suffix and an
                // allowFiles entry; a mismatch returns code 8.
                if (!validType(suffix, (String[]) conf.get("allowFiles"))) {
                    return new BaseState(false, 8).toJSONString();
                }

                // The limit is in bytes and the check is strict: with maxSize 2048, a 2048-byte
                // file passes and a 2049-byte file gets code 1.
                if (file.getSize() > maxSize) {
                    return new BaseState(false, 1).toJSONString();
                }
                if (file != null) {
                    // The whole file is read into memory, and the break means later files are
                    // neither checked nor sent.
                    imageItem = new ImageItem(file.getOriginalFilename(), ImageItem.inputToByte(file.getInputStream()), file.getContentType());
                    break;
                }
            }

            // forward the first uploaded file to the file server
            fileRoot = fileRoot + "/" + "upFile";
            // If the request has no file parts, imageItem is still null when it is passed here.
            Response response = new HttpClient().multPartURL(fileRoot, postParameters, imageItem);
            return response.getResponseAsString();
        } catch (Exception e) {
            // Any exception from the cast, the read or the HTTP call is logged and answered with
            // code 203.
            LOG.error(e);
        }

        return new BaseState(false, 203).toJSONString();
    }

    private static boolean validType(String type, String[] allowTypes) {
        List<String> list = Arrays.asList(allowTypes);
        return list.contains(type);
    }
}
