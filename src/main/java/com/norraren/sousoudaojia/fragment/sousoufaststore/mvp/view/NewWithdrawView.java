/*
 * Withdrawal screen contract: it receives the user model and the send-code result, then the
 * withdrawal outcome, and also inherits RefreshListener's methods.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewWithdrewSendCodeModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewWithdrewUserModel;

public interface NewWithdrawView extends RefreshListener {

    void showWithdrewUser(NewWithdrewUserModel userModel);

    void showSendCodeResult(NewWithdrewSendCodeModel codeModel);

    /**
     * The outcome arrives as a code string plus a message, so callers compare codes as Strings.
     */
    void onWithdrawResult(String code, String message);
}
