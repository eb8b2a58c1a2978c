package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CancelReasonModel;

/**
 * Besides showing the reasons, implementers must also handle onReasonSubmitted.
 */
public interface CancelReasonView {
    void showCancelReasons(CancelReasonModel reasonModel);

    void onReasonSubmitted();
}
