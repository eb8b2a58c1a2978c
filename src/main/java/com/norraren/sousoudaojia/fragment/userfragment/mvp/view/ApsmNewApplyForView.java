/*
 * Delivers an ApsmNewApplyForModel from another package, then the submit outcome as raw rt and
 * error Strings.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.allpeoplesavemoney.mine.model.ApsmNewApplyForModel;

public interface ApsmNewApplyForView extends BaseView {
    void showApplyFor(ApsmNewApplyForModel model);
    void showApplyResult(String rt,String error);
}
