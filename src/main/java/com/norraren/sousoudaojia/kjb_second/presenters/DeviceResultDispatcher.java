/*
 * Relays a subset of device-setting results from the P2P command interface onto RxBus, each under
 * a fixed string tag that subscribers match on. Most handlers wrap their arguments in a model
 * object (DefenceInfo, DefenceAreaInfo, BindAlarmIdInfo or AlarmImageInfo) or box a single int,
 * then post it. The defence-area and bind-alarm-id handlers pick a GET or a SET tag from one
 * argument. A few handlers only log, and the many remaining overloads have empty bodies, so those
 * results go nowhere. The class holds no fields, so each callback is handled on its own and call
 * order does not matter to it.
 */
package com.norraren.sousoudaojia.kjb_second.presenters;

import android.content.Intent;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.norraren.sousoudaojia.kjb_second.model.AlarmImageInfo;
import com.norraren.sousoudaojia.kjb_second.model.BindAlarmIdInfo;
import com.norraren.sousoudaojia.kjb_second.model.DefenceAreaInfo;
import com.norraren.sousoudaojia.kjb_second.model.DefenceInfo;
import com.p2p.core.a.CommandSender;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 将设备设置相关的回调通过 RxBus 分发
 */
public class DeviceResultDispatcher implements CommandSender {
    /**
     * Empty, like the other two no-argument callbacks below; nothing is posted for them.
     */
    @Override
    public void resultAction() {
    }

    @Override
    public void statusAction() {
    }

    @Override
    public void advancedAction() {
    }

    /**
     * Posts a DefenceInfo under the GET remote-defence tag. statusAction(String, int) builds the
     * same object type for the SET tag, so the tag is all that tells a subscriber which request
     * this answers.
     */
    @Override
    public void resultAction(String contactId, int state) {
        DefenceInfo defenceInfo = new DefenceInfo(contactId, state);
        RxBus.get().post("EVENT_RET_GET_REMOTE_DEFENCE", defenceInfo);
    }

    /**
     * 获取设备侦测设置回调
     */
    @Override
    public void activityCommand(int state) {
        // The state is boxed because RxBus posts objects, so subscribers on EVENT_RET_GET_MOTION
        // receive an Integer.
        RxBus.get().post("EVENT_RET_GET_MOTION", new Integer(state));
    }

    /**
     * 设定远程布防回调
     */
    @Override
    public void statusAction(String contactId, int state) {
        DefenceInfo defenceInfo = new DefenceInfo(contactId, state);
        // This tag also carries a bare Integer from resultAction(int, int, String), so payloads
        // here are told apart by type: DefenceInfo from this method, Integer from that one.
        RxBus.get().post("EVENT_RET_SET_REMOTE_DEFENCE", defenceInfo);
    }

    /**
     * 设定侦测设置回调
     */
    @Override
    public void payloadCommand(int state) {
        // Mirrors activityCommand(int) for the SET motion tag. Only this one-int overload posts;
        // payloadCommand(int, int) further down is empty.
        RxBus.get().post("EVENT_RET_SET_MOTION", new Integer(state));
    }

    @Override
    public void statusAction(String deviceTime) {
        // Only logged; the device time never reaches RxBus.
        Log.e("dxsTest", "vRetGetDeviceTimeResult:" + deviceTime);
    }

    @Override
    public void resultAction(int msgId, String info) {
        // Logs a fixed message without msgId or info, and posts nothing.
        Log.d("zxy", "vRetAlarmEmailResult: ");
    }

    @Override
    public void resultAction(int msgId, int result, String writer) {
        // Only result is forwarded. msgId and writer are dropped, so a subscriber cannot match
        // this reply to a particular request.
        Integer value = result;
        RxBus.get().post("EVENT_RET_SET_REMOTE_DEFENCE", value);
    }

    @Override
    public void resultAction(int msgId, String server, int port, byte bTLS, String[] receiver, byte authType) {
        // Concatenating the receiver array prints its type and identity hash, not its elements.
        Log.d("zxy", "vRetAlarmEmailResultWithSMTP: " + msgId + "," + server + "," + port + "," + receiver + "," + bTLS + "," + authType);
        // Only msgId is posted. Server, port, TLS flag, receivers and auth type reach the log but
        // not the subscriber.
        Integer id = new Integer(msgId);
        RxBus.get().post("EVENT_RET_SET_ALARM_EMAIL", id);
    }

    /**
     * 布防区域回调，group 为 1 时发出获取事件，否则发出设置事件
     */
    @Override
    public void resultAction(int group, ArrayList<int[]> array, int type, int mesId) {
        // One model instance goes to whichever tag is chosen. For example, group 2 and group 0
        // both take the SET branch, because only the exact value 1 selects GET.
        DefenceAreaInfo defenceAreaInfo = new DefenceAreaInfo(group, array, type, mesId);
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
    public void resultAction(int msgId, int groups, int nNumGroup, String[] sNumArray) {
        // nNumGroup and sNumArray travel inside BindAlarmIdInfo as given; only groups decides the
        // tag. For example, groups 0 posts EVENT_RET_SET_BIND_ALARM_ID.
        BindAlarmIdInfo bindAlarmIdInfo = new BindAlarmIdInfo(msgId, groups, nNumGroup, sNumArray);
        if (groups == 1) {
            RxBus.get().post("EVENT_RET_GET_BIND_ALARM_ID", bindAlarmIdInfo);
        } else {
            RxBus.get().post("EVENT_RET_SET_BIND_ALARM_ID", bindAlarmIdInfo);
        }

    }

    @Override
    public void resultAction(int groupId, String[] arrayContactIds, int[] arrayOnline, int[] arrayPushEnable, boolean haveLoad) {
        // The Intent serves only as a key-value holder; it is posted on RxBus and never broadcast,
        // so it needs no action. Of the inputs, only arrayOnline is kept, under online_state; the
        // contact ids, push flags and haveLoad are dropped.
        Intent in = new Intent();
        in.putExtra("online_state", arrayOnline);
        RxBus.get().post("GET_DEVICE_LIST_ONLINE_STATUS", in);
    }

    @Override
    public void resultAction(int msgId, int len, byte[] data) {
        Log.e("dxsTest", "ACK_vRetCustomCmd:" + msgId + "cmd:" + Arrays.toString(data));
        // Arrays.toString renders the bytes as text: {1, -2, 3} becomes "[1, -2, 3]", and a null
        // array becomes "null". len is not used, so the whole array is rendered whatever len says.
        String back = Arrays.toString(data);
        RxBus.get().post("EVENT_RET_CUSTOM_CMD", back);
    }


    @Override
    public void resultAction(int msgId, String alarmInfo, int advType) {
        // msgId, alarmInfo and advType are posted together as one AlarmImageInfo.
        AlarmImageInfo alarmImageInfo = new AlarmImageInfo(msgId, alarmInfo, advType);
        RxBus.get().post("EVENT_RET_ALARMIMAGE", alarmImageInfo);
    }


    @Override
    public void streamCommand(int msgId, int result) {
        // Four ACK handlers follow this pattern: box result, drop msgId and post under a fixed
        // tag. This one posts the SET alarm-email acknowledgement.
        Integer value = result;
        RxBus.get().post("EVENT_ACK_RET_SET_ALARM_EMAIL", value);
    }

    @Override
    public void deviceCommand(int msgId, int result) {

        // Which callback maps to which ACK tag is set only by these bodies; the method names do
        // not follow the tag names.
        Integer value = result;
        RxBus.get().post("EVENT_ACK_RET_GET_ALARM_EMAIL", value);
    }

    @Override
    public void notificationCommand(int msgId, int result) {
        // Posts the SET defence-area acknowledgement, with msgId dropped.
        Integer value = result;
        RxBus.get().post("EVENT_ACK_RET_SET_DEFENCE_AREA", value);

    }

    @Override
    public void controlCommand(int msgId, int result) {
        // Posts the GET defence-area acknowledgement, with msgId dropped.
        Integer value = result;
        RxBus.get().post("EVENT_ACK_RET_GET_DEFENCE_AREA", value);
    }

    @Override
    public void fileSystemCommand(int cmd, int result) {
        // Uses the same ACK_vRetCustomCmd log label as resultAction(int, int, byte[]) but posts
        // nothing, so EVENT_RET_CUSTOM_CMD comes only from that other method.
        Log.e("dxsTest", "ACK_vRetCustomCmd:" + cmd + "result:" + result);
    }


    @Override
    public void resultAction(int groupId, String[] arrayContactIds, int[] arrayOnline, int[] arrayPushEnable,
                  int[] nWOffline, int[] arrayLockStats, int[] arrayDefenses, byte arrayElectric, long[] arrayRev) {
        // Produces the same output as the five-argument list handler: of all the arrays and flags,
        // only arrayOnline is forwarded, under the same tag and extra key. Subscribers therefore
        // cannot tell which overload fired.
        Intent in = new Intent();
        in.putExtra("online_state", arrayOnline);
        RxBus.get().post("GET_DEVICE_LIST_ONLINE_STATUS", in);
    }

    @Override
    public void statusCommand(int msgId, int result) {
        // Logged only; nothing is posted.
        Log.e("dxsTest", "msgId:" + msgId + "--result:" + result);


    }


    /**
     * From here to the end of the class every overload has an empty body, so anything delivered
     * through these methods is dropped with no log line and no RxBus event.
     */
    @Override
    public void connectionCommand(int msgId, int result) {

    }

    /**
     * This two-int form does nothing, unlike activityCommand(int), which posts
     * EVENT_RET_GET_MOTION. A result delivered through this overload produces no event.
     */
    @Override
    public void activityCommand(int msgId, int result) {

    }

    @Override
    public void dataCommand(int msgId, int result) {

    }

    @Override
    public void hashCommand(int msgId, int result) {

    }

    @Override
    public void initCommand(int msgId, int result) {

    }

    @Override
    public void configCommand(int msgId, int result) {

    }

    @Override
    public void featureCommand(int msgId, int result) {

    }

    @Override
    public void logCommand(int msgId, int result) {

    }

    @Override
    public void networkCommand(int msgId, int result) {

    }

    @Override
    public void clientCommand(int msgId, int result) {

    }

    @Override
    public void capacityCommand(int msgId, int result) {

    }

    @Override
    public void trackingCommand(int msgId, int result) {

    }

    @Override
    public void uiCommand(int msgId, int result) {

    }

    @Override
    public void debugCommand(int msgId, int result) {

    }

    @Override
    public void addressCommand(int msgId, int result) {

    }

    /**
     * Empty, whereas payloadCommand(int) posts EVENT_RET_SET_MOTION.
     */
    @Override
    public void payloadCommand(int msgId, int result) {

    }

    @Override
    public void broadcastCommand(int msgId, int result) {

    }

    @Override
    public void navigationCommand(int msgId, int result) {

    }

    @Override
    public void utilityCommand(int msgId, int result) {

    }

    @Override
    public void releaseCommand(int msgId, int result) {

    }

    @Override
    public void dialingAction(int msgId, int result) {

    }

    @Override
    public void numberingAction(int msgId, int result) {

    }

    @Override
    public void conditioningAction(int msgId, int result) {

    }

    @Override
    public void encryptionAction(int msgId, int result) {

    }

    @Override
    public void resultAction(int value1, int value2, int value3, int value4) {

    }

    @Override
    public void resultAction(int value1, int value2, int value3, int[] values) {

    }

    @Override
    public void statusAction(int value1, int value2, int value3, int value4) {

    }

    @Override
    public void resultAction(int value1, int value2, int value3, int[] values1, int[] values2, String[] texts) {

    }

    @Override
    public void connectionCommand(int value) {

    }

    /**
     * The one-int statusCommand is empty, while the two-int form logs.
     */
    @Override
    public void statusCommand(int value) {

    }

    @Override
    public void dataCommand(int value) {

    }

    @Override
    public void hashCommand(int value) {

    }

    @Override
    public void initCommand(int value) {

    }

    @Override
    public void configCommand(int value) {

    }

    @Override
    public void featureCommand(int value) {

    }

    @Override
    public void logCommand(int value) {

    }

    @Override
    public void networkCommand(int value) {

    }

    @Override
    public void clientCommand(int value) {

    }

    /**
     * The single-argument streamCommand, deviceCommand, notificationCommand and controlCommand are
     * all empty; only their (msgId, result) forms post ACK events.
     */
    @Override
    public void streamCommand(int value) {

    }

    @Override
    public void deviceCommand(int value) {

    }

    @Override
    public void capacityCommand(int value) {

    }

    @Override
    public void trackingCommand(int value) {

    }

    @Override
    public void uiCommand(int value) {

    }

    @Override
    public void debugCommand(int value) {

    }

    @Override
    public void addressCommand(int value) {

    }

    @Override
    public void notificationCommand(int value) {

    }

    @Override
    public void controlCommand(int value) {

    }

    @Override
    public void broadcastCommand(int value) {

    }

    @Override
    public void navigationCommand(int value) {

    }

    /**
     * Empty, unlike fileSystemCommand(int, int), which logs.
     */
    @Override
    public void fileSystemCommand(int value) {

    }

    @Override
    public void utilityCommand(int value) {

    }

    @Override
    public void releaseCommand(int value) {

    }

    @Override
    public void resultAction(int value) {

    }

    @Override
    public void identificationAction(int value) {

    }

    @Override
    public void statusAction(int value) {

    }

    @Override
    public void advancedAction(int value) {

    }

    @Override
    public void controlAction(int value) {

    }

    @Override
    public void standardAction(int value) {

    }

    @Override
    public void inputAction(int value) {

    }

    @Override
    public void configAction(int value) {

    }

    @Override
    public void initAction(int value) {

    }

    @Override
    public void bootAction(int value) {

    }

    @Override
    public void trackingAction(int value) {

    }

    @Override
    public void destinationAction(int value) {

    }

    @Override
    public void handlingAction(int value) {

    }

    @Override
    public void identifierAction(int value) {

    }

    @Override
    public void taggingAction(int value) {

    }

    @Override
    public void flaggingAction(int value) {

    }

    @Override
    public void permissionAction(int value) {

    }

    @Override
    public void settingAction(int value) {

    }

    @Override
    public void adjustmentAction(int value) {

    }

    @Override
    public void interventionAction(int value) {

    }

    @Override
    public void definitionAction(int value) {

    }

    @Override
    public void enumerationAction(int value) {

    }

    @Override
    public void measurementAction(int value) {

    }

    @Override
    public void dialingAction(int value) {

    }

    @Override
    public void numberingAction(int value) {

    }

    @Override
    public void conditioningAction(int value) {

    }

    /**
     * Empty. Two-int acknowledgements produce events through streamCommand, deviceCommand,
     * notificationCommand and controlCommand instead.
     */
    @Override
    public void resultAction(int msgId, int result) {

    }

    @Override
    public void identificationAction(int msgId, int result) {

    }

    @Override
    public void classTypeAction(int msgId, int result) {

    }

    @Override
    public void moduleConfigAction(int msgId, int result) {

    }

    @Override
    public void responseAction(int msgId, int result) {

    }

    /**
     * Empty. Of all the statusAction overloads, only statusAction(String, int) posts.
     */
    @Override
    public void statusAction(int msgId, int result) {

    }

    @Override
    public void advancedAction(int msgId, int result) {

    }

    @Override
    public void controlAction(int msgId, int result) {

    }

    @Override
    public void standardAction(int msgId, int result) {

    }

    @Override
    public void inputAction(int msgId, int result) {

    }

    @Override
    public void configAction(int msgId, int result) {

    }

    @Override
    public void initAction(int msgId, int result) {

    }

    @Override
    public void bootAction(int msgId, int result) {

    }

    @Override
    public void trackingAction(int msgId, int result) {

    }

    @Override
    public void destinationAction(int msgId, int result) {

    }

    @Override
    public void handlingAction(int msgId, int result) {

    }

    @Override
    public void identifierAction(int msgId, int result) {

    }

    @Override
    public void taggingAction(int msgId, int result) {

    }

    @Override
    public void flaggingAction(int msgId, int result) {

    }

    @Override
    public void permissionAction(int msgId, int result) {

    }

    @Override
    public void settingAction(int msgId, int result) {

    }

    @Override
    public void adjustmentAction(int msgId, int result) {

    }

    @Override
    public void interventionAction(int msgId, int result) {

    }

    @Override
    public void definitionAction(int msgId, int result) {

    }

    @Override
    public void enumerationAction(int msgId, int result) {

    }

    @Override
    public void measurementAction(int msgId, int result) {

    }

    @Override
    public void encryptionAction(int value) {

    }

    /**
     * Empty, unlike resultAction(int, int, byte[]), which posts its bytes as text. The parameter
     * order decides which of the two a caller reaches.
     */
    @Override
    public void resultAction(int msgId, byte[] data, int length) {

    }

    @Override
    public void statusAction(int msgId, byte[] data, int length) {

    }

    @Override
    public void resultAction(String text) {

    }

    @Override
    public void advancedAction(String text) {

    }

    @Override
    public void resultAction(String first, String second) {

    }

    /**
     * The three-argument (String, int, int) forms are empty; resultAction(String, int) and
     * statusAction(String, int) are the ones that post defence results.
     */
    @Override
    public void resultAction(String contactId, int value1, int value2) {

    }

    @Override
    public void statusAction(String contactId, int value1, int value2) {

    }

    @Override
    public void advancedAction(String contactId, int value1, int value2) {

    }

    @Override
    public void controlAction(String contactId, int value1, int value2) {

    }

    @Override
    public void standardAction(String contactId, int value1, int value2) {

    }

    @Override
    public void inputAction(String contactId, int value1, int value2) {

    }

    @Override
    public void configAction(String contactId, int value1, int value2) {

    }

    @Override
    public void initAction(String contactId, int value1, int value2) {

    }

    @Override
    public void bootAction(String contactId, int value1, int value2) {

    }

    @Override
    public void trackingAction(String contactId, int value1, int value2) {

    }

    @Override
    public void destinationAction(String contactId, int value1, int value2) {

    }

    @Override
    public void handlingAction(String contactId, int value1, int value2) {

    }

    @Override
    public void identifierAction(String contactId, int value1, int value2) {

    }

    @Override
    public void taggingAction(String contactId, int value1, int value2) {

    }

    @Override
    public void flaggingAction(String contactId, int value1, int value2) {

    }

    @Override
    public void permissionAction(String contactId, int value1, int value2) {

    }

    @Override
    public void settingAction(String contactId, int value1, int value2) {

    }

    @Override
    public void adjustmentAction(String contactId, int value1, int value2) {

    }

    @Override
    public void advancedAction(String contactId, int value) {

    }

    @Override
    public void controlAction(String contactId, int value) {

    }

    @Override
    public void standardAction(String contactId, int value) {

    }

    @Override
    public void inputAction(String contactId, int value) {

    }

    @Override
    public void configAction(String contactId, int value) {

    }

    @Override
    public void initAction(String contactId, int value) {

    }

    @Override
    public void bootAction(String contactId, int value) {

    }

    @Override
    public void trackingAction(String contactId, int value) {

    }

    @Override
    public void destinationAction(String contactId, int value) {

    }

    @Override
    public void handlingAction(String contactId, int value) {

    }

    @Override
    public void identifierAction(String contactId, int value) {

    }

    @Override
    public void taggingAction(String contactId, int value) {

    }

    @Override
    public void flaggingAction(String contactId, int value) {

    }

    @Override
    public void interventionAction(String contactId, int value1, int value2) {

    }

    @Override
    public void definitionAction(String contactId, int value1, int value2) {

    }

    /**
     * Raw byte payloads with no id are dropped here.
     */
    @Override
    public void resultAction(byte[] data) {

    }

    @Override
    public void statusAction(byte[] data) {

    }

    @Override
    public void advancedAction(byte[] data) {

    }

    @Override
    public void controlAction(byte[] data) {

    }

    @Override
    public void resultAction(int msgId, String text, int value1, int value2, int value3) {

    }

    @Override
    public void resultAction(int msgId, int value1, String text1, int value2, String text2) {

    }

    @Override
    public void resultAction(String contactId, int value, String text1, String text2) {

    }

    @Override
    public void resultAction(String contactId, int value1, int value2, byte[] data, int value3, int value4) {

    }

    @Override
    public void statusAction(String contactId, int value1, int value2, byte[] data, int value3, int value4) {

    }

    @Override
    public void resultAction(String contactId, String[] items, int value) {

    }

    @Override
    public void resultAction(int msgId, ArrayList<int[]> list) {

    }

    @Override
    public void resultAction(String[] items, byte first, byte second) {

    }

    /**
     * Empty. Of the resultAction overloads that take a byte array, only resultAction(int, int,
     * byte[]) posts anything.
     */
    @Override
    public void resultAction(String contactId, byte[] data) {

    }

    @Override
    public void statusAction(String contactId, byte[] data) {

    }

    @Override
    public void advancedAction(String contactId, byte[] data) {

    }

    @Override
    public void controlAction(String contactId, byte[] data) {

    }

    @Override
    public void standardAction(String contactId, byte[] data) {

    }

    @Override
    public void inputAction(String contactId, byte[] data) {

    }

    @Override
    public void configAction(String contactId, byte[] data) {

    }

    @Override
    public void initAction(String contactId, byte[] data) {

    }

    @Override
    public void bootAction(String contactId, byte[] data) {

    }

    @Override
    public void trackingAction(String contactId, byte[] data) {

    }

    /**
     * Like every overload since connectionCommand(int, int), this last one discards its input.
     */
    @Override
    public void destinationAction(String contactId, byte[] data) {

    }

}
