package com.norraren.sousoudaojia.fragment.emotionalcompanionship.view;

/**
 * What SoulUserPresenter tells the profile screens: the progress dialog on and off, and each raw
 * response string.
 */
public interface EditSouTalkView {

    /** A request has started: show the progress dialog. */
    void showProgress();

    /** A request has ended: hide the progress dialog. */
    void hideProgress();

    /** A request failed with this message. */
    void onError(String error);

    /** The user's profile (nickname, price, sex, pictures). */
    void onUserInfoReceived(String data);

    /** The answer to an edit, delete, upload or sort request. */
    void onEditResult(String data);

    /** The temporary upload credentials, bucket, endpoint and file name. */
    void onUploadTokenReceived(String data);
}
