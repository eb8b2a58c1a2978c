package com.norraren.sousoudaojia.kjb_second.presenters;

import android.content.Intent;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.norraren.sousoudaojia.kjb_second.model.AlarmImageInfo;
import com.norraren.sousoudaojia.kjb_second.model.BindAlarmIdInfo;
import com.norraren.sousoudaojia.kjb_second.model.DefenceAreaInfo;
import com.norraren.sousoudaojia.kjb_second.model.DefenceInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 将设备设置相关的回调通过 RxBus 分发
 */
public class DeviceResultDispatcher implements com.p2p.core.a.b_2 {
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void a(String contactId, int state) {
        DefenceInfo defenceInfo = new DefenceInfo(contactId, state);
        // A new DefenceInfo is built per callback, so each subscriber sees this contact's state as
        // it was reported.
        RxBus.get().post("EVENT_RET_GET_REMOTE_DEFENCE", defenceInfo);
    }

    /**
     * 获取设备侦测设置回调
     */
    @Override
    public void c(int state) {
        // The state is posted as a boxed Integer, so subscribers must declare an Integer parameter
        // to receive it. The tag string must match the subscriber's tag exactly.
        RxBus.get().post("EVENT_RET_GET_MOTION", new Integer(state));
    }

    /**
     * 设定远程布防回调
     */
    @Override
    public void b(String contactId, int state) {
        DefenceInfo defenceInfo = new DefenceInfo(contactId, state);
        RxBus.get().post("EVENT_RET_SET_REMOTE_DEFENCE", defenceInfo);
    }

    /**
     * 设定侦测设置回调
     */
    @Override
    public void s(int state) {
        // This is the same payload shape as the get-motion event. Only the tag tells a set result
        // apart from a get result.
        RxBus.get().post("EVENT_RET_SET_MOTION", new Integer(state));
    }

    @Override
    public void b(String deviceTime) {
        // Log only. The device time never reaches any subscriber.
        Log.e("dxsTest", "vRetGetDeviceTimeResult:" + deviceTime);
    }

    @Override
    public void a(int msgId, String info) {
        // Log only. Neither msgId nor info is forwarded.
        Log.d("zxy", "vRetAlarmEmailResult: ");
    }

    @Override
    public void a(int msgId, int result, String writer) {
        Integer value = result;
        // This tag also carries DefenceInfo from b(String, int), so subscribers to it receive
        // either a DefenceInfo or a bare Integer result.
        RxBus.get().post("EVENT_RET_SET_REMOTE_DEFENCE", value);
    }

    @Override
    public void a(int msgId, String server, int port, byte bTLS, String[] receiver, byte authType) {
        Log.d("zxy", "vRetAlarmEmailResultWithSMTP: " + msgId + "," + server + "," + port + "," + receiver + "," + bTLS + "," + authType);
        Integer id = new Integer(msgId);
        // Only msgId is posted. The server, port, TLS flag, receivers and auth type go to the log
        // and nowhere else.
        RxBus.get().post("EVENT_RET_SET_ALARM_EMAIL", id);
    }

    /**
     * 布防区域回调，group 为 1 时发出获取事件，否则发出设置事件
     */
    @Override
    public void a(int group, ArrayList<int[]> array, int type, int mesId) {
        DefenceAreaInfo defenceAreaInfo = new DefenceAreaInfo(group, array, type, mesId);
        // Only exactly 1 counts as a get. Any other value, including 0 or a negative one, is
        // posted as a set event.
        if (group == 1) {
            RxBus.get().post("EVENT_RET_GET_DEFENCE_AREA", defenceAreaInfo);
        } else {
            RxBus.get().post("EVENT_RET_SET_DEFENCE_AREA", defenceAreaInfo);
        }
    }

    /**
     * 设备绑定报警ID回调
     *
     * @param groups 为 1 时发出获取事件，否则发出设置事件
     */
    @Override
    public void a(int msgId, int groups, int nNumGroup, String[] sNumArray) {
        BindAlarmIdInfo bindAlarmIdInfo = new BindAlarmIdInfo(msgId, groups, nNumGroup, sNumArray);
        // As with defence areas, only groups == 1 means get. Every other value is routed to the
        // set tag.
        if (groups == 1) {
            RxBus.get().post("EVENT_RET_GET_BIND_ALARM_ID", bindAlarmIdInfo);
        } else {
            RxBus.get().post("EVENT_RET_SET_BIND_ALARM_ID", bindAlarmIdInfo);
        }

    }

    @Override
    public void a(int groupId, String[] arrayContactIds, int[] arrayOnline, int[] arrayPushEnable, boolean haveLoad) {
        Intent in = new Intent();
        // The Intent is only a container for the array and is never broadcast. Subscribers read
        // the "online_state" int[] extra.
        in.putExtra("online_state", arrayOnline);
        RxBus.get().post("GET_DEVICE_LIST_ONLINE_STATUS", in);
    }

    @Override
    public void a(int msgId, int len, byte[] data) {
        Log.e("dxsTest", "ACK_vRetCustomCmd:" + msgId + "cmd:" + Arrays.toString(data));
        String back = Arrays.toString(data);
        // Subscribers get a text rendering, not raw bytes. For example, data {1, -1} posts "[1,
        // -1]". Bytes are signed, so 0xFF appears as -1. A null array posts "null".
        RxBus.get().post("EVENT_RET_CUSTOM_CMD", back);
    }


    @Override
    public void a(int msgId, String alarmInfo, int advType) {
        AlarmImageInfo alarmImageInfo = new AlarmImageInfo(msgId, alarmInfo, advType);
        // This forwards all three arguments unchanged in one AlarmImageInfo object.
        RxBus.get().post("EVENT_RET_ALARMIMAGE", alarmImageInfo);
    }


    @Override
    public void l(int msgId, int result) {
        // Ack callbacks post only the result code and drop msgId. A subscriber therefore cannot
        // match an ack to a specific request.
        Integer value = result;
        RxBus.get().post("EVENT_ACK_RET_SET_ALARM_EMAIL", value);
    }

    @Override
    public void m(int msgId, int result) {

        Integer value = result;
        // Same rule as the set ack: only the result is delivered.
        RxBus.get().post("EVENT_ACK_RET_GET_ALARM_EMAIL", value);
    }

    @Override
    public void t(int msgId, int result) {
        Integer value = result;
        // Only the result code is delivered here. Set and get acks for defence areas stay apart
        // only through their tags.
        RxBus.get().post("EVENT_ACK_RET_SET_DEFENCE_AREA", value);

    }

    @Override
    public void u(int msgId, int result) {
        Integer value = result;
        RxBus.get().post("EVENT_ACK_RET_GET_DEFENCE_AREA", value);
    }

    @Override
    public void x(int cmd, int result) {
        // Log only. No ack for custom commands is posted on the bus, so the EVENT_RET_CUSTOM_CMD
        // post above is the only custom-command event.
        Log.e("dxsTest", "ACK_vRetCustomCmd:" + cmd + "result:" + result);
    }


    @Override
    public void a(int groupId, String[] arrayContactIds, int[] arrayOnline, int[] arrayPushEnable,
                  int[] nWOffline, int[] arrayLockStats, int[] arrayDefenses, byte arrayElectric, long[] arrayRev) {
        Intent in = new Intent();
        // The overload above posts to the same tag and key, so subscribers cannot tell which
        // callback produced the array.
        in.putExtra("online_state", arrayPushEnable);
        RxBus.get().post("GET_DEVICE_LIST_ONLINE_STATUS", in);
    }

    @Override
    public void b(int msgId, int result) {
        // Log only. Nothing is posted.
        Log.e("dxsTest", "msgId:" + msgId + "--result:" + result);


    }


    /**
     * From here on, every override has an empty body. Callbacks routed to them are dropped, so
     * wiring a new event means adding a post in the matching method.
     */
    @Override
    public void a(int msgId, int result) {

    }

    @Override
    public void c(int msgId, int result) {

    }

    @Override
    public void d(int msgId, int result) {

    }

    @Override
    public void e(int msgId, int result) {

    }

    @Override
    public void f(int msgId, int result) {

    }

    @Override
    public void g(int msgId, int result) {

    }

    @Override
    public void h(int msgId, int result) {

    }

    @Override
    public void i(int msgId, int result) {

    }

    @Override
    public void j(int msgId, int result) {

    }

    @Override
    public void k(int msgId, int result) {

    }

    @Override
    public void n(int msgId, int result) {

    }

    @Override
    public void o(int msgId, int result) {

    }

    @Override
    public void p(int msgId, int result) {

    }

    @Override
    public void q(int msgId, int result) {

    }

    @Override
    public void r(int msgId, int result) {

    }

    @Override
    public void s(int msgId, int result) {

    }

    @Override
    public void v(int msgId, int result) {

    }

    @Override
    public void w(int msgId, int result) {

    }

    @Override
    public void y(int msgId, int result) {

    }

    @Override
    public void z(int msgId, int result) {

    }

    @Override
    public void aa(int msgId, int result) {

    }

    @Override
    public void ab(int msgId, int result) {

    }

    @Override
    public void ac(int msgId, int result) {

    }

    @Override
    public void ad(int msgId, int result) {

    }

    @Override
    public void a(int value1, int value2, int value3, int value4) {

    }

    @Override
    public void a(int value1, int value2, int value3, int[] values) {

    }

    @Override
    public void b(int value1, int value2, int value3, int value4) {

    }

    @Override
    public void a(int value1, int value2, int value3, int[] values1, int[] values2, String[] texts) {

    }

    @Override
    public void a(int value) {

    }

    @Override
    public void b(int value) {

    }

    @Override
    public void d(int value) {

    }

    @Override
    public void e(int value) {

    }

    @Override
    public void f(int value) {

    }

    @Override
    public void g(int value) {

    }

    @Override
    public void h(int value) {

    }

    @Override
    public void i(int value) {

    }

    @Override
    public void j(int value) {

    }

    @Override
    public void k(int value) {

    }

    @Override
    public void l(int value) {

    }

    @Override
    public void m(int value) {

    }

    @Override
    public void n(int value) {

    }

    @Override
    public void o(int value) {

    }

    @Override
    public void p(int value) {

    }

    @Override
    public void q(int value) {

    }

    @Override
    public void r(int value) {

    }

    @Override
    public void t(int value) {

    }

    @Override
    public void u(int value) {

    }

    @Override
    public void v(int value) {

    }

    @Override
    public void w(int value) {

    }

    @Override
    public void x(int value) {

    }

    @Override
    public void y(int value) {

    }

    @Override
    public void z(int value) {

    }

    @Override
    public void A(int value) {

    }

    @Override
    public void B(int value) {

    }

    @Override
    public void C(int value) {

    }

    @Override
    public void D(int value) {

    }

    @Override
    public void E(int value) {

    }

    @Override
    public void F(int value) {

    }

    @Override
    public void G(int value) {

    }

    @Override
    public void H(int value) {

    }

    @Override
    public void I(int value) {

    }

    @Override
    public void J(int value) {

    }

    @Override
    public void K(int value) {

    }

    @Override
    public void L(int value) {

    }

    @Override
    public void M(int value) {

    }

    @Override
    public void N(int value) {

    }

    @Override
    public void O(int value) {

    }

    @Override
    public void P(int value) {

    }

    @Override
    public void Q(int value) {

    }

    @Override
    public void R(int value) {

    }

    @Override
    public void S(int value) {

    }

    @Override
    public void T(int value) {

    }

    @Override
    public void U(int value) {

    }

    @Override
    public void V(int value) {

    }

    @Override
    public void W(int value) {

    }

    @Override
    public void X(int value) {

    }

    @Override
    public void Y(int value) {

    }

    @Override
    public void Z(int value) {

    }

    @Override
    public void A(int msgId, int result) {

    }

    @Override
    public void B(int msgId, int result) {

    }

    @Override
    public void C(int msgId, int result) {

    }

    @Override
    public void D(int msgId, int result) {

    }

    @Override
    public void E(int msgId, int result) {

    }

    @Override
    public void F(int msgId, int result) {

    }

    @Override
    public void G(int msgId, int result) {

    }

    @Override
    public void H(int msgId, int result) {

    }

    @Override
    public void I(int msgId, int result) {

    }

    @Override
    public void J(int msgId, int result) {

    }

    @Override
    public void K(int msgId, int result) {

    }

    @Override
    public void L(int msgId, int result) {

    }

    @Override
    public void M(int msgId, int result) {

    }

    @Override
    public void N(int msgId, int result) {

    }

    @Override
    public void O(int msgId, int result) {

    }

    @Override
    public void P(int msgId, int result) {

    }

    @Override
    public void Q(int msgId, int result) {

    }

    @Override
    public void R(int msgId, int result) {

    }

    @Override
    public void S(int msgId, int result) {

    }

    @Override
    public void T(int msgId, int result) {

    }

    @Override
    public void U(int msgId, int result) {

    }

    @Override
    public void V(int msgId, int result) {

    }

    @Override
    public void W(int msgId, int result) {

    }

    @Override
    public void X(int msgId, int result) {

    }

    @Override
    public void Y(int msgId, int result) {

    }

    @Override
    public void Z(int msgId, int result) {

    }

    @Override
    public void aa(int value) {

    }

    @Override
    public void a(int msgId, byte[] data, int length) {

    }

    @Override
    public void b(int msgId, byte[] data, int length) {

    }

    @Override
    public void a(String text) {

    }

    @Override
    public void c(String text) {

    }

    @Override
    public void a(String first, String second) {

    }

    @Override
    public void a(String contactId, int value1, int value2) {

    }

    @Override
    public void b(String contactId, int value1, int value2) {

    }

    @Override
    public void c(String contactId, int value1, int value2) {

    }

    @Override
    public void d(String contactId, int value1, int value2) {

    }

    @Override
    public void e(String contactId, int value1, int value2) {

    }

    @Override
    public void f(String contactId, int value1, int value2) {

    }

    @Override
    public void g(String contactId, int value1, int value2) {

    }

    @Override
    public void h(String contactId, int value1, int value2) {

    }

    @Override
    public void i(String contactId, int value1, int value2) {

    }

    @Override
    public void j(String contactId, int value1, int value2) {

    }

    @Override
    public void k(String contactId, int value1, int value2) {

    }

    @Override
    public void l(String contactId, int value1, int value2) {

    }

    @Override
    public void m(String contactId, int value1, int value2) {

    }

    @Override
    public void n(String contactId, int value1, int value2) {

    }

    @Override
    public void o(String contactId, int value1, int value2) {

    }

    @Override
    public void p(String contactId, int value1, int value2) {

    }

    @Override
    public void q(String contactId, int value1, int value2) {

    }

    @Override
    public void r(String contactId, int value1, int value2) {

    }

    @Override
    public void c(String contactId, int value) {

    }

    @Override
    public void d(String contactId, int value) {

    }

    @Override
    public void e(String contactId, int value) {

    }

    @Override
    public void f(String contactId, int value) {

    }

    @Override
    public void g(String contactId, int value) {

    }

    @Override
    public void h(String contactId, int value) {

    }

    @Override
    public void i(String contactId, int value) {

    }

    @Override
    public void j(String contactId, int value) {

    }

    @Override
    public void k(String contactId, int value) {

    }

    @Override
    public void l(String contactId, int value) {

    }

    @Override
    public void m(String contactId, int value) {

    }

    @Override
    public void n(String contactId, int value) {

    }

    @Override
    public void o(String contactId, int value) {

    }

    @Override
    public void s(String contactId, int value1, int value2) {

    }

    @Override
    public void t(String contactId, int value1, int value2) {

    }

    @Override
    public void a(byte[] data) {

    }

    @Override
    public void b(byte[] data) {

    }

    @Override
    public void c(byte[] data) {

    }

    @Override
    public void d(byte[] data) {

    }

    @Override
    public void a(int msgId, String text, int value1, int value2, int value3) {

    }

    @Override
    public void a(int msgId, int value1, String text1, int value2, String text2) {

    }

    @Override
    public void a(String contactId, int value, String text1, String text2) {

    }

    @Override
    public void a(String contactId, int value1, int value2, byte[] data, int value3, int value4) {

    }

    @Override
    public void b(String contactId, int value1, int value2, byte[] data, int value3, int value4) {

    }

    @Override
    public void a(String contactId, String[] items, int value) {

    }

    @Override
    public void a(int msgId, ArrayList<int[]> list) {

    }

    @Override
    public void a(String[] items, byte first, byte second) {

    }

    @Override
    public void a(String contactId, byte[] data) {

    }

    @Override
    public void b(String contactId, byte[] data) {

    }

    @Override
    public void c(String contactId, byte[] data) {

    }

    @Override
    public void d(String contactId, byte[] data) {

    }

    @Override
    public void e(String contactId, byte[] data) {

    }

    @Override
    public void f(String contactId, byte[] data) {

    }

    @Override
    public void g(String contactId, byte[] data) {

    }

    @Override
    public void h(String contactId, byte[] data) {

    }

    @Override
    public void i(String contactId, byte[] data) {

    }

    @Override
    public void j(String contactId, byte[] data) {

    }

    @Override
    public void k(String contactId, byte[] data) {

    }

}
