package com.norraren.allpeoplesavemoney.mine.presenter;

import com.norraren.httpmodule.callback.HttpCallback;
import java.util.Map;

/**
 * What the screen asks of its presenter; the presenter is also the callback of its requests.
 */
public interface MembershipPrivilegesPresenter extends HttpCallback {
    void loadMemberPrivilege(Map<String, String> map);
    void purchaseMembership(Map<String, String> map);
}
