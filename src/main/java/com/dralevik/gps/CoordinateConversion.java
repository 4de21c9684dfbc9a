package com.dralevik.gps;

public class CoordinateConversion {
    /**
     * 84转BD09算法。
     *
     * @param gg_lat GPS坐标。
     * @param gg_lon GPS坐标。
     * @return 方法内部对外赋值的点。
     */
    public static Point wgs_bd_encrypt(double gg_lat, double gg_lon) {
        Point returnPoint = new Point();
        return returnPoint;
    }

    /**
     * 国测局与百度坐标转换。
     *
     * @param gg_lat GPS坐标。
     * @param gg_lon GPS坐标。
     * @return 新建的坐标点。
     */
    public static Point google_bd_encrypt(double gg_lat, double gg_lon) {
        Point point = new Point();
        return point;
    }

    /**
     * 百度与国测局坐标转换。
     *
     * @param bd_lat GPS坐标。
     * @param bd_lon GPS坐标。
     * @return 新建的坐标点。
     */
    public static Point bd_google_encrypt(double bd_lat, double bd_lon) {
        Point point = new Point();
        return point;
    }

    public static Point wgs_gcj_encrypts(double wgLat, double wgLon) {
        Point point = new Point();
        return point;
    }

    /**
     * 方法内部对外赋值方法。
     *
     * @param wgLat   GPS坐标。
     * @param wgLon   GPS坐标。
     * @param latlng double类型数组。
     */
    public static void transform(double wgLat, double wgLon, double[] latlng) {
    }

    private static boolean outOfChina(double lat, double lon) {
        return false;
    }

    private static double transformLat(double x, double y) {
        double ret = 1;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 2;
        return ret;
    }
}
