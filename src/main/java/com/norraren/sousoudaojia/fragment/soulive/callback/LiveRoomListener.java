/*
 * Callback contract from the live room logic to its screen, extending the empty LiveListener type.
 * Every method but one returns void and only reports an event: streaming and connection state,
 * room and member info, public-screen messages, gifts, mutes, kicks, admin changes and the member
 * count. canOperate is the only method that returns a value, so the implementer answers with a
 * boolean for the given error message.
 */
package com.norraren.sousoudaojia.fragment.soulive.callback;

import com.norraren.sousoudaojia.model.LiveInfoJson;
import com.tencent.ilivesdk.data.ILivePushRes;

import java.util.List;

public interface LiveRoomListener extends LiveListener {

    void onPushStarted(ILivePushRes iLivePushRes);

    void onConnected();

    void onDisconnected();

    //房间信息更新完毕
    void onLoadFinished();

    //房间信息进行更新
    void onLoadStarted();

    //修改follow信息
    void onFollowChanged( String userId);

    //用户进入公屏
    void onUserEntered( String avatar);

    //用户离开公屏
    void onUserLeft(String nickname);

    //显示公屏消息
    void showMessage( String id, String text);

    //群广播
    void onUserNotified(String userId,  String content);

    //礼物通知
    void onGiftReceived( String giftId, String giftDrawable);

    //禁言设置
    void onMuteChanged( final String member);

    //踢人
    void onUserKicked( final String admin);

    //更新昵称
    void onNicknameChanged( final String nickname);

    //更新头像
    void onAvatarChanged( final String avatar);

    void onRequestFailed(final String operation, final String errorMsg);

    //判断某个动作是否能够进行设置
    boolean canOperate(final String errorMsg);

    //设置麦位比
    void onMicChanged(final boolean open);

    /**
     * The creator id arrives as an int, while the user-related callbacks take string ids.
     */
    void onRoomInfoLoaded(final int creatorId, final boolean isOnline, LiveInfoJson info);

    void onInfoUpdated( String nickname, String avatarUrl);

    void onMemberChanged(final int role, final boolean remove);

    void onLiveStateChanged(final boolean success);

    /**
     * The whole admin id list arrives in one call, together with a flag and an alert string.
     */
    void onAdminsUpdated( boolean isForAll,
                           List<String> adminIds, String alert);

    void onCountUpdated(final int count);
}
