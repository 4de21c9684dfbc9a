/*
 * Converts latitude and longitude between frames. transform adds a nonlinear offset built from
 * polynomial-plus-sine series. google_bd_encrypt applies a polar perturbation and a fixed shift,
 * and bd_google_encrypt reverses that last step. wgs_bd_encrypt chains transform and
 * google_bd_encrypt. Every method is static and takes latitude before longitude.
 */
package com.dralevik.gps;

public class CoordinateConversion {
    private static final double pi = Math.PI;
    private static final double x_pi = Math.PI * 3000.0 / 180.0;
    private static final double a = 6378245.0;
    private static final double ee = 0.00669342162296594323;

    /**
     * 84转BD09算法。
     *
     * @param gg_lat GPS坐标。
     * @param gg_lon GPS坐标。
     * @return 方法内部对外赋值的点。
     */
    public static Point wgs_bd_encrypt(double gg_lat, double gg_lon) {
        Point gcjPoint = wgs_gcj_encrypts(gg_lat, gg_lon);
        // The order matters: the transform offset is applied before the polar step, so swapping
        // the two calls yields a different point.
        return google_bd_encrypt(gcjPoint.lat, gcjPoint.lng);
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
        double x = gg_lon, y = gg_lat;
        // Works in polar form: the radius and the angle each get a small sine or cosine
        // perturbation before returning to x/y, then 0.0065 is added to longitude and 0.006 to
        // latitude.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        point.lng = z * Math.cos(theta) + 0.0065;
        point.lat = z * Math.sin(theta) + 0.006;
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
        // Removes the fixed shift first, then subtracts perturbations evaluated at the shifted
        // point, so a round trip through google_bd_encrypt lands near the input rather than
        // exactly on it.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        point.lng = z * Math.cos(theta);
        point.lat = z * Math.sin(theta);
        return point;
    }

    public static Point wgs_gcj_encrypts(double wgLat, double wgLon) {
        Point point = new Point();
        double[] latlng = new double[2];
        transform(wgLat, wgLon, latlng);
        point.lat = latlng[0];
        point.lng = latlng[1];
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
        // Points outside the outOfChina box are copied through unchanged; for example, a longitude
        // of -0.1 is below 72.004.
        if (outOfChina(wgLat, wgLon)) {
            latlng[0] = wgLat;
            latlng[1] = wgLon;
            return;
        }
        // Both series take the point's offset from longitude 105 and latitude 35, passed as x =
        // longitude offset and y = latitude offset.
        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Each offset is divided by a radius derived from a and ee at this latitude, times π/180,
        // which turns it into degrees. Latitude uses the meridian radius a(1-ee)/(1-ee·sin²φ)^1.5,
        // and longitude uses the parallel radius a·cosφ/√(1-ee·sin²φ).
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        latlng[0] = wgLat + dLat;
        latlng[1] = wgLon + dLon;
    }

    /**
     * The bounds are inclusive, so a value exactly on an edge counts as inside.
     */
    private static boolean outOfChina(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }
}
