package com.norraren.allpeoplesavemoney.mine.presenter;

import com.norraren.httpmodule.callback.HttpCallback;
import java.util.Map;

/**
 * What the screen asks of its presenter; the presenter is also the callback of its requests.
 */
public interface ICreditLimitPresenter extends HttpCallback {
    void loadDiscountDetail(String type);
    void purchaseDiscount(Map<String, String> params);
}
