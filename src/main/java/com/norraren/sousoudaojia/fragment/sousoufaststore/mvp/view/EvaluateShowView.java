package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.EvaluateShowModel;

/**
 * Adding a method forces every implementer to change.
 */
public interface EvaluateShowView {
    void showComments(EvaluateShowModel evaluateModel);

    /** The comment request failed: the page asked for was not loaded. */
    void showCommentsFailed();
}
