package com.norraren.allpeoplesavemoney.mine.presenter;

import com.norraren.httpmodule.callback.HttpCallback;
import java.util.Map;

/**
 * What the screen asks of its presenter; the presenter is also the callback of its requests.
 */
public interface WithdrawPresenter extends HttpCallback {
    void loadWithdrawIndex(Map<String, String> map);
    void submitWithdraw(Map<String, String> map);
    void sendVerificationCode(Map<String, String> map);
}
