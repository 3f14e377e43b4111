/*
 * Uploads files to object storage in two steps. First, getOssConfig asks the server for temporary
 * upload credentials. Then uploadFile or uploadFileBase uses the returned DataBean to put the file
 * into a bucket. The upload carries callback parameters, and uploadFile reads the stored file's
 * url from the reply. The three network methods catch every exception and return null, so callers
 * must check for null.
 */
package com.melvovan.client.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.pelnemex.common.storage.FileUtil;

import ossclient.ObjectStorage;
import ossclient.OssClient;
import ossclient.OssClientConfiguration;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import osscredential.StsCredentialProvider;

import ossmodel.PutObjectRequest;
import ossmodel.PutObjectResult;

import httpclient.HttpClientFactory;
import httprequest.RequestBuilder;

import org.json.JSONObject;

public class OssHelper {
    private static final String BASE_URL = "https://gateway.example/base/oss";
    private static String TAG = "OssHelper";


    /**
     * Sends the bearer token and the parameters built below to the authentications endpoint, then
     * blocks until the response body is read and maps the JSON into an OssBean. A network error, a
     * missing body or JSON that does not parse all yield null.
     */
    public static OssBean getOssConfig(String token, String bucket) {
        try {
            final String url = getUrl("/upload/authentications");
            final Map<String, String> params = getOssConfigParams(bucket);
            final RequestBuilder requestBuilder = HttpClientFactory.newRequest();
            requestBuilder.url(url);

            requestBuilder.header("Authorization", "Bearer " + token);
            requestBuilder.header("Content-Type", "application/json");
            requestBuilder.params(params);

            final String content = requestBuilder.build().execute().body().string();
            return JSON.parseObject(content, OssBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Map<String, String> getOssConfigParams(String bucket) {
        // A LinkedHashMap keeps the parameters in insertion order. bucket is added only when it is
        // neither null nor empty.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("region", "hk");
        params.put("is_sts", "1");
        params.put("user_id", "0");
        params.put("x:from", "render");
        if (!TextUtils.isEmpty(bucket)) {
            params.put("bucket", bucket);
        }

        return params;
    }

    /**
     * 上传文件 上传到oss，通过callback回调 解析callback返回的内容获得上传的url
     *
     * @return 上传的url，失败返回null
     */
    public static String uploadFile(Context context, @NonNull OssBean.DataBean uploadInfo, @NonNull File file) {
        final JSONObject uploadRet = uploadFileBase(context, uploadInfo, file);

        if (uploadRet != null) {
            try {
                // optJSONObject returns null when a key is missing. A reply without data or
                // resource therefore throws NullPointerException here, and the catch returns null.
                final String url = uploadRet.optJSONObject("data").optJSONObject("resource").optString("url");
                Log.e(TAG, "uploadFile url=" + url);
                return url;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * 上传文件
     *
     * @return 上传成功返回callback内容的JSONObject, 异常的返回null
     */
    public static JSONObject uploadFileBase(Context context, @NonNull OssBean.DataBean uploadInfo, @NonNull File file) {
        try {
            // A new credential provider and client are built on each call from the temporary keys
            // in uploadInfo; nothing is kept between uploads.
            StsCredentialProvider credentialProvider = new StsCredentialProvider(uploadInfo.access_id, uploadInfo.access_secret, uploadInfo.security_token);
            final OssClientConfiguration conf = new OssClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试2次
            // 创建OssClient实例
            ObjectStorage oss = new OssClient(context, uploadInfo.endpoint, credentialProvider, conf);
            // The object key is the resources prefix, a random UUID and the file's extension. For
            // example, prefix avatar/ and file photo.jpg give avatar/<uuid>.jpg, so repeated
            // uploads of one file get distinct keys.
            final String key = uploadInfo.path.resources + UUID.randomUUID().toString() + "." + FileUtil.getExtFromFilename(file.getName());
            PutObjectRequest put = new PutObjectRequest(uploadInfo.bucket, key, file.getAbsolutePath());
            HashMap<String, String> params = new HashMap<>();
            // The three callback values are copied unchanged from the credential reply.
            params.put("callbackUrl", uploadInfo.callback.callbackUrl);
            params.put("callbackBody", uploadInfo.callback.callbackBody);
            params.put("callbackBodyType", uploadInfo.callback.callbackBodyType);
            put.setCallbackParam(params);

            PutObjectResult result = oss.putObject(put);
            String response = result.getResponseBody();
            // A body that is not a JSON object throws JSONException, which the catch turns into
            // null.
            return new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUrl(String path) {
        // path must start with a slash, because it is appended directly to a base URL that lacks
        // one.
        return BASE_URL + path;
    }
}
