package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.callback;

/** Receives the id a type "13" banner carries; the home presenter asks for its jump detail. */
public interface StoreClickListener {

    void receiveCoupon(String actId);
}
