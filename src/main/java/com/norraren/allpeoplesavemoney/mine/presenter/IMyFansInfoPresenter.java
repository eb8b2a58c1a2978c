package com.norraren.allpeoplesavemoney.mine.presenter;

import com.norraren.httpmodule.callback.HttpCallback;
import java.util.Map;

/**
 * What the fan detail screen asks of its presenter; the presenter is also the callback of its requests.
 */
public interface IMyFansInfoPresenter extends HttpCallback {
    void loadFansDetail(Map<String, String> map);
    void unbindFans(String bindUserId);
}
