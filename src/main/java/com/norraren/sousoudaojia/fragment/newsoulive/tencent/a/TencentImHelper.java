/*
 * Keeps one process-wide object that registers with the IM SDK as a message listener and passes
 * every incoming message to its java.util.Observable observers, one notification per message.
 * Locally sent messages are passed the same way through notifyMessage. Observers such as
 * ChatHelper and ChatPresenter subscribe through getInstance(). reset() unregisters the listener
 * and drops the instance, so the next getInstance() builds a fresh one that has none of the old
 * observers.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.a;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 消息通知管理
 */
public class TencentImHelper extends Observable implements TIMMessageListener {

    private static volatile TencentImHelper instance;

    private TencentImHelper() {
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Starts passing incoming IM messages to the observers (after an IM login).
     */
    public static void init() {
        getInstance();
    }

    public static TencentImHelper getInstance() {
        if (instance == null) {
            synchronized (TencentImHelper.class) {
                if (instance == null) {
                    instance = new TencentImHelper();
                }
            }
        }
        return instance;
    }



    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // setChanged runs before each notify because notifyObservers clears the changed flag;
        // without it, only the first message of a batch would reach observers.
        for (TIMMessage msg : msgs) {
            // 来消息通知界面
            setChanged();
            notifyObservers(msg);
        }
        return false;
    }

    /**
     * 自定义消息通知
     * 本地发送消息后通知界面
     */
    public void notifyMessage(TIMMessage sendMessage) {
        setChanged();
        notifyObservers(sendMessage);
    }

    public void reset() {
        TIMManager.getInstance().removeMessageListener(this);
        instance = null;
    }
}
