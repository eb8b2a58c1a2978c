package com.norraren.sousoudaojia.fragment.lump.mvp.view;

import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpAffirmModel;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpAffirmSubmitModel;

/** The confirm screen of a (commission) group buy: its default address and goods, then the order made. */
public interface SpellAffirmView {
    void showLoading();

    void hideLoading();

    void showAffirm(SmSpellItSnappedUpAffirmModel model);

    void showAffirmSubmit(SmSpellItSnappedUpAffirmSubmitModel model);
}
