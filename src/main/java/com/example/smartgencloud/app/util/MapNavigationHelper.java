package com.example.smartgencloud.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.example.smartgencloud.R;

/**
 * 统一处理地图导航功能的类
 * 支持：Google Maps, 百度地图, 高德地图, 腾讯地图
 */
public class MapNavigationHelper {

    // 地图应用包名常量定义
    // 百度地图应用包名
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    // 高德地图应用包名
    public static final String AUTONAVI_PACKAGE = "com.autonavi.minimap";

    // 腾讯地图应用包名
    public static final String TENCENT_MAP_PACKAGE = "com.tencent.map";

    // Google地图应用包名
    public static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    /**
     * 将BD-09坐标系的坐标转换为GCJ-02坐标系
     *
     * @param bd09Coord BD-09坐标系的LatLng对象
     * @return 转换后的GCJ-02坐标系的LatLng对象
     */
    public static LatLng bd09ToGcj02(LatLng bd09Coord) {
        // 定义常量，用于计算坐标转换
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        // 计算经度差值
        double x = bd09Coord.longitude - 0.0065;
        // 计算纬度差值
        double y = bd09Coord.latitude - 0.006;
        // 计算z值，用于后续计算
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        // 计算theta值，用于后续计算
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);

        // 计算GCJ-02经度
        double gcj_lng = z * Math.cos(theta);
        // 计算GCJ-02纬度
        double gcj_lat = z * Math.sin(theta);
        // 返回转换后的GCJ-02坐标系的LatLng对象
        return new LatLng(gcj_lat, gcj_lng);
    }

    /**
     * 将GCJ-02坐标系的坐标转换为BD-09坐标系
     *
     * @param gcj02Coord GCJ-02坐标系的二维坐标
     * @return 返回BD-09坐标系的二维坐标
     */
    public static LatLng gcj02ToBd09(LatLng gcj02Coord) {
        // The reverse of the BD-09 to GCJ-02 step: the sin and cos corrections are added here and
        // subtracted there, and the 0.0065/0.006 offsets are added last. Running both in turn
        // gives back roughly, not exactly, the input.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        // 计算z值，作为后续计算的基础
        double z = Math.sqrt(gcj02Coord.longitude * gcj02Coord.longitude + gcj02Coord.latitude * gcj02Coord.latitude) + 0.00002 * Math.sin(gcj02Coord.latitude * x_pi);
        // 计算theta值，作为后续计算的基础
        double theta = Math.atan2(gcj02Coord.latitude, gcj02Coord.longitude) + 0.000003 * Math.cos(gcj02Coord.longitude * x_pi);
        // 计算bd09经度
        double bd_lng = z * Math.cos(theta) + 0.0065;
        // 计算bd09纬度
        double bd_lat = z * Math.sin(theta) + 0.006;
        // 返回计算得到的bd09坐标系的LatLng对象
        return new LatLng(bd_lat, bd_lng);
    }

    /**
     * 将BD-09坐标系的坐标转换为GCJ-02坐标系
     *
     * @param bd09_lat BD-09坐标系的纬度
     * @param bd09_lng BD-09坐标系的经度
     * @return 包含转换后的GCJ-02坐标系的纬度和经度的数组，[纬度, 经度]
     */
    public static double[] bd09ToGcj02Array(double bd09_lat, double bd09_lng) {
        // The same conversion as bd09ToGcj02, returned as [latitude, longitude]; index 0 is
        // latitude, not longitude.
        double[] gps = new double[2];
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        // 计算经度差值
        double x = bd09_lng - 0.0065;
        // 计算纬度差值
        double y = bd09_lat - 0.006;
        // 计算z值，用于后续计算
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        // 计算theta值，用于后续计算
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        // 计算转换后的GCJ-02坐标系的经度
        gps[1] = z * Math.cos(theta);
        // 计算转换后的GCJ-02坐标系的纬度
        gps[0] = z * Math.sin(theta);
        // 返回转换后的GCJ-02坐标系的纬度和经度的数组
        return gps;
    }

    /**
     * 检查百度地图是否安装
     *
     * @param context 上下文对象，用于访问应用的资源和类
     * @return 如果百度地图已安装，则返回true；否则返回false
     */
    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, BAIDU_MAP_PACKAGE);
    }

    /**
     * 检查高德地图是否安装
     *
     * @param context 上下文对象，用于访问包管理器
     * @return 如果高德地图已安装，则返回true；否则返回false
     */
    public static boolean isAmapInstalled(Context context) {
        return isPackageInstalled(context, AUTONAVI_PACKAGE);
    }

    /**
     * 检查Google地图是否安装
     *
     * @param context 上下文对象，用于访问系统资源和类
     * @return 如果Google地图已安装，则返回true；否则返回false
     */
    public static boolean isGoogleMapsInstalled(Context context) {
        return isPackageInstalled(context, GOOGLE_MAPS_PACKAGE);
    }

    /**
     * 检查指定的包是否已安装
     *
     * @param context     上下文对象，用于访问包管理器
     * @param packageName 要检查的包名
     * @return 如果包已安装，则返回true；否则返回false
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Any exception, not just a missing package, counts as not installed, so a failing package
        // lookup also returns false.
        try {
            // 获取 PackageManager 实例
            android.content.pm.PackageManager pm = context.getPackageManager();
            // 尝试获取指定包名的信息
            pm.getPackageInfo(packageName, 0);
            // 如果没有异常抛出，说明包已安装
            return true;
        } catch (Exception e) {
            // 如果发生异常，说明包未安装
            return false;
        }
    }

    /**
     * 检查腾讯地图是否安装
     *
     * @param context 上下文对象，用于访问包管理器
     * @return 如果腾讯地图已安装则返回true，否则返回false
     */
    public static boolean isTencentMapInstalled(Context context) {
        // 调用isPackageInstalled方法检查腾讯地图是否安装
        return isPackageInstalled(context, TENCENT_MAP_PACKAGE);
    }

    /**
     * An instance field, so openGoogleMaps needs an object while the other open methods are
     * static.
     */
    public final String navigationPrefix = "google.navigation:q=";

    /**
     * 打开百度地图并导航到指定位置
     *
     * @param context       上下文对象，用于访问资源和发送意图
     * @param startLat      起点纬度
     * @param startLng      起点经度
     * @param startName     起点名称
     * @param destLat       目的地纬度
     * @param destLng       目的地经度
     * @param destName      目的地名称
     */
    public static void openBaiduMap(Context context, double startLat, double startLng, String startName,
                                     double destLat, double destLng, String destName) {
        // Driving route in Baidu Maps; the origin is optional.
        String url = "baidumap://map/direction?" +
                "mode=driving&";
        // A start latitude of exactly 0 means no start is given, and only the destination is sent.
        // A real point on the equator is dropped too.
        if (startLat != 0) {
            url += "origin=latlng:" + startLat + "," + startLng + "|name:" + startName;
        }
        // The destination always starts with "&". With no origin this gives
        // "mode=driving&&destination=...".
        url += "&destination=latlng:" + destLat + "," + destLng + "|name:" + destName;

        // Bound to the Baidu package, so startActivity throws if that app is not installed; check
        // isBaiduMapInstalled first.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(BAIDU_MAP_PACKAGE);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 使用Google Maps打开导航功能
     *
     * @param context   上下文对象，用于调用方法和获取系统服务
     * @param latitude  目标位置的纬度
     * @param longitude 目标位置的经度
     * @param label     目标位置的标签，用于在Google Maps中显示
     */
    public final void openGoogleMaps(Context context, String latitude, String longitude, String label) {
        // 构建导航URL，包含目标位置的纬度、经度和标签
        String uri = navigationPrefix + latitude + "," + longitude + "," + label;
        // 创建一个Intent来打开导航
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // 设置Intent以使用Google Maps应用
        mapIntent.setPackage(GOOGLE_MAPS_PACKAGE);
        // 启动Google Maps应用进行导航
        context.startActivity(mapIntent);
    }

    /**
     * 打开高德地图并导航到指定位置
     *
     * @param context 上下文对象，用于获取应用资源和包名
     * @param dat 目标纬度
     * @param don 目标经度
     * @param name 目标位置名称
     */
    public static void openAmap(Context context, double dat, double don, String name) {
        // 构建高德地图的导航URI，包含起点和终点信息
        StringBuilder stringBuilder = new StringBuilder(
                "androidamap://route?sourceApplication=" + context.getString(R.string.app_name));
        // The start is sent only as a name, never as coordinates, so the app resolves "my
        // location" itself.
        stringBuilder.append("&sname=" + context.getString(R.string.map_device_info_map_my_location));
        stringBuilder.append("&dlat=" + dat);
        stringBuilder.append("&dlon=" + don);
        // 设置目标位置的名称及导航参数
        stringBuilder.append("&dname=" + name + "&dev=0&m=0&t=0");

        // 创建一个Intent来启动高德地图应用
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The same value as AUTONAVI_PACKAGE, written out inline.
        intent.setPackage("com.autonavi.minimap"); // 指定包名为高德地图
        intent.addCategory(Intent.CATEGORY_DEFAULT); // 设置默认类别
        intent.setData(Uri.parse(stringBuilder.toString())); // 设置导航数据

        // 启动高德地图应用
        context.startActivity(intent);
    }

    /**
     * 打开腾讯地图
     *
     * @param context 上下文对象，用于访问类和方法
     * @param startStr 起点名称
     * @param startLat 起点纬度
     * @param startLng 起点经度
     * @param destLat 目的地纬度
     * @param destLng 目的地经度
     * @param destStr 目的地地址
     */
    public static void openTencentMap(Context context, String startStr, double startLat, double startLng,
                                       double destLat, double destLng, String destStr) {
        // Drive route in Tencent Maps; the referer is fixed text.
        String url = "qqmap://map/routeplan?" +
                "type=drive&" +
                "policy=0&" +
                "referer=智云平台";
        // As in openBaiduMap, a start latitude of 0 leaves out both the start name and its
        // coordinates.
        if (startLat != 0) {
            url += "&from=" + startStr + "&fromcoord=" + startLat + "," + startLng;
        }
        // Names go into the URL without encoding, so a "&" in destStr would split the query.
        url += "&to=" + destStr + "&tocoord=" + destLat + "," + destLng;

        // Throws if Tencent Maps is not installed; check isTencentMapInstalled first.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(TENCENT_MAP_PACKAGE);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

}
