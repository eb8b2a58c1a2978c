/*
 * Home-screen presenter contract: load home data, delete an account by id, and fetch account
 * details.
 */
package com.norraren.allpeoplesavemoney.lifepay.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

public interface LifePayHomePresenter extends BasePresenter {

    void getHomeIndex(Map<String,String> params);
    void deleteAccount(String accountId);
    void getCebAccount(Map<String,String> params);

}
