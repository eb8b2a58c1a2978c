/*
 * Receives IM user profiles, either a list tagged with an int operation or a single profile.
 */
package com.norraren.sousoudaojia.fragment.soulive.callback;

import com.tencent.TIMUserProfile;

import java.util.List;

public interface LiveUserListener {
    void onUsersLoaded( int operation,  List<TIMUserProfile> list);

    void onUserProfileLoaded( TIMUserProfile profile);
}
