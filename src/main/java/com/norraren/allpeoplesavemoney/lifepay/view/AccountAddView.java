package com.norraren.allpeoplesavemoney.lifepay.view;

/**
 * What the account-adding presenter reports: the account was added, with the server's show_no_arrears flag.
 */
public interface AccountAddView {

    void onAccountAdded(String showNoArrears);
}
