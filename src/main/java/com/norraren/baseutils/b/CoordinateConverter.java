/*
 * Converts LatLon points among the three coordinate systems described in the class comment, and
 * every LatLon method carries the input's tag through. wgsToGcj adds an offset that delta computes
 * from the polynomial-plus-sine series transformLat and transformLon, and it skips points outside
 * a fixed longitude/latitude box. gcjToWgs inverts that step numerically by bisection. The BD-09
 * pair applies or removes a small polar perturbation and a fixed shift, and the WGS/BD-09 methods
 * chain two steps. gcjToWgsApprox is a separate array-based fixed-point inversion whose results
 * are rounded to eight decimals.
 */
package com.norraren.baseutils.b;

import java.math.BigDecimal;

public class CoordinateConverter {
    /**
     * 百度坐标系 (BD-09)
     * 国家测绘局坐标系 (GCJ-02) 叫做火星坐标系，是由GPS坐标系经过加密后的坐标系由中国国家测绘局制定
     * 原始坐标系 (GPS标准)，也就是WGS-84，全球卫星定位系统采用的坐标系
     *
     */

    private static final double PI = 3.1415926535897932384626;     //圆周率
    private static final double X_PI = 52.35987755982988;    // 角度转换常量
    private static double piValue = 3.1415926535897932384626;   //圆周率

    /**
     *
     * @param wgsLatLon
     * @return GCJ.
     */
    public static LatLon wgsToGcj(LatLon wgsLatLon) {
        // Points outside the box are returned as the same object, not a copy.
        if (isOutOfChina(wgsLatLon)) {
            return wgsLatLon;
        }

        LatLon ECEF = delta(wgsLatLon);

        return new LatLon(wgsLatLon.getLat() + ECEF.getLat(), wgsLatLon.getLon() + ECEF.getLon(), wgsLatLon.getTag());
    }


    /**
     * Bisects latitude and longitude independently within ±0.01 degrees of the input. Each pass
     * maps the midpoint forward with wgsToGcj, lowers the upper bound when the mapped value
     * overshoots and raises the lower bound otherwise. The loop stops when both errors are under
     * 1e-9 or after 10001 passes. For a point outside the box the forward map is the identity, so
     * the search converges to the input itself.
     */
    public static LatLon gcjToWgs(LatLon gcjLatLon) {
        double initDelta = 0.01;
        final double threshold = 0.000000001;
        double dLat = initDelta, dLon = initDelta;
        double mLat = gcjLatLon.getLat() - dLat, mLon = gcjLatLon.getLon() - dLon;
        double pLat = gcjLatLon.getLat() + dLat, pLon = gcjLatLon.getLon() + dLon;
        double wgsLat = 0, wgsLon = 0;
        int i = 0;
        while (true) {
            wgsLat = (mLat + pLat) / 2;
            wgsLon = (mLon + pLon) / 2;
            LatLon tmp = wgsToGcj(new LatLon(wgsLat, wgsLon, gcjLatLon.getTag()));
            dLat = tmp.getLat() - gcjLatLon.getLat();
            dLon = tmp.getLon() - gcjLatLon.getLon();
            if ((Math.abs(dLat) < threshold) && (Math.abs(dLon) < threshold)) {
                break;
            }

            if (dLat > 0) {
                pLat = wgsLat;
            } else {
                mLat = wgsLat;
            }
            if (dLon > 0) {
                pLon = wgsLon;
            } else {
                mLon = wgsLon;
            }

            if (++i > 10000) {
                break;
            }
        }

        return new LatLon(wgsLat, wgsLon, gcjLatLon.getTag());
    }


    /**
     * GCJ-02 to BD-09
     *
     * @param gg
     * @return
     */
    public static LatLon gcjToBd09(LatLon gg) {

        // x is longitude and y latitude. The point is treated as a polar radius z and angle theta,
        // each nudged by a small sine or cosine term of the coordinates. It is then converted back
        // and shifted by 0.0065 in longitude and 0.006 in latitude.
        double x = gg.getLon(), y = gg.getLat();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;

        return new LatLon(tempLat, tempLon, gg.getTag());
    }


    /**
     * BD-09 to GCJ-02
     *
     * @param bb
     * @return
     */
    public static LatLon bd09ToGcj(LatLon bb) {

        // Reverses gcjToBd09 by removing the fixed shift first and then subtracting the
        // perturbation terms, which are evaluated on the shifted coordinates.
        double x = bb.getLon() - 0.0065, y = bb.getLat() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double tempLon = z * Math.cos(theta);
        double tempLat = z * Math.sin(theta);

        return new LatLon(tempLat, tempLon, bb.getTag());
    }


    public static LatLon wgsToBd09(LatLon wgsLatLon) {

        return gcjToBd09(wgsToGcj(wgsLatLon));
    }



    /**
     * The WGS step uses the bisection in gcjToWgs, so one call can cost up to 10001 forward
     * conversions.
     */
    public static LatLon bd09ToWgs(LatLon bdLatLon) {

        return gcjToWgs(bd09ToGcj(bdLatLon));
    }


    private static boolean isOutOfChina(LatLon latlon) {
        if (latlon.getLon() < 72.004
                || latlon.getLon() > 137.8347) {
            return true;
        }
        if (latlon.getLat() < 0.8293
                || latlon.getLat() > 55.8271) {
            return true;
        }
        return false;
    }


    /**
     * The series are evaluated relative to longitude 105 and latitude 35. They are then turned
     * into degree offsets by dividing by latitude-dependent radii built from magic, and the
     * longitude radius also shrinks with cos(lat).
     */
    private static LatLon delta(LatLon wgsLatLon) {
        double dLat = transformLat(wgsLatLon.getLon() - 105.0, wgsLatLon.getLat() - 35.0);
        double dLon = transformLon(wgsLatLon.getLon() - 105.0, wgsLatLon.getLat() - 35.0);
        double radLat = wgsLatLon.getLat() / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - 0.006693421622965943 * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLon = (dLon * 180.0) / (6378245.0 / sqrtMagic * Math.cos(radLat) * Math.PI);
        // 6335552.717000426 为长半轴乘以(1 - 扁率参数)
        dLat = (dLat * 180.0) / (6335552.717000426 / (magic * sqrtMagic) * Math.PI);

        return new LatLon(dLat, dLon, wgsLatLon.getTag());
    }


    private static double transformLat(double lon, double lat) {
        double ret = -100 + 2 * lon + 3 * lat + 0.2 * lat * lat + 0.1
                * lon * lat + 0.2 * Math.sqrt(Math.abs(lon));
        ret += (20 * Math.sin(6 * lon * Math.PI) + 20 * Math
                .sin(2 * lon * Math.PI)) * 2 / 3;
        ret += (20 * Math.sin(lat * Math.PI) + 40 * Math.sin(lat / 3 * Math.PI))
                * 2 / 3;
        ret += (160 * Math.sin(lat / 12 * Math.PI) + 320 * Math.sin(lat
                * Math.PI / 30)) * 2 / 3;
        return ret;
    }


    private static double transformLon(double lon, double lat) {
        double ret = 300 + lon + 2 * lat + 0.1 * lon * lon + 0.1 * lon
                * lat + 0.1 * Math.sqrt(Math.abs(lon));
        ret += (20 * Math.sin(6 * lon * Math.PI) + 20 * Math
                .sin(2 * lon * Math.PI)) * 2 / 3;
        ret += (20 * Math.sin(lon * Math.PI) + 40 * Math.sin(lon / 3 * Math.PI))
                * 2 / 3;
        ret += (150 * Math.sin(lon / 12 * Math.PI) + 300 * Math.sin(lon / 30
                * Math.PI))
                * 2 / 3;
        return ret;
    }


    /**
     * Returns {lat, lon}. Starting from fixed offsets, each of the two passes takes guess = input
     * − offset and maps the guess forward with the same perturbation-and-shift form as gcjToBd09.
     * It then corrects the guess by the gap between that mapped value and the input (new = input +
     * guess − mapped). Any Throwable returns the input unchanged.
     */
    public static double[] gcjToWgsApprox(double lat, double lon) {
        if (lat == 0 || lon == 0) {
            return new double[] {lat, lon};//坐标为0时原样返回
        }

        double[] result = null;
        double latOffset = 0.0060424805;
        double lonOffset = 0.006401062;

        // 迭代两次，逐步修正偏移量
        for (int i = 0; i < 2; i++) {
            try {
                result = new double[2];
                double x = lon - lonOffset;
                double y = lat - latOffset;
                double[] converted = new double[2];
                double cos = Math.cos(cosOffset(x) + Math.atan2(y, x));
                double sinValue = sinOffset(y);
                double distSquared = x * x + y * y;
                double convertedLon = cos * (sinValue + Math.sqrt(distSquared)) + 0.0065;
                double convertedLat = Math.sin(cosOffset(x) + Math.atan2(y, x)) * (sinOffset(y) + Math.sqrt(distSquared)) + 0.006;
                converted[1] = roundTo8(convertedLon);
                converted[0] = roundTo8(convertedLat);
                result[1] = roundTo8(lon + x - converted[1]);
                result[0] = roundTo8(lat + y - converted[0]);
                // Setting the offsets this way makes the next pass's x and y equal the result just
                // computed.
                lonOffset = lon - result[1];
                latOffset = lat - result[0];
            }catch (Throwable e) {
                return new double[] {lat, lon};
            }

        }

        return result;
    }


    /**
     * Sine of value×3000 taken in degrees and converted to radians with piValue, scaled to at most
     * 0.00002; gcjToWgsApprox adds it to the polar radius.
     */
    private static double sinOffset(double value) {
        double data = Math.sin(value * 3000.0 * (piValue / 180.0)) * 0.00002;
        return data;
    }


    /**
     * Cosine counterpart, scaled to at most 0.000003; gcjToWgsApprox adds it to the polar angle.
     */
    private static double cosOffset(double value) {
        double data = Math.cos(value * 3000.0 * (piValue / 180.0)) * 0.000003;
        return data;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, and rounding applies to that value; for
     * example, 116.123456789 becomes 116.12345679.
     */
    private static double roundTo8(double data) {
        BigDecimal bd = new BigDecimal(data);
        //保留小数点后8位, 4是四舍五入.
        bd = bd.setScale(8, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }


}
