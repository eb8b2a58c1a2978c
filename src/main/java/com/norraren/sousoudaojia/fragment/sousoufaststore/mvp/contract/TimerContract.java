package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

/**
 * 倒计时 Contract
 */
public interface TimerContract {

    /** 从指定秒数开始倒计时 */
    void startCountdownFrom(int seconds);

    /** 开始倒计时 */
    void startCountdown();

    /** 停止倒计时 */
    void stopCountdown();
}
