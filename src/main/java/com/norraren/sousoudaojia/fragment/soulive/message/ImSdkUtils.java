/*
 * Singleton that turns the live SDK's message callbacks into java.util.Observable notifications.
 * Each of the text, custom and other callbacks wraps the message in a LiveMessage tagged with a
 * TYPE constant. The message goes synchronously, on the calling thread, to every registered
 * Observer. Observers get the LiveMessage as the notify argument and switch on its type to know
 * what the payload holds.
 */
package com.norraren.sousoudaojia.fragment.soulive.message;

import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVText;

import java.util.Observable;

public class ImSdkUtils extends Observable implements ILVLiveConfig.ILVLiveMsgListener {
    /**
     * Type tags 0, 1 and 2; the payload is an ILVText, an ILVCustomCmd or a TIMMessage
     * respectively.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_CUSTOM = TYPE_TEXT + 1;
    public static final int TYPE_OTHER = TYPE_CUSTOM + 1;

    /**
     * Inner non-static class, so each instance keeps a reference to the singleton; its fields are
     * package-private.
     */
    public class LiveMessage {
        int type;
        String sender;
        TIMUserProfile profile;
        Object payload;

        public LiveMessage(int type, String sender, TIMUserProfile profile,
                           Object payload) {
            this.type = type;
            this.sender = sender;
            this.profile = profile;
            this.payload = payload;
        }

    }

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ImSdkUtils instance;

    private ImSdkUtils() {
    }

    /**
     * Creates the bridge once the IM login is done, so screens can observe live messages.
     */
    public static void setup() {
        getInstance();
    }

    public static ImSdkUtils getInstance() {
        if (instance == null) {
            synchronized (ImSdkUtils.class) {
                if (instance == null) {
                    instance = new ImSdkUtils();
                }
            }
        }
        return instance;
    }

    @Override
    public void onNewTextMsg(ILVText iInt, String s, TIMUserProfile timUserProfile) {
        // setChanged must come before each notifyObservers, which otherwise does nothing;
        // notifyObservers clears the flag again.
        setChanged();
        notifyObservers(new LiveMessage(TYPE_TEXT, s, timUserProfile, iInt));
    }

    @Override
    public void onNewCustomMsg(ILVCustomCmd ilvCustomCmd, String s, TIMUserProfile timUserProfile) {
        setChanged();
        notifyObservers(new LiveMessage(TYPE_CUSTOM, s, timUserProfile, ilvCustomCmd));
    }

    @Override
    public void onNewOtherMsg(TIMMessage timMessage) {
        setChanged();
        // This callback gets no separate sender or profile, so both are read from the TIMMessage
        // itself.
        notifyObservers(new LiveMessage(TYPE_OTHER, timMessage.getSender(), timMessage.getSenderProfile(), timMessage));
    }

}
