/*
 * Keeps a local cache of boot-screen ad images and their links. start() requests the
 * "APPStartPage" home data, and on success cacheAdImg picks the entries whose jsonData is
 * "wisdom_yard". For those entries it deletes cached files that are no longer listed, downloads
 * missing images into the app cache "adFile" folder under the MD5 of their URL, and stores the ad
 * list in the disk LRU cache. getLocalImg then picks a random cached file, and getLinkUrl maps
 * that file name back to its link by rehashing each cached URL. The MD5 file name is the only key
 * joining the files to the stored list.
 */
package com.ixrivo.courtyard.common.ad;

import com.google.gson.reflect.TypeToken;
import com.ixrivo.baselib.util.DiskLruCacheUtil;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.Md5Utils;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.hmmylib.bean.AppHomeResult;
import com.ixrivo.hmmylib.bean.HomeAdBean;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * AdUtil
 */

public class AdUtil {
    /**
     * Key under which cacheAdImg stores the latest server ad list and from which getLinkUrl reads
     * it.
     */
    private static final String KEY_LRU = "bootAd";

    private AdUtil() {
    }

    /**
     * The enum holder creates the single instance when the enum is first initialized, which the
     * JVM does once and thread-safely.
     */
    private enum Singleton {
        INSTANCE;
        private final AdUtil instance;

        Singleton() {
            instance = new AdUtil();
        }

        public AdUtil getAdUtil() {
            return instance;
        }
    }

    public static AdUtil get() {
        return Singleton.INSTANCE.getAdUtil();
    }

    /**
     * Returns the absolute path of a random file in the ad folder, or null when the folder is
     * missing, is empty or cannot be listed. For example, with three files nextInt(3) yields 0, 1
     * or 2.
     */
    public String getLocalImg() {
        String res = null;
        try {
            File dir = new File(getAdDir());
            File[] files = null;
            if (dir.exists()) {
                // listFiles can return null on an I/O error, and the null check below covers that
                // case.
                files = dir.listFiles();
            }
            if (files != null && files.length > 0) {
                Random random = new Random();
                int index = random.nextInt(files.length);
                res = files[index].getAbsolutePath();
            }
        } catch (Exception e) {
            HLog.d("getLocalImg(:Exception)-->>" + e.getMessage());
        }
        return res;
    }


    /**
     * Returns bare file names, which are MD5 strings, or null when the folder does not exist.
     */
    private String[] getLocalList() {
        File dir = new File(getAdDir());
        if (dir.exists()) {
            return dir.list();
        }
        return null;
    }


    /**
     * The folder lives under the app's cache dir, so every reader here handles the case where it
     * is missing.
     */
    private String getAdDir() {
        return CourtyardApp.getApp().getCacheDir().getPath() + File.separator + "adFile";
    }


    /**
     * 获取开机广告位
     */
    public void start() {
        HashMap<String, String> map = new HashMap<>();
        // The "code" parameter selects the boot-page ad slot on the server.
        map.put("code", "APPStartPage");
        HttpUtil.commonApi().getHomeData(map)
                .compose(RxScheduler.Obs_io_main())
                .subscribe(new BaseObserver<AppHomeResult>() {
                    @Override
                    public void onSuccess(AppHomeResult data) {
                        // Only a successful result refreshes the local files and the stored list;
                        // failures are left to BaseObserver.
                        cacheAdImg(data);

                    }
                });
    }

    /**
     * Returns the link for a cached file name, or "" when no list is cached, nothing matches or
     * the read fails. It compares the name with the MD5 of each ad's image URL, the same hash
     * downloadAdFile uses to name the file. The first match wins.
     */
    public String getLinkUrl(String imgFileName) {
        String res = "";
        try {
            // This unchecked cast relies on cacheAdImg having stored a List<HomeAdBean> under this
            // key.
            List<HomeAdBean> list = (List<HomeAdBean>) DiskLruCacheUtil.get().getObjectCache(KEY_LRU);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (Md5Utils.getMD5(list.get(i).getImgUrl().getBytes()).equals(imgFileName)) {
                        res = list.get(i).getLinkUrl();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            HLog.d("getLinkUrl(: Exception)-->>" + e.getMessage());
        }
        return res;
    }

    /**
     * Each matching entry's list is re-serialized to JSON and then parsed as List<HomeAdBean> to
     * get typed objects. Any exception, including a null jsonData, stops the remaining work and is
     * only logged.
     */
    private void cacheAdImg(AppHomeResult data) {
        try {
            List<AppHomeResult.DataBean> list = data.getData();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // When several entries match, each one repeats the delete, download and store
                    // steps, so the last match decides what stays cached.
                    if (list.get(i).getJsonData().equals("wisdom_yard")) {
                        List<HomeAdBean> adList = GsonUtils.convertList(
                                GsonUtils.toJson(list.get(i).getList()),
                                new TypeToken<List<HomeAdBean>>() {
                                }.getType());
                        // Deletion runs before the downloads, so the folder ends up holding only
                        // files named after the URLs in this list.
                        delLocalFile(adList);
                        for (HomeAdBean ad : adList) {
                            if (!isInLocalList(ad.getImgUrl())) {
                                downloadAdFile(ad.getImgUrl());
                            }
                        }
                        // The list is stored after the downloads are started but not awaited, so
                        // getLinkUrl can know an ad before its file exists.
                        DiskLruCacheUtil.get().put(KEY_LRU, adList);
                    }
                }
            }
        } catch (Exception e) {
            HLog.d("cacheAdImg(:Exception)-->>" + e.getMessage());
        }
    }

    //删除本地废弃文件
    private void delLocalFile(List<HomeAdBean> listServer) {
        // A local file is kept only if its name equals the MD5 of some server image URL; every
        // other file is deleted. An empty server list deletes every file.
        try {
            String[] localLists = getLocalList();
            if (localLists != null) {
                for (int i = 0; i < localLists.length; i++) {
                    boolean needDel = true;
                    String local = localLists[i];
                    for (int j = 0; j < listServer.size(); j++) {
                        if (local.equals(Md5Utils.getMD5(listServer.get(j).getImgUrl().getBytes()))) {
                            needDel = false;
                            break;
                        }
                    }
                    if (needDel) {
                        File file = new File(getAdDir(), localLists[i]);
                        // The delete result is only logged, so a file that fails to delete stays
                        // eligible for getLocalImg.
                        boolean deleted = file.delete();
                        HLog.d("delLocalFile(:)-->>" + localLists[i] + "--success--" + deleted);
                    }
                }
            }
        } catch (Exception e) {
            HLog.d("delLocalFile(:)--Exception>>" + e.getMessage());
        }
    }

    //判断当前图片是否已经下载
    private boolean isInLocalList(String imgUrl) {
        // Returns true only when a file named with the URL's MD5 exists. Both a missing folder and
        // no match give false, which triggers a download.
        String[] localLists = getLocalList();
        if (localLists != null) {
            for (int i = 0; i < localLists.length; i++) {
                if (localLists[i].equals(Md5Utils.getMD5(imgUrl.getBytes()))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    //下载图片
    private void downloadAdFile(String url) {
        // Creates the folder when it is missing, and gives up silently if mkdirs fails.
        try {
            File file = new File(getAdDir());
            if (!file.exists()) {
                boolean created = file.mkdirs();
                if (!created) {
                    return;
                }
            }
            // Naming the file with the MD5 of the URL bytes is what lets delLocalFile,
            // isInLocalList and getLinkUrl find it again.
            String md5 = Md5Utils.getMD5(url.getBytes());
            File newFile = new File(file, md5);
            HLog.e("start downLoadAdFile()-url->>" + url);
            HLog.e("start downLoadAdFile()-->>" + newFile.getAbsolutePath());
            // setForceReDownload(true) makes FileDownloader fetch the file even if one already
            // exists at that path.
            FileDownloader.getImpl().create(url).setPath(newFile.getPath())
                    .setForceReDownload(true).start();
        } catch (Exception e) {
            HLog.e("downLoadAdFile(:Exception)-->>" + e.getMessage());
        }
    }

}
