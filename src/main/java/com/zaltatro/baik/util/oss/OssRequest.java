package com.zaltatro.baik.util.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.zaltatro.baik.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: oss管理
 */
public class OssRequest {
    /**
     * 1:oss_accesskey_id
     */
    private static final String OSS_ACCESSKEY_ID = "YOUR_ACCESS_KEY_ID";
    /**
     * 2:oss_secretkey_id
     */
    private static final String OSS_SECRETKEY_ID = "YOUR_ACCESS_KEY_SECRET";
    /**
     * 3:oss地址
     */
    private static final String OSS_ENDPOINT = "http://oss-cn-shanghai.aliyuncs.com";
    /**
     * 4:oss bucket 名称
     */
    private static final String OSS_BUCKET_PUBLIC = "your-bucket-name";

    /**
     * 5:签名URL有效期（秒）
     */
    private static final int OSS_ExpirationInterval = 24 * 60 * 60;

    /**
     * Built once in the private constructor and shared through the holder.
     */
    private OSS oss;

    /**
     * The holder class delays construction until the first getInstance call. JVM class
     * initialization makes that creation happen only once, even across threads.
     */
    private static class SingleHolder {
        private static OssRequest request = new OssRequest();
    }

    public static OssRequest getInstance() {
        return SingleHolder.request;
    }

    /**
     * App.getContext() must already return a context when getInstance is first called.
     */
    private OssRequest() {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(OSS_ACCESSKEY_ID, OSS_SECRETKEY_ID);
        ClientConfiguration conf = new ClientConfiguration();
        // Up to 3 retries, with 15 000 ms connection and socket timeouts.
        conf.setMaxErrorRetry(3);
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setHttpDnsEnable(false); // 关闭HTTPDNS
        conf.setCheckCRC64(true); // 是否在上传或下载数据时进行CRC64数据校验
        oss = new OSSClient(App.getContext(), OSS_ENDPOINT, credentialProvider, conf);
    }

    /**
     * 获取文件列表
     */
    public void getFileList(final String prefix, final OssRequestCallBack callBack) {

        // 创建ListObjectsRequest对象。
        ListObjectsRequest listObjects = new ListObjectsRequest();
        listObjects.setBucketName(OSS_BUCKET_PUBLIC);
        listObjects.setPrefix(prefix);
        // At most 500 keys are returned. No marker is set, so only the first page is listed.
        listObjects.setMaxKeys(500);

        oss.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                if (callBack != null) {
                    // Keeps only objects directly under the prefix. For "a/b/", split gives
                    // ["a","b"], so preLen is 3. "a/b/c.jpg" has 3 parts and is kept,
                    // "a/b/d/e.jpg" has 4 and is skipped, and the folder key "a/b/" has 2 and is
                    // skipped. split drops the trailing empty part, so a sub-folder key "a/b/d/"
                    // also has 3: keys ending in "/" are folders and skipped too. The empty prefix
                    // (the bucket's root) has no parts, so root files, with 1 part, are kept.
                    String[] preStr = prefix.isEmpty() ? new String[0] : prefix.split("/");
                    int preLen = preStr == null ? 0 : preStr.length + 1;
                    List<OssFile> ossFileList = new ArrayList<>();
                    for (OSSObjectSummary summary : result.getObjectSummaries()) {
                        String key = summary.getKey();
                        String[] keyStr = key.split("/");
                        if (keyStr != null && keyStr.length == preLen && !key.endsWith("/")) {
                            OssFile file = new OssFile();
                            // The name is the last path segment. The id keeps the full key, which
                            // getFileUrl expects.
                            file.setFileName(keyStr[keyStr.length - 1]);
                            file.setFileId(key);
                            ossFileList.add(file);
                        }
                    }
                    callBack.onCallBack(ossFileList);
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                if (callBack != null) {
                    // Failure is reported as null data, unlike an empty list when nothing matched.
                    callBack.onCallBack(null);
                }
            }
        });
    }

    /**
     * 获取文件地址
     */
    public String getFileUrl(String objectKey) {
        String signedUrl = null;
        try {
            // The signed URL stays valid for 24 hours (86 400 s). Null is returned if signing
            // throws.
            signedUrl = oss.presignConstrainedObjectURL(OSS_BUCKET_PUBLIC, objectKey, OSS_ExpirationInterval);
        } catch (ClientException e) {
            e.printStackTrace();
        }
        return signedUrl;
    }
}
