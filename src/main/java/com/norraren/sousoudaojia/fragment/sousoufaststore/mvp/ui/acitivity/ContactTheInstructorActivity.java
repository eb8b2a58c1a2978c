/*
 * Shows one or two QR-code pages in a ViewPager, chosen by the "type" intent extra. It fetches QR
 * data once from the server and hands the parent data and the user's own data to whichever page
 * fragments exist. Header clicks and page swipes both go through selectTab, so the header colours
 * and the pager stay in step. The activity registers on the event bus in initViews and unregisters
 * in onDestroy. When onStatusChanged gets SELECT_QRCODE_TYPE, a dialog picks group or personal,
 * passes the pending choice to MyQrCodeFragment and, on confirm, posts QRCODE_TYPE_SELECTED.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ApiRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ContactTheInstructorBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.MentorQrCodeFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.MyQrCodeFragment;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 联系老师
 */
public class ContactTheInstructorActivity extends BaseNewSuperActivity implements BaseView {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsRightTitleTv)
    TextView apsRightTitleTv;
    @BindView(R.id.contactTheInstructorTopTv)
    TextView contactTheInstructorTopTv;
    @BindView(R.id.contactTheInstructorTopRightTv)
    TextView contactTheInstructorTopRightTv;
    @BindView(R.id.contactTheInstructorTopView)
    View contactTheInstructorTopView;
    @BindView(R.id.contactTheInstructorTopLl)
    LinearLayout contactTheInstructorTopLl;
    @BindView(R.id.contactTheInstructorTopLeftLl)
    LinearLayout contactTheInstructorTopLeftLl;
    @BindView(R.id.contactTheInstructorTopRightView)
    View contactTheInstructorTopRightView;
    @BindView(R.id.contactTheInstructorTopRightLl)
    LinearLayout contactTheInstructorTopRightLl;
    @BindView(R.id.contactTheInstructorViewPager)
    ViewPager contactTheInstructorViewPager;
    /**
     * Each fragment stays null unless contactType includes its page, so every later use of these
     * fields checks for null first.
     */
    private MentorQrCodeFragment mentorFragment;
    private MyQrCodeFragment myFragment;

    /**
     * Backs TabPagerAdapter. For type "3" index 0 is the mentor page and index 1 the own page;
     * otherwise it holds the single page.
     */
    private List<Fragment> fragments;
    private String contactType;//"1" 只显示师傅二维码 "2" 只显示我的二维码 "3" 两者都显示

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_the_instructor;
    }

    /**
     * Kept as a field so the confirm and close listeners built in showQrcodeTypeDialog can dismiss
     * it; each call replaces it.
     */
    private Dialog selectDialog;

    @Override
    protected void initViews() {
        // Registration is paired with the unregister in onDestroy; removing either call leaves the
        // two unbalanced.
        EventBusHelper.getInstance().register(this);
        contactType = getIntent().getStringExtra("type");
        apsTitleTv.setText("我的邀请人");
        apsRightTitleTv.setVisibility(View.VISIBLE);
        apsRightTitleTv.setText("帮助");
        fragments = new ArrayList<>();
        // TextUtils.equals accepts null, so a missing extra or any value other than "1", "2" or
        // "3" adds no page and sets no adapter, leaving the pager empty.
        if (TextUtils.equals("3", contactType)) {
            contactTheInstructorTopLl.setVisibility(View.VISIBLE);
            contactTheInstructorTopView.setVisibility(View.VISIBLE);
            mentorFragment = new MentorQrCodeFragment();
            myFragment = new MyQrCodeFragment();
            fragments.add(mentorFragment);
            fragments.add(myFragment);
            contactTheInstructorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
            // With a limit of 2, the page that is not shown keeps its fragment when the user
            // switches between the two.
            contactTheInstructorViewPager.setOffscreenPageLimit(2);
        } else if (TextUtils.equals("1", contactType)) {
            contactTheInstructorTopLl.setVisibility(View.GONE);
            contactTheInstructorTopView.setVisibility(View.GONE);
            mentorFragment = new MentorQrCodeFragment();
            fragments.add(mentorFragment);
            contactTheInstructorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
            contactTheInstructorViewPager.setOffscreenPageLimit(1);
        } else if (TextUtils.equals("2", contactType)) {
            apsTitleTv.setText("我的微信");
            contactTheInstructorTopLl.setVisibility(View.GONE);
            contactTheInstructorTopView.setVisibility(View.GONE);
            myFragment = new MyQrCodeFragment();
            fragments.add(myFragment);
            contactTheInstructorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
            contactTheInstructorViewPager.setOffscreenPageLimit(1);
        }

        // Routing swipes into selectTab keeps the header colours matched to the page reached by
        // swiping.
        contactTheInstructorViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Runs after the fragments are created, so onRequestSuccess finds the fields it binds data
        // into.
        requestQrcode();
    }

    private void requestQrcode() {
        // This activity is passed as the BaseView, so the result comes back through
        // onRequestSuccess or onRequestFailed, tagged APSM_USER_GET_QRCODE.
        new ApiRequest("https://api.shop.example/Group/User/get_qrcode", this, RequestCode.APSM_USER_GET_QRCODE, this).send();
    }


    /**
     * The left header goes to page 0 and the right to page 1; help opens WebviewPublic with "url"
     * and "title" extras, and back finishes the activity.
     */
    @OnClick({R.id.contactTheInstructorTopLeftLl, R.id.contactTheInstructorTopRightLl, R.id.apsRightTitleTv, R.id.apsTitleBackLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contactTheInstructorTopLeftLl:
                selectTab(0);
                break;
            case R.id.contactTheInstructorTopRightLl:
                selectTab(1);
                break;
            case R.id.apsRightTitleTv:
                Intent intent = new Intent(ContactTheInstructorActivity.this, WebviewPublic.class);
                intent.putExtra("url", "https://web.shop.example/qr-explain");
                intent.putExtra("title", "帮助");
                startActivity(intent);
                break;
            case R.id.apsTitleBackLl:
                finish();
                break;
        }

    }

    /**
     * Position 0 turns the left label orange and greys the right, and 1 does the reverse. Any
     * other position keeps the colours but is still passed to setCurrentItem.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0://师傅二维码
                contactTheInstructorTopTv.setTextColor(ContextCompat.getColor(context, R.color.title_orange));
                contactTheInstructorTopRightTv.setTextColor(ContextCompat.getColor(context, R.color.subscribe_text));
                break;
            case 1://我的二维码
                contactTheInstructorTopTv.setTextColor(ContextCompat.getColor(context, R.color.subscribe_text));
                contactTheInstructorTopRightTv.setTextColor(ContextCompat.getColor(context, R.color.title_orange));
                break;
            default:
                break;
        }
        contactTheInstructorViewPager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Shared by the dialog's click listeners and set back to 2 each time the dialog opens.
     */
    private int shareType = 2;//默认选中群二维码(2)，个人为 1

    @Override
    public void onStatusChanged(int code) {
        // Only this code is handled; all other status codes are ignored.
        if (EventCodes.SELECT_QRCODE_TYPE == code) {
            showQrcodeTypeDialog();
        }
    }

    @Override
    public void onRequestFailed(String message, RequestCode rehuestCode) {
        super.onRequestFailed(message, rehuestCode);
    }

    @Override
    public void onRequestSuccess(String data, RequestCode rc) {
        // Other request codes fall through with no effect.
        if (rc.equals(RequestCode.APSM_USER_GET_QRCODE)) {
            ContactTheInstructorBean contactTheInstructorBean = new Gson().fromJson(data, ContactTheInstructorBean.class);
            if (mentorFragment != null) {
                // The mentor page gets only the parent QR data, while the own page also gets
                // contactType along with its data.
                mentorFragment.bindQrcodeData(contactTheInstructorBean.getData().getParent_qrcode_data());
            }
            if (myFragment != null) {
                myFragment.bindQrCodeData(contactTheInstructorBean.getData().getMy_qrcode_data(), contactType);
            }
            // The right-tab marker shows when is_expire is empty or "0" and hides for any other
            // value; for example, "1" hides it. The own QR data is read here even when myFragment
            // is null.
            if (TextUtils.isEmpty(contactTheInstructorBean.getData().getMy_qrcode_data().getIs_expire())) {
                contactTheInstructorTopRightView.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.equals("0", contactTheInstructorBean.getData().getMy_qrcode_data().getIs_expire())) {
                    contactTheInstructorTopRightView.setVisibility(View.VISIBLE);
                } else {
                    contactTheInstructorTopRightView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDataLoaded(int tag, List<Map<String, String>> dislist) {

    }

    /**
     * Reads the activity's shared fragments list, so the page count is the list size: 0, 1 or 2.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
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
        public float getPageWidth(int position) {
            // Each page fills the whole pager width.
            return 1f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }

    /**
     * Inflates and wires a new dialog on each call, so the selection views are fresh each time.
     */
    private void showQrcodeTypeDialog() {
        View contentView = LayoutInflater.from(ContactTheInstructorActivity.this).inflate(R.layout.dialog_my_qrcode_select, null);
        RelativeLayout closeLayout = contentView.findViewById(R.id.dialog_my_qrcode_close_rl);
        RelativeLayout groupLayout = contentView.findViewById(R.id.dialog_my_qrcode_group_rl);
        RelativeLayout personLayout = contentView.findViewById(R.id.dialog_my_qrcode_person_rl);
        ImageView groupIcon = contentView.findViewById(R.id.dialog_group_iv);
        ImageView personIcon = contentView.findViewById(R.id.dialog_person_iv);
        ImageView groupSelectedIcon = contentView.findViewById(R.id.dialog_group_selected_iv);
        ImageView personSelectedIcon = contentView.findViewById(R.id.dialog_person_selected_iv);
        TextView groupTv = contentView.findViewById(R.id.dialog_group_tv);
        TextView personTv = contentView.findViewById(R.id.dialog_person_tv);
        TextView sureTv = contentView.findViewById(R.id.dialog_person_sure_tv);
        // Group is made the pending type at once, so confirming without tapping an option still
        // leaves "2" with the fragment.
        shareType = 2;
        if (myFragment != null) {
            myFragment.setPendingQrCodeType(shareType + "");
        }
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupIcon.setBackgroundResource(R.drawable.dialog_my_qrcode_group_yes_icon);
                personIcon.setBackgroundResource(R.drawable.dialog_my_qrcode_person_no_icon);
                groupSelectedIcon.setVisibility(View.VISIBLE);
                personSelectedIcon.setVisibility(View.GONE);
                groupTv.setTextColor(Color.parseColor("#F66C00"));
                personTv.setTextColor(Color.parseColor("#333333"));
                groupLayout.setBackgroundResource(R.drawable.dialog_my_qrcode_yes_shape);
                personLayout.setBackgroundResource(R.drawable.dialog_my_qrcode_no_shape);
                // Each tap updates the fragment's pending type straight away; confirming only
                // announces that a choice was made.
                shareType = 2;
                if (myFragment != null) {
                    myFragment.setPendingQrCodeType(shareType + "");
                }
            }
        });

        personLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupIcon.setBackgroundResource(R.drawable.dialog_my_qrcode_group_no_icon);
                personIcon.setBackgroundResource(R.drawable.dialog_my_qrcode_person_yes_icon);
                groupSelectedIcon.setVisibility(View.GONE);
                personSelectedIcon.setVisibility(View.VISIBLE);
                groupTv.setTextColor(Color.parseColor("#333333"));
                personTv.setTextColor(Color.parseColor("#F66C00"));
                groupLayout.setBackgroundResource(R.drawable.dialog_my_qrcode_no_shape);
                personLayout.setBackgroundResource(R.drawable.dialog_my_qrcode_yes_shape);
                // The personal option passes "1" as the pending type.
                shareType = 1;
                if (myFragment != null) {
                    myFragment.setPendingQrCodeType(shareType + "");
                }
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectDialog != null && selectDialog.isShowing()) {
                    selectDialog.dismiss();
                }

                // Posted after the dialog is dismissed. The event has no type of its own, so
                // receivers depend on the pending type already set on MyQrCodeFragment.
                EventBusHelper.getInstance().post(EventCodes.QRCODE_TYPE_SELECTED);

            }
        });


        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectDialog != null && selectDialog.isShowing()) {
                    selectDialog.dismiss();
                }
            }
        });

        selectDialog = new Dialog(ContactTheInstructorActivity.this, R.style.Loooading_dialog);
        selectDialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Not cancelable, so back and outside touches do nothing; only the sure and close views
        // dismiss it.
        selectDialog.setCancelable(false);
        if (selectDialog != null && !selectDialog.isShowing()) {
            selectDialog.show();
        }

    }

}
