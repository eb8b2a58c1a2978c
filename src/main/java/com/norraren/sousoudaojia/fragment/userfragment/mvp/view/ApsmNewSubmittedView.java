/*
 * Two callbacks: one for the full submitted model, and one for search results whose rt is a String
 * rather than an int.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApsmNewSubmittedModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApsmNewSubmittedSearchModel;

public interface ApsmNewSubmittedView extends BaseView {
    void showSubmitted(ApsmNewSubmittedModel model);
    void showSubmittedSearch(ApsmNewSubmittedSearchModel model);
}
