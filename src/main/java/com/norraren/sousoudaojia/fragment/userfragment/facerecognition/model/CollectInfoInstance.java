/*
 * Keeps one shared, lazily created instance that carries a capture session's data between screens.
 * That data is a ResultData from the intsig ID card scanning SDK, a name and ID number, image byte
 * buffers, a list of body frames, a success flag, and a comparison result made of a code, a text
 * and three levels of response code and info. Init and clearResult return the session to its
 * starting values, with codes at -123 and texts empty. beginHelperThread and endHelperThread
 * manage a FaceRecognitionPollThread held by the instance.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.model;

import android.content.Context;

import com.intsig.idcardscan.sdk.ResultData;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.FaceRecognitionPollThread;

import java.io.Serializable;
import java.util.List;

public class CollectInfoInstance implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until getInstance(Context) first runs; the no-argument getInstance returns this field
     * as it is.
     */
    private static CollectInfoInstance instance;
    private ResultData mResultData;
    private String name;
    private String idcard;
    private byte[] frontId;

    public byte[] getSelBuffer() {
        return selBuffer;
    }

    public void setSelBuffer(byte[] selBuffer) {
        this.selBuffer = selBuffer;
    }

    private byte[] selBuffer;
    private boolean bodySuccess;
    private int iCompareSucess;
    // 比对结果信息
    private String strCompareResult;
    /**
     * Each level from l1 to l3 pairs a code with an info text; clearResult resets all three codes
     * to -123 and all three texts to empty.
     */
    private int response_l1_code;
    private int response_l2_code;
    private int response_l3_code;
    private String response_l1_info;
    private String response_l2_info;
    private String response_l3_info;

    public int getsHeight() {
        return sHeight;
    }

    public void setsHeight(int sHeight) {
        this.sHeight = sHeight;
    }

    private int sHeight;

    public int getsWidth() {
        return sWidth;
    }

    public void setsWidth(int sWidth) {
        this.sWidth = sWidth;
    }

    private int sWidth;

    public List<byte[]> getBmpBodys() {
        return bmpBodys;
    }

    public void setBmpBodys(List<byte[]> bmpBodys) {
        this.bmpBodys = bmpBodys;
    }

    /**
     * Init sets this to null rather than to an empty list, so readers must check for null before
     * iterating.
     */
    private List<byte[]> bmpBodys;

    public FaceRecognitionPollThread getmHelperThread() {
        return mHelperThread;
    }

    public void setmHelperThread(FaceRecognitionPollThread mHelperThread) {
        this.mHelperThread = mHelperThread;
    }

    /**
     * Written by beginHelperThread and cleared by endHelperThread; setting it through the setter
     * replaces the reference without stopping a thread that is already running.
     */
    private FaceRecognitionPollThread mHelperThread;

    /**
     * Starts a new session by clearing the name, ID number, selection buffer, body frames and
     * success flag, and by resetting results through clearResult. frontId, mResultData, the width
     * and height, and the helper thread are left as they are and carry into the next session.
     */
    public void Init(){
        name = null;
        idcard = null;
        clearResult();
        selBuffer = null;

        bodySuccess = false;
        bmpBodys = null;
    }

    public void clearResult() {

        iCompareSucess = -123;

        response_l1_code = -123;
        response_l2_code = -123;
        response_l3_code = -123;

        strCompareResult = "";

        response_l1_info = "";
        response_l2_info = "";
        response_l3_info = "";

    }

    /**
     * Unlike clearResult, this keeps iCompareSucess and the three response codes, and empties only
     * the comparison text and the three info texts.
     */
    public void clearResultInfo() {

        strCompareResult = "";

        response_l1_info = "";
        response_l2_info = "";
        response_l3_info = "";

    }

    public static CollectInfoInstance getInstance() {
        return instance;
    }


    /**
     * The first call creates the instance under the class lock, and later calls return it; the
     * second null check stops two threads that both passed the first check from each creating one.
     */
    public static CollectInfoInstance getInstance(Context context) {
        if (instance == null) {
            synchronized (CollectInfoInstance.class) {
                if (instance == null) {
                    instance = new CollectInfoInstance();
                }
            }
        }
        return instance;
    }

    private CollectInfoInstance(){
        Init();

    }

    public ResultData getmResultData() {
        return mResultData;
    }

    public void setmResultData(ResultData mResultData) {
        this.mResultData = mResultData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public byte[] getFrontId() {
        return frontId;
    }

    public void setFrontId(byte[] frontId) {
        this.frontId = frontId;
    }


    public boolean isBodySuccess() {
        return bodySuccess;
    }

    public void setBodySuccess(boolean bodySuccess) {
        this.bodySuccess = bodySuccess;
    }


    public int getiCompareSucess() {
        return iCompareSucess;
    }

    public void setiCompareSucess(int iCompareSucess) {
        this.iCompareSucess = iCompareSucess;
    }

    public String getStrCompareResult() {
        return strCompareResult;
    }

    public void setStrCompareResult(String strCompareResult) {
        this.strCompareResult = strCompareResult;
    }

    public int getResponse_l1_code() {
        return response_l1_code;
    }

    public void setResponse_l1_code(int response_l1_code) {
        this.response_l1_code = response_l1_code;
    }

    public int getResponse_l2_code() {
        return response_l2_code;
    }

    public void setResponse_l2_code(int response_l2_code) {
        this.response_l2_code = response_l2_code;
    }

    public int getResponse_l3_code() {
        return response_l3_code;
    }

    public void setResponse_l3_code(int response_l3_code) {
        this.response_l3_code = response_l3_code;
    }

    public String getResponse_l1_info() {
        return response_l1_info;
    }

    public void setResponse_l1_info(String response_l1_info) {
        this.response_l1_info = response_l1_info;
    }

    public String getResponse_l2_info() {
        return response_l2_info;
    }

    public void setResponse_l2_info(String response_l2_info) {
        this.response_l2_info = response_l2_info;
    }

    public String getResponse_l3_info() {
        return response_l3_info;
    }

    public void setResponse_l3_info(String response_l3_info) {
        this.response_l3_info = response_l3_info;
    }

    /**
     * Creates and starts a thread only when none is held, so calling this again while one is held
     * does nothing.
     */
    public void beginHelperThread() {

        if (mHelperThread == null) {
            mHelperThread = new FaceRecognitionPollThread();
            mHelperThread.start();
        }
    }

    /**
     * Calls requestStop and then drops the reference, so a later beginHelperThread starts a new
     * thread instead of reusing the stopped one.
     */
    public void endHelperThread() {

        if (mHelperThread != null) {
            mHelperThread.requestStop();
            mHelperThread = null;
        }
    }
}
