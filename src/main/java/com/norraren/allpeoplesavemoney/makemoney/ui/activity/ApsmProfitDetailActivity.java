/*
 * Shows a profit detail screen with two tabs, paying and payed, each backed by a fragment inside a
 * CustomViewPager. initData fills the fragment list, attaches the pager adapter that reads that
 * list, and opens the page given by the "select_i" intent extra. Tab taps go through
 * onViewClicked, which updates the tab styling with selectTab and then moves the pager to the same
 * index. The TAB_ constants double as pager positions, so the order in which fragments are added
 * must match them. The question button opens a tips dialog that only its own button can close.
 */
package com.norraren.allpeoplesavemoney.makemoney.ui.activity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.makemoney.ui.fragment.ProfitPayedFragment;
import com.norraren.allpeoplesavemoney.makemoney.ui.fragment.ProfitPayingFragment;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ApsmProfitDetailActivity extends BaseSaveMoneyActivity {

    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.apsm_profit_info_payed_tv)
    TextView apsmProfitInfoPayedTv;
    @BindView(R.id.apsm_profit_info_payed_line)
    View apsmProfitInfoPayedLine;
    @BindView(R.id.apsm_profit_info_payed_ll)
    RelativeLayout apsmProfitInfoPayedLl;
    @BindView(R.id.apsm_profit_info_paying_tv)
    TextView apsmProfitInfoPayingTv;
    @BindView(R.id.apsm_profit_info_paying_line)
    View apsmProfitInfoPayingLine;
    @BindView(R.id.apsm_profit_info_paying_ll)
    RelativeLayout apsmProfitInfoPayingLl;
    @BindView(R.id.apsm_profit_info_vp)
    CustomViewPager  apsmProfitInfoVp;
    @BindView(R.id.save_money_question_rl)
    RelativeLayout save_money_question_rl;


    /**
     * Holds the most recent tips dialog; the dialog button's listener reads this field at click
     * time, so it dismisses whichever dialog was created last.
     */
    private Dialog loadingDialog;
    /**
     * Index 0 in both the fragment list and the pager; keep it in step with the order of
     * fragments.add calls in initData.
     */
    public static final int TAB_PAYING = 0;
    public static final int TAB_PAYED = 1;
    /**
     * Shared with ProfitPagerAdapter, which reads its size and elements, so it must be filled
     * before the adapter is set on the pager.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    private ProfitPayedFragment payedFragment = new ProfitPayedFragment();
    private ProfitPayingFragment payingFragment = new ProfitPayingFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_profit_detail;
    }

    @Override
    protected void initData() {
        // Fragments are added paying first and payed second so positions 0 and 1 match TAB_PAYING
        // and TAB_PAYED.
        saveMoneyTitleTxt.setText("");
        fragments.add(payingFragment);
        fragments.add(payedFragment);
        apsmProfitInfoVp.setAdapter(new ProfitPagerAdapter(getSupportFragmentManager()));
        apsmProfitInfoVp.setScanScroll(false);
        // With two pages, a limit of 2 keeps both fragments attached, so switching tabs does not
        // tear down the other page.
        apsmProfitInfoVp.setOffscreenPageLimit(2);
        // The extra defaults to 0, which opens the paying tab; ViewPager clamps an out-of-range
        // index to the last page, while selectTab styles any value other than 0 as the payed tab.
        apsmProfitInfoVp.setCurrentItem(getIntent().getIntExtra("select_i",0));
        selectTab(getIntent().getIntExtra("select_i",0));
        save_money_question_rl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Each branch calls selectTab before setCurrentItem, so the tab colours and underline change
     * along with the page.
     */
    @OnClick({R.id.save_money_back_rl, R.id.apsm_profit_info_payed_ll, R.id.apsm_profit_info_paying_ll, R.id.save_money_question_rl})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.save_money_back_rl) {
            finish();
        } else if (view.getId() == R.id.apsm_profit_info_paying_ll) {
            selectTab(TAB_PAYING);
            apsmProfitInfoVp.setCurrentItem(TAB_PAYING);
        } else if (view.getId() == R.id.apsm_profit_info_payed_ll) {
            selectTab(TAB_PAYED);
            apsmProfitInfoVp.setCurrentItem(TAB_PAYED);
        }  else if (view.getId() == R.id.save_money_question_rl) {
             showTipsDialog();
        }
    }

    /**
     * 切换标签的选中样式
     */
    private void selectTab(int selectTab) {
       if(selectTab==TAB_PAYING){
           apsmProfitInfoPayedTv.setTextColor(getResources().getColor(R.color.apsm_666666));
           apsmProfitInfoPayedLine.setVisibility(View.GONE);
           apsmProfitInfoPayingTv.setTextColor(getResources().getColor(R.color.apsm_EC7D1E));
           apsmProfitInfoPayingLine.setVisibility(View.VISIBLE);
       }else{
           apsmProfitInfoPayedTv.setTextColor(getResources().getColor(R.color.apsm_EC7D1E));
           apsmProfitInfoPayedLine.setVisibility(View.VISIBLE);
           apsmProfitInfoPayingTv.setTextColor(getResources().getColor(R.color.apsm_666666));
           apsmProfitInfoPayingLine.setVisibility(View.GONE);
       }
    }

    /**
     * Serves the fixed fragment instances from the activity's list; FragmentPagerAdapter only
     * calls getItem when the FragmentManager does not already hold the fragment for a position.
     */
    private class ProfitPagerAdapter extends FragmentPagerAdapter {

        public ProfitPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * A width of 1f makes each page fill the full width of the pager.
         */
        @Override
        public float getPageWidth(int position) {
            return 1f;
        }
    }


    /**
     * Builds a new dialog on every call and stores it in loadingDialog.
     */
    private void showTipsDialog() {

        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_apsm_profit_tips, null);
        Button dialogProfitBtn=customView.findViewById(R.id.dialog_profit_btn);
        dialogProfitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // setCancelable(false) blocks closing by the back key or an outside touch, so the dialog
        // button's listener is the only way to dismiss it.
        loadingDialog = new Dialog(this, R.style.Loooading_dialog);
        loadingDialog.setContentView(customView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingDialog.setCancelable(false);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

}
