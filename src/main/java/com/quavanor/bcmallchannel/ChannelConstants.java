/*
 * Channel names, reply codes and Dart method names shared by both sides of the channel bridge; the
 * Dart side must use the same strings for calls to be routed.
 */
package com.quavanor.bcmallchannel;

public class ChannelConstants {

    //Flutter端与Native端方法调用的Channel
    public static final String FLUTTER_TO_NATIVE_CHANNEL = "com.quavanor.bcmall/method.flutter2native";
    //Flutter方法调用成功的返回码
    public static final int FLUTTER_TO_NATIVE_SUCCESS_CODE = 0;
    //Flutter方法调用失败的返回码
    public static final int FLUTTER_TO_NATIVE_ERROR_CODE = -1;

    //Native端与Flutter端数据交换的Channel
    public static final String NATIVE_TO_FLUTTER_CHANNEL = "com.quavanor.bcmall/method.native2flutter";
    //Native方法调用成功的返回码
    public static final int NATIVE_TO_FLUTTER_SUCCESS_CODE = 0;
    //Native方法调用失败的返回码
    public static final int NATIVE_TO_FLUTTER_ERROR_CODE = -1;

    //定义从Flutter端调用原生方法的接口名
    public static final String ALIPAY_METHOD = "alipay";

    public static final String WXPAY_METHOD = "wxpay";

    /**
     * Sent as extData with each WeChat pay request and checked in handlePayResponse to recognise
     * replies to those requests.
     */
    public static final String PAY_EXTRA_DATA = "BCMall_Pay";

    public static final String NATIVE_EXTRA_DATA_METHOD = "native_extra_data";

    public static final String NATIVE_EXTRA_VALUE_METHOD = "native_extra_value";

    public static final String NATIVE_SAVE_IMAGE_METHOD = "native_save_image";
}
