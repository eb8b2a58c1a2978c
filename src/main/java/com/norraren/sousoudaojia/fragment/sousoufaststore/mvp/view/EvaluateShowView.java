package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.EvaluateShowModel;

/**
 * This is a single-method contract, so adding a method forces every implementer to change.
 */
public interface EvaluateShowView {
    void showComments(EvaluateShowModel evaluateModel);
}
