/*
 * Turns three of the P2P callbacks into application-wide broadcasts whose actions are constants of
 * SecondKjbLiveActivity, and ignores every other callback. onEndpoint sends the reject action with
 * its three numeric codes, onStart sends the ready action with no extras, and onPair sends the
 * accept action with both integers in one array. Each broadcast goes out through the static
 * CaughtApplication.instance, so that field must be set before the P2P layer calls back.
 */
package com.norraren.sousoudaojia.kjb_second.presenters;

import android.content.Intent;

import com.norraren.sousoudaojia.kjb_second.activity.SecondKjbLiveActivity;
import com.norraren.sousoudaojia.util.CaughtApplication;
import com.p2p.core.a.P2PCallback;

/**
 * 将 P2P 回调转成广播发给 SecondKjbLiveActivity
 */
public class AlarmEventBroadcaster implements P2PCallback {

    @Override
    public void onFlagged(byte first, byte second, int[] values) {
    }

    @Override
    public void onCode(int code) {
    }

    @Override
    public void onDetailed(int value1, int value2, int value3,
                  int value4, String text) {
    }

    @Override
    public void onEndpoint(String id, int reasonCode, int exCode1,
                  int exCode2) {
        // No component is set, so the intent reaches only receivers registered for actionReject.
        // The id argument is not forwarded.
        Intent in = new Intent();
        in.setAction(SecondKjbLiveActivity.actionReject);
        // A receiver must read these extras by the exact keys reason_code, exCode1 and exCode2.
        in.putExtra("reason_code", reasonCode);
        in.putExtra("exCode1", exCode1);
        in.putExtra("exCode2", exCode2);
        CaughtApplication.instance.sendBroadcast(in);
    }

    @Override
    public void onNamed(int code, String text) {
    }

    @Override
    public void onIntArray(int code, int[] values) {
    }

    @Override
    public void onSessionInfo(String id, int value1,
                  int value2, int value3, int value4, int value5,
                  String text1, String text2, String text3,
                  String text4, int value6) {
    }

    @Override
    public void onConnectionInfo(String id, int value1, boolean flag1, int value2, int value3, boolean flag2) {
    }

    @Override
    public void onAddressState(boolean flag, String text,
                  int value) {
    }

    @Override
    public void onTransfer(byte[] data, int value1, int value2,
                  long longValue1, byte[] extraData, int value3, long longValue2) {
    }

    @Override
    public void onStatus(int value) {
    }

    @Override
    public void onStatusPair(int value1, int value2) {
    }

    @Override
    public void onError(int value) {
    }

    @Override
    public void onErrorPair(int value1, int value2) {
    }

    @Override
    public void onProgress(int value1, int value2) {
    }

    @Override
    public void onStart() {
        Intent in = new Intent();
        in.setAction(SecondKjbLiveActivity.actionReady);
        CaughtApplication.instance.sendBroadcast(in);
    }

    @Override
    public void onPair(int first, int second) {
        Intent in = new Intent();
        in.setAction(SecondKjbLiveActivity.actionAccept);
        // Both values travel as one int array under the key type. For example, onPair(3, 7) puts
        // {3, 7}, with first at index 0 and second at index 1.
        in.putExtra("type", new int[]{first, second});
        CaughtApplication.instance.sendBroadcast(in);
    }


}
