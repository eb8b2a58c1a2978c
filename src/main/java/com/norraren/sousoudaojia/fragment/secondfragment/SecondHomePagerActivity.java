package com.norraren.sousoudaojia.fragment.secondfragment;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.ListViewFragment;
import com.norraren.sousoudaojia.fragment.soulive.scroll.listener.MainListener;

/**
 * The service catalogue screen: hosts the service list (ListViewFragment), which needs its host to
 * hear when its lists have loaded; the host then opens the category named by the "item" extra, or
 * the first one when there is none.
 */
public class SecondHomePagerActivity extends BaseNewSuperActivity implements MainListener {
    private ListViewFragment listFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_home_pager;
    }

    @Override
    protected void initViews() {
        super.initViews();
        listFragment = ListViewFragment.newInstance(0);
        getSupportFragmentManager().beginTransaction().add(R.id.second_home_container, listFragment).commit();
    }

    @Override
    public void onLoadFinished() {
        listFragment.onCategoryResult(getIntent().getStringExtra("item"));
    }
}
