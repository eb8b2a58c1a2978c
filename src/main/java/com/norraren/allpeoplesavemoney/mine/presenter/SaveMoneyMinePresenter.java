package com.norraren.allpeoplesavemoney.mine.presenter;

import com.norraren.httpmodule.callback.HttpCallback;
import java.util.Map;

/**
 * What the screen asks of its presenter; the presenter is also the callback of its requests.
 */
public interface SaveMoneyMinePresenter extends HttpCallback {
    void loadUserInfo();
    void purchaseMembership(Map<String, String> map);
}
