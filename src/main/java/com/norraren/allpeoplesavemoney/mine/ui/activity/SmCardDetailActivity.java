/*
 * Shows a card detail screen with two record pages, SmCardInRecordFragment and
 * SmCardOutRecordFragment, held in a pager under two tab headers. getLayoutId sets up a
 * transparent status bar before returning the layout. initViews then fills the shared fragments
 * list, attaches the adapter that serves pages from that list, and opens on the page chosen by the
 * launching intent. Each tab tap moves the pager and restyles both tabs through updateTabStyle; no
 * page-change listener is registered here, so tab styling follows only these explicit calls. The
 * question area opens a modal help dialog and the bottom button starts
 * SmIncreaseCreditLimitActivity.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.ui.fragment.SmCardInRecordFragment;
import com.norraren.allpeoplesavemoney.mine.ui.fragment.SmCardOutRecordFragment;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.baseutils.BaseR;
import com.norraren.baseutils.b.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SmCardDetailActivity extends BaseSaveMoneyActivity {

    /**
     * Page indexes; they match the order in which initViews adds fragments, so 0 is the in-record
     * page and 1 the out-record page.
     */
    public static final int TAB_HAVE_RECORD = 0;
    public static final int TAB_OUT_RECORD = 1;

    @BindView(AppResources.Id.sm_card_back_rl)
    RelativeLayout smCardBackRl;
    @BindView(AppResources.Id.sm_card_title_txt)
    TextView smCardTitleTxt;
    @BindView(AppResources.Id.sm_card_title_rl)
    RelativeLayout smCardTitleRl;
    @BindView(AppResources.Id.sm_card_question_rl)
    RelativeLayout sm_card_question_rl;
    @BindView(AppResources.Id.sm_card_have_record_tv)
    TextView smCardHaveRecordTv;
    @BindView(AppResources.Id.sm_card_have_record_line)
    View smCardHaveRecordLine;
    @BindView(AppResources.Id.sm_card_have_record_ll)
    RelativeLayout smCardHaveRecordLl;
    @BindView(AppResources.Id.sm_card_out_record_tv)
    TextView smCardOutRecordTv;
    @BindView(AppResources.Id.sm_card_out_record_line)
    View smCardOutRecordLine;
    @BindView(AppResources.Id.sm_card_out_record_ll)
    RelativeLayout smCardOutRecordLl;
    @BindView(AppResources.Id.sm_card_detail_vp)
    CustomViewPager smCardDetailVp;
    @BindView(AppResources.Id.sm_card_detail_bottom_btn)
    TextView sm_card_detail_bottom_btn;


    /**
     * Backing list for DetailPagerAdapter, which reads it for both getItem and getCount, so its
     * order defines the page indexes.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Created once with the activity and handed to the pager only through the fragments list.
     */
    private SmCardInRecordFragment inRecordFragment = new SmCardInRecordFragment();
    private SmCardOutRecordFragment outRecordFragment = new SmCardOutRecordFragment();
    /**
     * Most recently created help dialog; the dismiss button's listener reads this field at click
     * time.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        // On API 23 and above, layout stable plus layout fullscreen lets content draw beneath the
        // status bar, which is made transparent; below 23 none of this runs and only the layout id
        // is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return AppResources.Layout.activity_sm_card_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleBarPadding(smCardTitleRl, this);
        smCardTitleTxt.setText("购物卡明细");
        // Must run before the adapter is set, so getCount already reports two pages when the pager
        // first asks.
        fragments.add(inRecordFragment);
        fragments.add(outRecordFragment);
        smCardDetailVp.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        smCardDetailVp.setScanScroll(false);
        // With only two pages, an offscreen limit of 2 keeps both record pages alive while the
        // other one is shown.
        smCardDetailVp.setOffscreenPageLimit(2);
        // The "select_i" extra picks the starting page, default 0; the tab colors and underlines
        // are updated to match here.
        int selectI = getIntent().getIntExtra("select_i", 0);
        smCardDetailVp.setCurrentItem(selectI);
        updateTabStyle(selectI);
    }

    @OnClick({AppResources.Id.sm_card_back_rl, AppResources.Id.sm_card_have_record_ll, AppResources.Id.sm_card_out_record_ll,
            AppResources.Id.sm_card_question_rl, AppResources.Id.sm_card_detail_bottom_btn})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; both tab branches call setCurrentItem and
        // updateTabStyle together, so the highlighted tab and the shown page stay in step.
        if (view.getId() == AppResources.Id.sm_card_back_rl) {
            finish();
        } else if (view.getId() == AppResources.Id.sm_card_have_record_ll) {
            smCardDetailVp.setCurrentItem(TAB_HAVE_RECORD);
            updateTabStyle(TAB_HAVE_RECORD);
        } else if (view.getId() == AppResources.Id.sm_card_out_record_ll) {
            smCardDetailVp.setCurrentItem(TAB_OUT_RECORD);
            updateTabStyle(TAB_OUT_RECORD);
        } else if (view.getId() == AppResources.Id.sm_card_question_rl) {
            showQuestionDialog();
        } else if (view.getId() == AppResources.Id.sm_card_detail_bottom_btn) {
            // Started with no extras, and this screen is not finished, so it stays beneath the new
            // one.
            startActivity(new Intent(SmCardDetailActivity.this, SmIncreaseCreditLimitActivity.class));
        }
    }

    /**
     * 更新两个标签的文字颜色和下划线
     *
     * @param position 选中的标签
     */
    private void updateTabStyle(int position) {
        // Any position other than TAB_HAVE_RECORD takes the else branch, so for example a
        // "select_i" of 3 highlights the out-record tab; the chosen tab gets apsm_FF7D03 and a
        // visible underline, the other apsm_666666 and a GONE underline.
        if (position == TAB_HAVE_RECORD) {
            smCardHaveRecordTv.setTextColor(getResources().getColor(AppResources.color.apsm_FF7D03));
            smCardHaveRecordLine.setVisibility(View.VISIBLE);
            smCardOutRecordTv.setTextColor(getResources().getColor(AppResources.color.apsm_666666));
            smCardOutRecordLine.setVisibility(View.GONE);
        } else {
            smCardHaveRecordTv.setTextColor(getResources().getColor(AppResources.color.apsm_666666));
            smCardHaveRecordLine.setVisibility(View.GONE);
            smCardOutRecordTv.setTextColor(getResources().getColor(AppResources.color.apsm_FF7D03));
            smCardOutRecordLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position yet, so each list entry is handed over when its page is first created.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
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
            // Delegates to FragmentPagerAdapter, which detaches rather than removes the fragment,
            // so the instance is kept for reuse.
            super.destroyItem(container, position, object);
        }

        @Override
        public float getPageWidth(int position) {
            // 1f makes each page fill the pager's full width.
            return 1f;
        }
    }


    /**
     * Builds a fresh dialog on every call and stores it in the dialog field, replacing any earlier
     * reference.
     */
    private void showQuestionDialog(){
        // Inflating with a null parent drops the root's XML layout params, which is why
        // wrap-content params are supplied again in setContentView.
        View view = LayoutInflater.from(this).inflate(AppResources.Layout.dialog_apsm_card_detail, null);
        Button dialog_make_meney_btn = (Button) view.findViewById(AppResources.Id.dialog_make_meney_btn);
        dialog_make_meney_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when clicked, so it dismisses whichever dialog was created last.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog = new Dialog(this, BaseR.BaseStyleR.Loooading_dialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Neither the back key nor a touch outside can close it; only the button inside does.
        dialog.setCancelable(false);
        // The dialog was created just above and not yet shown, so this check always passes and
        // show runs.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

}
