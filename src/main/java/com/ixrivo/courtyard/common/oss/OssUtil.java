/*
 * Builds object names and public URLs for images stored in OSS. Upload beans supply the object
 * key, and getPhotoUrl turns it into a bucket URL, or a local-host path when Constants.DEBUG is 3.
 * getScaleUrl appends an image-resize query to such a URL.
 */
package com.ixrivo.courtyard.common.oss;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.OssConstants;
import com.ixrivo.hmmylib.constant.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class OssUtil {

    /**
     * Takes the last path segment of originUrl and keeps only ASCII letters, digits, underscores
     * and dots. It then trims the result to its last 20 characters and prefixes the current member
     * id. Example: ".../DCIM/my photo(1).jpg" gives "myphoto1.jpg", so member 42 yields
     * "42-myphoto1.jpg".
     */
    public static String getSuffixByMemberId( String originUrl) {
        String[] split = originUrl.split("/");
        String s = split[split.length - 1];
        //去除特殊符号 保留 _. 避免乱码问题
        String fileSuffix = s.replaceAll("[^\\w.]", "");
        //限制后缀名字长度
        int maxPathLength = 20;
        int length = fileSuffix.length();
        if (length > maxPathLength){
            fileSuffix = fileSuffix.substring(length - maxPathLength, length);
        }
        HLog.d("getSuffixByMemberId(:)->>" + fileSuffix);
        //获取fileSuffix 作为文件名
        return UserInfo.get().getMemberId() + "-" + fileSuffix;
    }

    public static String getPhotoUrl(String bucketName, UploadBean upLoadBean) {
        if (Constants.DEBUG == 3) {
            // 本机环境：后端替身按路径 oss/<bucket>/<objKey> 收存对象
            return Constants.LOCAL_HOST + "oss/" + bucketName + "/" + upLoadBean.getObjKey();
        }
        return "https://" + bucketName + "." + OssConstants.ENDPOINT + "/" + upLoadBean.getObjKey();
    }

    /**
     * A key with no match leaves position at 0, so the first bean's URL is returned. An empty list
     * throws IndexOutOfBoundsException.
     */
    public static String getPhotoUrl(String bucketName, List<UploadBean> upLoadBeans, String key) {
        int position = 0;
        for (int i = 0; i < upLoadBeans.size(); i++) {
            if (upLoadBeans.get(i).getKey().equals(key)) {
                position = i;
                break;
            }
        }
        return getPhotoUrl(bucketName, upLoadBeans.get(position));
    }

    /**
     * Appends the query with "?", so photoUrl must not already carry one. Width 200 and height 100
     * give "?x-oss-process=image/resize,m_fill,h_100,w_200".
     */
    public static String getScaleUrl(String photoUrl, int width, int height) {
        return  photoUrl + "?x-oss-process=image/resize,m_fill" + ",h_" + height + ",w_" + width;
    }

    public static String getScaleUrl(String photoUrl, int width) {
        return  photoUrl + "?x-oss-process=image/resize,m_fill" + ",w_" + width;
    }

    public static List<String> getPhotoListUrl(String bucketName, List<UploadBean> upLoadBeans) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < upLoadBeans.size(); i++) {
            list.add(getPhotoUrl(bucketName, upLoadBeans.get(i)));
        }

        return list;
    }

}
