/*
 * Uploads a batch of local image files to one OSS bucket. asyncUploadMultiImage takes copies of
 * the bucket and the list and queues uploadAll on a single worker thread. uploadAll fetches one
 * STS token for the whole batch, then calls putObject file by file. It reports progress after each
 * file and reports success or failure through the listener. putObject signs each PUT itself with
 * HmacSHA1 over the request fields. The bucket and listener are volatile fields shared between the
 * caller's thread and the worker.
 */
package com.ixrivo.courtyard.common.oss;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.ixrivo.baselib.util.HLog;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads images to an OSS bucket with the OSS REST PutObject call, signed with the STS token from
 * STSGetter. Batches run one after another on a single background thread, so the callbacks come
 * off the main thread; the listener is read when a callback fires, so it may be set after
 * asyncUploadMultiImage.
 */
public class OssService {
    private static final String TAG = "Oss";
    private static final String STS_PATH = "fileServer/StsRpc/stsResult";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile OssService sInstance;

    /**
     * Connect 15 s, write 60 s for the file body, read 30 s for the reply.
     */
    private final OkHttpClient mClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final STSGetter mStsGetter = new STSGetter(STS_PATH);
    private volatile String mBucket;
    private volatile IOssImageInterFace mOssImageInterFace;

    private OssService() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OssService getInstance() {
        if (sInstance == null) {
            synchronized (OssService.class) {
                if (sInstance == null) {
                    sInstance = new OssService();
                }
            }
        }
        return sInstance;
    }

    public void setBucket(String bucket) {
        mBucket = bucket;
    }

    /**
     * null removes the listener.
     */
    public void setOssImageInterFace(IOssImageInterFace ossImageInterFace) {
        mOssImageInterFace = ossImageInterFace;
    }

    /**
     * Each bean is stored under getObjKey(), read from getZipUrl() when set, else getOriginUrl().
     * One upLoadSuccess per batch, or one upLoadFailed at the first file that fails.
     */
    public void asyncUploadMultiImage(List<UploadBean> list) {
        // The bucket is read now, so setBucket after this call affects only later batches.
        final String bucket = mBucket;
        // Copied so that later changes to the caller's list do not reach the running batch. null
        // becomes an empty batch, which reports success with an empty key string and no progress
        // once a token is obtained.
        final List<UploadBean> beans = list == null ? new ArrayList<UploadBean>() : new ArrayList<>(list);
        final Runnable upload = new Runnable() {
            @Override
            public void run() {
                uploadAll(bucket, beans);
            }
        };
        // Started from the main queue so a listener set right after this call is in place first.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mExecutor.execute(upload);
            }
        });
    }

    private void uploadAll(String bucket, List<UploadBean> beans) {
        // Checked on the worker thread, so a missing bucket is reported through upLoadFailed like
        // any other failure.
        if (TextUtils.isEmpty(bucket)) {
            notifyFailed("未设置存储空间");
            return;
        }
        try {
            // One token serves every file in the batch; an exception here falls to the catch
            // below.
            OSSFederationToken token = mStsGetter.getFederationToken();
            if (token == null) {
                notifyFailed("获取上传凭证失败");
                return;
            }
            StringBuilder keys = new StringBuilder();
            for (int i = 0; i < beans.size(); i++) {
                UploadBean bean = beans.get(i);
                // The compressed copy is used when its path is non-empty.
                String path = TextUtils.isEmpty(bean.getZipUrl()) ? bean.getOriginUrl() : bean.getZipUrl();
                File file = path == null ? null : new File(path);
                // Directories and missing files stop the batch; files already put stay in the
                // bucket.
                if (file == null || !file.isFile()) {
                    notifyFailed("文件不存在：" + path);
                    return;
                }
                String error = putObject(bucket, bean, file, token);
                if (error != null) {
                    notifyFailed(error);
                    return;
                }
                if (keys.length() > 0) {
                    keys.append(",");
                }
                // Keys are joined with commas in list order, e.g. "a.jpg,b.jpg", and this is the
                // text upLoadSuccess receives.
                keys.append(bean.getObjKey());
                // Integer percent of files done: with 3 files, progress reads 33, 66, then 100.
                notifyProgress((i + 1) * 100 / beans.size());
            }
            HLog.d(TAG, "upload success " + keys);
            // Read into a local, so a concurrent setOssImageInterFace(null) between the check and
            // the call cannot cause a NullPointerException.
            IOssImageInterFace listener = mOssImageInterFace;
            if (listener != null) {
                listener.upLoadSuccess(keys.toString());
            }
        } catch (Exception e) {
            HLog.e(TAG, "upload error " + e);
            notifyFailed("上传失败：" + e.getMessage());
        }
    }

    /**
     * PutObject with a V1 signature. Returns null on success, else the error text.
     */
    private String putObject(String bucket, UploadBean bean, File file, OSSFederationToken token) throws Exception {
        String objKey = bean.getObjKey();
        // Guessed from the key's extension, e.g. "x.jpg" gives image/jpeg. The same value goes
        // into the signature and, through the body's media type, into the Content-Type header, and
        // the two must match.
        String contentType = URLConnection.guessContentTypeFromName(objKey);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        // Computed once so that the Date header and the signed date are identical.
        String date = gmtDate();
        String securityToken = token.getSecurityToken();
        // Lines in order: the verb, an empty Content-MD5, the content type, the date, the
        // lower-case security token header, then /bucket/key as the resource.
        String stringToSign = "PUT\n"
                + "\n"
                + contentType + "\n"
                + date + "\n"
                + "x-oss-security-token:" + securityToken + "\n"
                + "/" + bucket + "/" + objKey;
        // Header form "OSS <temporary key id>:<signature>".
        String authorization = "OSS " + token.getTempAK() + ":" + sign(token.getTempSK(), stringToSign);

        Request request = new Request.Builder()
                .url(OssUtil.getPhotoUrl(bucket, bean))
                .header("Date", date)
                .header("x-oss-security-token", securityToken)
                .header("Authorization", authorization)
                .put(RequestBody.create(MediaType.parse(contentType), file))
                .build();
        // try-with-resources closes the response and its body on every path.
        try (Response response = mClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                return null;
            }
            // A failed reply's body is only logged; the caller gets just the status, e.g.
            // "上传失败(403)".
            String body = response.body() == null ? "" : response.body().string();
            HLog.e(TAG, "put " + objKey + " failed " + response.code() + " " + body);
            return "上传失败(" + response.code() + ")";
        }
    }

    private static String sign(String secret, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] raw = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps line breaks out of the header value.
        return Base64.encodeToString(raw, Base64.NO_WRAP);
    }

    private static String gmtDate() {
        // Locale.US keeps day and month names in English whatever the device language, and the
        // zone is forced to GMT.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private void notifyFailed(String errInfo) {
        HLog.e(TAG, "upLoadFailed " + errInfo);
        IOssImageInterFace listener = mOssImageInterFace;
        if (listener != null) {
            listener.upLoadFailed(errInfo);
        }
    }

    private void notifyProgress(int value) {
        IOssImageInterFace listener = mOssImageInterFace;
        if (listener != null) {
            listener.upLoadProgress(value);
        }
    }

    /**
     * Listener for upload, delete and download outcomes. This class calls upLoadSuccess,
     * upLoadFailed and upLoadProgress, all on the worker thread.
     */
    public interface IOssImageInterFace {
        void upLoadSuccess(String response);

        void upLoadFailed(String errInfo);

        void deleteSuccess();

        void deleteFailed(String errInfo);

        void downLoadProgress(int value);

        void upLoadProgress(int value);

        void downloadComplete(Bitmap bm, String path);

        void downloadFail(String errInfo);
    }
}
