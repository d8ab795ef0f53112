/*
 * Requests storage permissions and then opens the Matisse image picker, compresses picked images
 * with Luban into a cache folder, and uploads them through the shared OssService. The pick methods
 * differ in host type and picker options, and the selection is returned to the host under the
 * given request code. upLoadPhoto chains the steps: zipPhotoByLuBan compresses on an I/O thread,
 * and uploadToOss then sends either the compressed beans or the original ones and reports on
 * UpLoadCallback. The static mSource is state shared by all callers and decides when the
 * compression folder is emptied.
 */
package com.ixrivo.courtyard.util;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.ixrivo.courtyard.util.PermissionUtil.get;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.common.oss.OssService;
import com.ixrivo.courtyard.common.oss.UploadBean;
import com.ixrivo.courtyard.common.permission.PermissionInterceptor;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * @Description 图片拍照，选择相关
 */
public class PhotoUtil {

    /**
     * Source tag of the last compression call; when zipPhotoByLuBan gets a different tag it first
     * deletes the cached compressed files. Because it is static, every caller in the process
     * shares it.
     */
    private static String mSource = "DEFAULT";

    /**
     * Compression states; isZipComplete treats only ZIP_SUCCESS and ZIP_FAIL as finished.
     */
    private static final int ZIP_PRE = 0;
    private static final int ZIP_ING = 1;
    private static final int ZIP_SUCCESS = 2;
    private static final int ZIP_FAIL = 3;

    /**
     * Camera settings for the picker; the authority must match a FileProvider declared by the app,
     * because the camera is given a content URI from it to write the photo into.
     */
    public static CaptureStrategy getCaptureStrategy() {
        return new CaptureStrategy(true, "com.ixrivo.courtyard.fileprovider", "智慧庭院");
    }

    /**
     * The argument order here is isCrop then requestCode, the reverse of the full overload; this
     * shortcut allows the camera and a single image.
     */
    public static void pickPhoto(FragmentActivity fragmentActivity, boolean isCrop, int requestCode, PermissionDenyListener permissionDenyListener) {
        pickPhoto(fragmentActivity, requestCode, isCrop, true, 1, permissionDenyListener);
    }

    /**
     * Asks for both storage permissions behind the PermissionInterceptor hint, and opens the
     * picker only when every one of them is granted.
     */
    public static void pickPhoto(FragmentActivity fragmentActivity, int requestCode, boolean isCrop, boolean canCamera, int maxSelectable, PermissionDenyListener permissionDenyListener) {
        get(fragmentActivity)
                .permission(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(PermissionConstant.PHOTO_HINT))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the list was granted; the listener then
                        // gets onDeny(false), the same as a non-permanent denial.
                        if (all) {
                            // Images only, with numbered selection, a portrait picker, thumbnails
                            // at 0.85 scale, an original-image toggle capped by
                            // maxOriginalSize(10) and a toolbar that hides on a single tap.
                            Matisse.from(fragmentActivity)
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .capture(canCamera)
                                    .captureStrategy(getCaptureStrategy())
                                    .maxSelectable(maxSelectable)
                                    .isCrop(isCrop)
                                    .showSingleMediaType(true)
                                    .restrictOrientation(ActivityInfo
                                            .SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .originalEnable(true)
                                    .maxOriginalSize(10)
                                    .autoHideToolbarOnSingleTap(true)
                                    .forResult(requestCode);
                        } else {
                            ToastUtils.show("获取权限失败");
                            if (permissionDenyListener != null)
                                permissionDenyListener.onDeny(false);
                        }

                    }

                    // never is passed on as XXPermissions reports it, where true marks a
                    // permission the user has denied permanently.
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (permissionDenyListener != null)
                            permissionDenyListener.onDeny(never);
                    }

                });
    }

    /**
     * Fragment shortcut with no cropping, the camera allowed and a single image.
     */
    @SuppressLint("CheckResult")
    public static void pickPhoto(Fragment fragment, int requestCode, PermissionDenyListener permissionDenyListener) {
        pickPhoto(fragment, requestCode, false, true, 1, permissionDenyListener);
    }

    /**
     * Same flow as the activity overload, but the permission request and the picker are started
     * from the fragment, so the selection comes back to the fragment rather than its activity.
     */
    public static void pickPhoto(Fragment fragment, int requestCode, boolean isCrop, boolean canCamera, int maxSelectable, PermissionDenyListener permissionDenyListener) {
        get(fragment)
                .permission(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(PermissionConstant.PHOTO_HINT))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Matisse.from(fragment)
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .capture(canCamera)
                                    .captureStrategy(getCaptureStrategy())
                                    .isCrop(isCrop)
                                    .maxSelectable(maxSelectable)
                                    .showSingleMediaType(true)
                                    .restrictOrientation(ActivityInfo
                                            .SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .originalEnable(true)
                                    .maxOriginalSize(10)
                                    .autoHideToolbarOnSingleTap(true)
                                    .forResult(requestCode);
                        } else {
                            ToastUtils.show("获取权限失败");
                            if (permissionDenyListener != null)
                                permissionDenyListener.onDeny(false);
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (permissionDenyListener != null)
                            permissionDenyListener.onDeny(never);
                    }

                });
    }

    /**
     * Gallery-only picker: capture is off, originalEnable is false, and the picker is started
     * through fotBothResult instead of forResult. The permission handling matches pickPhoto.
     */
    @SuppressLint("CheckResult")
    public static void pickBoth(FragmentActivity fragmentActivity, int requestCode, boolean isCrop, int maxSelectable, PermissionDenyListener permissionDenyListener) {
        get(fragmentActivity)
                .permission(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(PermissionConstant.PHOTO_HINT))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Matisse.from(fragmentActivity)
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .capture(false)
                                    .captureStrategy(getCaptureStrategy())
                                    .maxSelectable(maxSelectable)
                                    .isCrop(isCrop)
                                    .showSingleMediaType(true)
                                    .restrictOrientation(ActivityInfo
                                            .SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .originalEnable(false)
                                    .maxOriginalSize(10)
                                    .autoHideToolbarOnSingleTap(true)
                                    .fotBothResult(requestCode);

                        } else {
                            ToastUtils.show("获取权限失败");
                            if (permissionDenyListener != null) {
                                permissionDenyListener.onDeny(false);
                            }
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (permissionDenyListener != null) {
                            permissionDenyListener.onDeny(never);
                        }
                    }

                });
    }

    /**
     * Uses the same permission flow and the same picker configuration as pickBoth.
     */
    @SuppressLint("CheckResult")
    public static void pickBoth2(FragmentActivity fragmentActivity, int requestCode, boolean isCrop, int maxSelectable, PermissionDenyListener permissionDenyListener) {
        get(fragmentActivity)
                .permission(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(PermissionConstant.PHOTO_HINT))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Matisse.from(fragmentActivity)
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .capture(false)
                                    .captureStrategy(getCaptureStrategy())
                                    .maxSelectable(maxSelectable)
                                    .isCrop(isCrop)
                                    .showSingleMediaType(true)
                                    .restrictOrientation(ActivityInfo
                                            .SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .originalEnable(false)
                                    .maxOriginalSize(10)
                                    .autoHideToolbarOnSingleTap(true)
                                    .fotBothResult(requestCode);
                        } else {
                            ToastUtils.show("获取权限失败");
                            if (permissionDenyListener != null) {
                                permissionDenyListener.onDeny(false);
                            }
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (permissionDenyListener != null) {
                            permissionDenyListener.onDeny(never);
                        }
                    }

                });
    }

    /**
     * Compresses the origin path of each bean into <cache>/zipPhoto on an I/O thread. New beans,
     * each holding its origin path, its list index and its compressed path, go to zipCallBack on
     * the main thread, and an error anywhere in the chain goes to zipFail instead.
     */
    public static void zipPhotoByLuBan(Context context, List<UploadBean> list, String source, ZipCallBack zipCallBack) {
        // Start time, used only for the cost log written after success.
        long time = System.currentTimeMillis();

        String path = context.getCacheDir().getPath() + File.separator + "zipPhoto";
        HLog.d("zipPhotoByLuBan(:)-->>" + source);
        // A new source empties the folder before compressing, so files left by an earlier caller
        // do not pile up; repeated calls with the same source keep adding to it.
        if (!mSource.equals(source)) {
            delAllFile(path);
            mSource = source;
        }
        File file = new File(path);
        // mkdir creates only the last folder, which is enough because getCacheDir returns a
        // directory that already exists.
        if (!file.exists()) {
            file.mkdir();
        }

        List<String> paths = new ArrayList<>(list.size());
        for (UploadBean uploadBean : list) {
            paths.add(uploadBean.getOriginUrl());
        }

        Flowable.just(paths)
                .subscribeOn(Schedulers.io())
                .map(imgPaths -> Luban.with(context).load(paths).setTargetDir(path).get())
                .map(files -> {
                    List<UploadBean> uploadBeans = new ArrayList<>(files.size());
                    // Pairs inputs and outputs by position, so Luban must return one file per
                    // input in the same order; for three inputs, bean i gets index i and the path
                    // of files.get(i). The input beans are not modified, because fresh ones are
                    // built.
                    for (int i = 0; i < list.size(); i++) {
                        UploadBean bean = new UploadBean(list.get(i).getOriginUrl(), i);
                        bean.setZipUrl(files.get(i).getPath());
                        uploadBeans.add(bean);
                    }
                    return uploadBeans;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(zipList -> {
                    HLog.d("success(:)-->>");
                    if (zipCallBack != null) {
                        zipCallBack.zipComplete(zipList);
                    }
                    HLog.d("compress cost time(:)-->>"+(System.currentTimeMillis() - time));

                }, new Consumer<Throwable>() {
                    // Errors from any step, including Luban, arrive here on the main thread
                    // because of observeOn, and are passed to zipFail.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (zipCallBack != null) {
                            zipCallBack.zipFail(throwable);
                        }
                        HLog.d("onFail(:)-->>" + throwable.getMessage());
                    }
                });
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    private static boolean delAllFile(String path) {
        // Returns false for a missing path or for one that is not a directory. Otherwise it
        // deletes only the regular files directly inside and leaves subfolders, and its result
        // reflects only the last delete it tried, or false when there were no files.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }
        String[] tempList = file.list();
        HLog.d("delAllFile(:)-->>" + tempList.length);
        File temp = null;
        for (String s : tempList) {
            // Adds a separator only when the path lacks a trailing one, so "/a/zipPhoto" and
            // "/a/zipPhoto/" both resolve "x.jpg" to "/a/zipPhoto/x.jpg".
            if (path.endsWith(File.separator)) {
                temp = new File(path + s);
            } else {
                temp = new File(path + File.separator + s);
            }
            if (temp.exists() && temp.isFile()) {
                flag = temp.delete();
            }
        }
        return flag;
    }


    private static boolean isZipComplete(int zipState) {
        return zipState == ZIP_FAIL || zipState == ZIP_SUCCESS;
    }

    /**
     * 上传
     *
     * @param context      context
     * @param list         图片路径
     * @param upLoadCallback 回调接口
     * @param bucketName   bucketName
     */
    public static void upLoadPhoto(Context context, String bucketName, List<UploadBean> list, UpLoadCallback upLoadCallback) {

        // The simple name of the host class is the source tag, so moving to a different screen
        // class clears the files compressed for the previous one. On a compression failure the
        // original beans, which have no zip path, are uploaded instead, so an upload is attempted
        // either way.
        zipPhotoByLuBan(context, list, context.getClass().getSimpleName(), new ZipCallBack() {
            @Override
            public void zipComplete(List<UploadBean> list) {
                // The parameter shadows the outer list, so this call uploads the compressed beans.
                uploadToOss(bucketName, list, upLoadCallback);
            }

            @Override
            public void zipFail(Throwable e) {
                uploadToOss(bucketName, list, upLoadCallback);
            }
        });
    }

    /**
     * Selects the bucket on the OssService singleton, uploads a shallow copy of the list, and then
     * installs the listener. The copy holds the same bean objects, so any change OssService makes
     * to them shows up in the list passed to onSuccess.
     */
    private static void uploadToOss(String bucketName, List<UploadBean> list, UpLoadCallback upLoadCallback) {
        final List<UploadBean> uploadList = new ArrayList<UploadBean>(list);
        OssService oss = OssService.getInstance();
        oss.setBucket(bucketName);
        oss.asyncUploadMultiImage(uploadList);
        // The singleton holds one listener at a time; each result handler clears it after
        // reporting, so later events from the singleton do not reach this caller.
        oss.setOssImageInterFace(new OssService.IOssImageInterFace() {
            @Override
            public void upLoadSuccess(String response) {
                // response is not used, and the caller gets back the list it passed in; the
                // callback runs from the observer subscribed to the switchMain stream of RxUtil,
                // so it fires only if that stream emits.
                if (upLoadCallback != null) {
                    RxUtil.getInstance()
                            .switchMain()
                            .subscribe(new SuccessObserver<String>() {
                                @Override
                                public void onSuccess(String entity) {
                                    upLoadCallback.onSuccess(list);
                                    oss.setOssImageInterFace(null);
                                }
                            });
                }
            }

            @Override
            public void upLoadFailed(String errInfo) {
                // errInfo is passed to onFail unchanged, and the listener is cleared once the
                // failure has been reported.
                HLog.d("photoUtil upLoadFailed(:)-->>");
                if (upLoadCallback != null) {
                    RxUtil.getInstance()
                            .switchMain()
                            .subscribe(new SuccessObserver<String>() {
                                @Override
                                public void onSuccess(String entity) {
                                    upLoadCallback.onFail(errInfo);
                                    oss.setOssImageInterFace(null);
                                }
                            });
                }

            }

            // Delete, download and progress events are ignored, so no upload progress reaches
            // UpLoadCallback.
            @Override
            public void deleteSuccess() {

            }

            @Override
            public void deleteFailed(String errInfo) {

            }

            @Override
            public void downLoadProgress(int value) {

            }

            @Override
            public void upLoadProgress(int value) {

            }

            @Override
            public void downloadComplete(Bitmap bm, String path) {

            }

            @Override
            public void downloadFail(String errInfo) {

            }
        });
    }

    /**
     * never is false when the request ended with only part of the permissions granted; otherwise
     * it carries the flag XXPermissions gives to onDenied.
     */
    public interface PermissionDenyListener {
        void onDeny(boolean never);
    }


    /**
     * Receives either the beans given to uploadToOss or the error text from OssService.
     */
    public interface UpLoadCallback {
        void onSuccess(List<UploadBean> uploadBeanList);

        void onFail(String errInfo);
    }

    /**
     * zipComplete receives new beans in input order with their compressed paths; zipFail receives
     * the error raised by the compression chain.
     */
    public interface ZipCallBack {
        void zipComplete(List<UploadBean> list);

        void zipFail(Throwable e);
    }
}
