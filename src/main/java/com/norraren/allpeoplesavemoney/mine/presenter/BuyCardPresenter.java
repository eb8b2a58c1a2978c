package com.norraren.allpeoplesavemoney.mine.presenter;

import com.norraren.httpmodule.callback.HttpCallback;
import java.util.Map;

/**
 * What the screen asks of its presenter; the presenter is also the callback of its requests.
 */
public interface BuyCardPresenter extends HttpCallback {
    void loadBuyCardIndex(String activity_buy_card_type);
    void submitBuyCard(Map<String, String> stringStringMap);
}
