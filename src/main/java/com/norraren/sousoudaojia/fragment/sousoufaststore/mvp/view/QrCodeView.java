/*
 * QR code screen, also a RefreshListener, receiving a result alone or with a message.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;

public interface QrCodeView extends RefreshListener {
    void showResult(String result);

    void showResultAndMessage(String result,String message);
}
