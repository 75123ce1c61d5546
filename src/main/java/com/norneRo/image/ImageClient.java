/*
 * Client for an image hosting API. Each public operation asks an ImageService or UserService
 * implementation for a DataParam request body. sendRequest then serializes that body to JSON,
 * POSTs it to the endpoint URL with the configured keys as query parameters, and parses the reply
 * into a Result. The service implementations call back into the static requestBodyBuilder, which
 * stamps the time and interface name and, for file uploads, adds the Base64 content and suffix.
 * The two services are static and shared by every client instance; only the configuration differs
 * per instance.
 */
package com.norneRo.image;

import com.norneRo.http.HttpRequestBuilder;
import com.norneRo.http.HttpResponse;
import com.norneRo.image.entity.DataParam;
import com.norneRo.image.entity.ExtData;
import com.norneRo.image.entity.Image;
import com.norneRo.image.entity.Result;
import com.norneRo.image.service.ImageService;
import com.norneRo.image.service.UserService;
import com.norneRo.image.service.impl.ImageServiceImpl;
import com.norneRo.image.service.impl.UserServiceImpl;
import com.norneRo.json.Json;
import com.norneRo.path.Interface;
import com.norneRo.url.UrlBuilder;
import com.norneRo.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class ImageClient {

    /**
     * Default endpoint; requestUrlBuilder uses it only when the imageClient.url system property is
     * unset.
     */
    private static final String url = "https://www.api.imagehost.example/api/v1/openApi";
    private final ImageClientConfiguration configuration;
    /**
     * Shared by all ImageClient instances; the services only assemble bodies and hold no
     * per-client state.
     */
    private static final ImageService imageService = new ImageServiceImpl();
    private static final UserService userService = new UserServiceImpl();

    public ImageClient(ImageClientConfiguration configuration) {
        this.configuration = configuration;
    }


    /**
     * 上传图片
     *
     * @param file    文件
     * @param dirId   文件夹 ID
     * @param quality 图片质量
     * @return 上传结果
     */
    public Result uploadImage(File file, Long dirId, Double quality) {
        // The file is read and Base64-encoded while the body is built, before any network call.
        DataParam dataParam = imageService.uploadImage(file, dirId, quality);
        return sendRequest(dataParam);
    }

    /**
     * 上传图片
     *
     * @param image 图片
     * @return 上传结果
     */
    public Result uploadImage(Image image) {
        DataParam dataParam = imageService.uploadImage(image);
        return sendRequest(dataParam);
    }


    /**
     * 查询所有图片
     *
     * @return 所有图片列表
     */
    public Result images() {

        DataParam dataParam = imageService.imageList();
        return sendRequest(dataParam);
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    public Result userInfo() {
        DataParam dataParam = userService.userInfo();
        return sendRequest(dataParam);
    }

    /**
     * 随机获取图片
     *
     * @param dirId 目录
     * @return 随机图片
     */
    public Result randomImage(Long dirId) {
        DataParam dataParam = imageService.randomImage(dirId);
        return sendRequest(dataParam);
    }

    /**
     * 获取桶信息
     *
     * @return 桶信息
     */
    public Result bucketInfo() {
        DataParam dataParam = userService.getBucket();
        return sendRequest(dataParam);
    }

    /**
     * 创建桶
     *
     * @param bucketName 桶名称
     * @return 已创建桶信息
     */
    public Result createBucket(String bucketName) {
        DataParam dataParam = userService.createBucket(bucketName);
        return sendRequest(dataParam);
    }

    /**
     * 创建目录
     *
     * @param parentDirId 上级目录
     * @param dirName     当前目录名称
     * @return 已创建目录
     */
    public Result createDir(Long parentDirId, String dirName) {
        DataParam dataParam = imageService.createDir( parentDirId, dirName);
        return sendRequest(dataParam);
    }

    /**
     * 获取目录列表
     *
     * @return 目录列表
     */
    public Result dirList() {
        DataParam dataParam = imageService.dirList();
        return sendRequest(dataParam);
    }


    /**
     * 发起请求
     *
     * @param param 请求 body
     * @return 返回结果
     */
    private Result sendRequest(DataParam param) {
        // The URL is rebuilt on every call, so a change to the imageClient.url property applies
        // from the next request on.
        String requestUrl = requestUrlBuilder();
        String json = Json.toJson(param);

        try {
            HttpResponse response = HttpRequestBuilder.create(requestUrl)
                    .doPost()
                    .setHeader("Content-type", "application/json;charset=UTF-8")
                    .setBody(json)
                    .execute();
            // The reply text is deserialized straight into Result.
            return Json.fromJson(response.getBody(), Result.class);
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so callers see a RuntimeException whose cause
            // is the original IOException.
            throw new RuntimeException(e);
        }
    }


    /**
     * 参数构造器
     *
     * @param interfaceName   接口名称
     * @param methodName      方法名称
     * @param file            文件
     * @param extData         数据
     */
    public static DataParam requestBodyBuilder(Interface interfaceName, String methodName,
                                               File file, ExtData extData) {

        DataParam param = new DataParam();
        LocalDateTime now = LocalDateTime.now();
        // The time is taken from the JVM's default zone, with no offset, a 24-hour clock and
        // second precision.
        String format = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        param.setTime(format);
        param.setInterfaceName(interfaceName.getInterfaceName());
        param.setMethod(methodName);
        // When a file is given, extData must be non-null, or setting the Base64 content throws
        // NullPointerException. Calls without a file may pass a null extData, which is stored as
        // is.
        if (file != null) {
            //文件后缀
            String name = file.getName();
            int dotIndex = name.lastIndexOf(".");
            // The suffix keeps the dot and takes only the last extension: photo.tar.gz gives .gz,
            // and a name with no dot gives an empty string.
            String fileSuffix = dotIndex >= 0 ? name.substring(dotIndex) : "";
            extData.setFileBase64(FileUtil.fileToBase64(file));
            extData.setSuffix(fileSuffix);
        }


        // extData is null here for calls that carry no extra data, such as imageList, dirList,
        // userInfo and getBucket.
        param.setExtData(extData);

        return param;
    }


    /**
     * url 构造器
     */
    private String requestUrlBuilder() {
        // Both keys go into the query string of every request, not into headers or the JSON body.
        return UrlBuilder.create(System.getProperty("imageClient.url", url))
                .addQuery("accessKey", configuration.getAccessKeyId())
                .addQuery("secretKey", configuration.getSecretAccessKey())
                .toString();

    }

}
