/*
 * Finds which of three known map apps are installed and opens a destination in the one picked,
 * falling back to a Tencent web route page. getAvailableMaps builds the package-name list and
 * filters the device's installed packages against it. navigate chooses an intent builder by
 * package name, or builds the web URL when the package is null, then starts the activity in one
 * place. It shows a toast when no intent results or the launch throws. Every URI carries only
 * endLoc's values; startLoc is read but never appears in a URI.
 */
package com.ixrivo.maplib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.maplib.bean.MapLocation;

import java.util.ArrayList;
import java.util.List;

public class MapHelper {
    private static final String BAIDU_MAP_NAVI_URI = "baidumap://map/navi?query=";
    private static final String BAIDU_MAP_APP = "com.baidu.BaiduMap";
    /**
     * Ends with "&" so navigate can append the remaining query parameters directly.
     */
    private static final String QQ_MAP_URL = "http://apis.map.qq.com/uri/v1/routeplan?type=drive&";
    //高德地图包名
    private static final String Autonavi_Map = "com.autonavi.minimap";
    //腾讯地图包名
    public static final String TENCENT_PACKAGENAME = "com.tencent.map";

    /**
     * The result keeps the order of getInstalledPackages, not the order the names are added here.
     */
    private static List<PackageInfo>  initComponentInfo(Context context){
        List<String> list = new ArrayList<>();
        list.add(Autonavi_Map);
        list.add(BAIDU_MAP_APP);
        list.add(TENCENT_PACKAGENAME);
        return getComponentInfo(context,list);
    }
    /**
     * Returns a new list each call, keeping only installed packages whose name is in list.
     */
    private static List<PackageInfo> getComponentInfo(Context context,List<String> list) {
        PackageManager manager = context.getPackageManager();
        //获取手机内所有应用
        List<PackageInfo> packageInfo = manager.getInstalledPackages(0);
        List<PackageInfo> tempList = new ArrayList<>();
        String pkt;
        // Returning an empty list rather than null lets callers call size() without a null check.
        if (packageInfo == null || packageInfo.size() <= 0) {
            return tempList;
        }

        for (PackageInfo pi : packageInfo) {
            //得到每一个应用的包名
            pkt = pi.packageName;
            if (TextUtils.isEmpty(pkt)) {
                continue;
            }

            //list是预先准备的地图的包名，用以过滤手机内应用
            if (!list.contains(pkt)) {
                continue;
            }

            //排除早期版本的高德地图
            if (pkt.equals(Autonavi_Map) ) {
                // Amap is kept only at versionCode 161 or higher, so version 160 is dropped and
                // 161 is kept.
                if (pi.versionCode >= 161) {
                    tempList.add(pi);
                }
                // Skips the generic add below, so an Amap package is never added twice and an old
                // one is never added.
                continue;
            }
            tempList.add(pi);
        }
        return tempList;
    }

    /**
     * p selects the target app, normally one entry from getAvailableMaps.
     */
    public static void navigate(Context context, PackageInfo p,
                                MapLocation startLoc, MapLocation endLoc) {
        Intent intent = null;
        // A null p opens the route on Tencent's web page. A package matching none of the three
        // constants leaves intent null, so only a toast is shown.
        if (p != null) {
            if (p.packageName.equals(Autonavi_Map)) {
                intent = intentForAmap(startLoc, endLoc);
            }else if (p.packageName.equals(BAIDU_MAP_APP)) {
                intent = intentForBaiDuMap(startLoc, endLoc);
            } else if (p.packageName.equals(TENCENT_PACKAGENAME)) {
                intent = intentForTencentMap(startLoc, endLoc);
            }
        } else {
            // Only the destination is filled in; for an endLoc of 39.9, 116.4 the query contains
            // tocoord=39.9,116.4.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_MAP_URL + "from=&fromcoord=&to=目的地&tocoord="
                    + endLoc.getLatitude() + "," + endLoc.getLongitude() + "&policy=0&referer=appName"));
        }
        if (intent != null) {
            //在这里可以统一启动Activity，而不必要在每一个intentForXxxMap 方法中启动Activity
            try {
                // Any exception from launching, such as no activity handling the URI, is caught
                // and shown as a toast instead of propagating.
                context.startActivity(intent);
            }catch (Exception e){
                Log.e("hmmy","navigate error" + e.getMessage());
                ToastUtils.show("打开地图失败");
            }
        } else {
            ToastUtils.show("获取地图信息失败");
            Log.e("hmmy","navigate error intent 为空");
        }
    }

    /**
     * Opens Baidu's geocoder view at the end coordinates rather than a route.
     */
    private static Intent intentForBaiDuMap(MapLocation startLoc, MapLocation endLoc) {
        return new Intent(Intent.ACTION_VIEW ,
                Uri.parse("baidumap://map/geocoder?location=" + endLoc.getLatitude()+","+ endLoc.getLongitude()));
    }


    /**
     * Uses the same query shape as the web fallback in navigate, but with the qqmap scheme so the
     * installed app handles it.
     */
    private static Intent intentForTencentMap(MapLocation startLoc, MapLocation endLoc) {
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord="
                + endLoc.getLatitude() + "," + endLoc.getLongitude() + "&policy=0&referer=appName");
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * 用amapuri协议打开高德地图的路线规划页面
     */
    private static Intent intentForAmap(MapLocation startLoc, MapLocation endLoc) {

        //route/plan/表示打开路线规划页面
        //dlat，dlon，dname表示终点纬度、终点经度和名称
        Object[] coords = new Object[]{
                startLoc.getLatitude(), startLoc.getLongitude(), endLoc.getLatitude(), endLoc.getLongitude()
        };
        // Stays null if building fails, which makes navigate show its "获取地图信息失败" toast.
        Intent intent = null;
        try {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // coords[2] and coords[3] are endLoc's latitude and longitude; getAddrStr() is
            // encoded into the query.
            intent.setData(Uri.parse("amapuri://route/plan/?dlat=" + coords[2] + "&dlon=" + coords[3]
                    + "&dname=" + Uri.encode(endLoc.getAddrStr()) + "&dev=0&t=0"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("hmmy","intentForAmap(error:)-->>" + e.getMessage());
            // Resetting to null discards a partly configured intent.
            intent = null;
        }


        return intent;
    }

    /**
     * 获取支持的所有地图应用
     *
     * @param context 应用上下文
     * @return 支持的地图应用集合
     */
    public static List<PackageInfo> getAvailableMaps(Context context) {
        // Each call rescans installed packages, so the result reflects apps installed or removed
        // since the last call.
        return initComponentInfo(context);
    }
}
