/*
 * Builds a tabbed pager of RecommendFragment pages, one per category that the server returns, and
 * routes sex-filter choices to those pages. initData asks for the category list. On success,
 * parseClassifyList appends one map to classifyList, one RecommendFragment to mFragmentList and
 * one tab for each category, then attaches the adapter and links the tabs to the ViewPager. The
 * two lists grow in step, so currentPosition, which the page listener updates, indexes both. The
 * classify activity is started with the current page's sex and category, and its result picks a
 * page and reloads it with the returned sex.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ClassifyListRequest;
import com.norraren.sousoudaojia.base.BaseFragment;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeCutClassfiyActivity;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.view.tablayout.XTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements HttpCallback {

    /**
     * Request code for the classify activity; onActivityResult acts only on this request code
     * paired with RESULT_CODE_SEX.
     */
    private static final int REQUEST_CODE_CLASSIFY = 1;
    private static final int RESULT_CODE_SEX = 2;
    private RelativeLayout centerBg;
    private ImageView sexSelectImg, allCheckImg, boyCheckImg, girlCheckImg;
    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private ClassifyPagerAdapter pagerAdapter;
    /**
     * One page per category, in server order; the pager adapter holds this same list.
     */
    private ArrayList<RecommendFragment> mFragmentList = new ArrayList<>();
    /**
     * After parsing, this is the last fragment created in the loop; the popup's boy/girl/all
     * clicks act on it.
     */
    private RecommendFragment currentRecommendFragment;
    PopupWindow sexPopup;
    private ClassifyListRequest classifyRequest;
    /**
     * Each entry maps "class_id" and "class_name" for the category at the same index as its page
     * in mFragmentList.
     */
    private List<Map<String, String>> classifyList = new ArrayList<>();
    private String selectedClassName = "";
    private LinearLayout backBtn;
    /**
     * Starts at 0, matching the first page that parseClassifyList selects.
     */
    private int currentPosition;
    /**
     * boyChecked and girlChecked are never both true; when both are false, the popup marks "all".
     */
    private boolean boyChecked = false;
    private boolean girlChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_soulive_home;
    }

    @Override
    protected void initData() {
        // The category request runs before the permission check; the tabs appear only when its
        // response arrives.
        requestClassifyList();
        checkContactPermission();
    }

    @Override
    protected void initViews() {
        sexSelectImg = (ImageView) findView(R.id.soucaht_select_sex_img);
        tabLayout = (XTabLayout) findView(R.id.souchat_home_tablelayout);
        centerBg = (RelativeLayout) findView(R.id.new_center_bg);
        backBtn = (LinearLayout) findView(R.id.souchat_home_back);
        viewPager = (ViewPager) findView(R.id.newsoulive_home_viewpager);
    }

    @Override
    protected void initListeners() {
        sexSelectImg.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept so that scrollToTop, openClassifyActivity and the popup work on the visible
                // page.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Does nothing until categories have loaded; otherwise delegates to the page at
     * currentPosition.
     */
    public void scrollToTop() {
        if (mFragmentList != null && mFragmentList.size() > 0) {
            mFragmentList.get(currentPosition).scrollToTop();
        }
    }

    /**
     * Returns early before categories arrive, because both lookups below index by currentPosition.
     */
    public void openClassifyActivity() {
        if (mFragmentList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(getActivity(), NewSouLiveHomeCutClassfiyActivity.class);
        // Sends the page's current sex filter, which may already be the value the server returned
        // in selected_sex.
        intent.putExtra("sex", mFragmentList.get(currentPosition).getSexFilter());

        if (classifyList != null && classifyList.size() > 0) {
            intent.putExtra("mClissfiyName", classifyList.get(currentPosition).get("class_name"));
        }
        // The activity is expected to echo this position back under the same key, and
        // onActivityResult switches to it.
        intent.putExtra("mClassfiyPosition", currentPosition);
        startActivityForResult(intent, REQUEST_CODE_CLASSIFY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.soucaht_select_sex_img:
                openClassifyActivity();
                break;
            // The three popup rows set the check flags, reload the target page with "1", "2" or ""
            // only if it reports itself user-visible, then close the popup.
            case R.id.rl_boy:
                boyChecked = true;
                girlChecked = false;
                if (currentRecommendFragment.getUserVisibleHint()) {
                    currentRecommendFragment.setSexAndReload("1");
                }
                if (sexPopup != null) {
                    sexPopup.dismiss();
                }
                break;
            case R.id.rl_girl:
                girlChecked = true;
                boyChecked = false;
                if (currentRecommendFragment.getUserVisibleHint()) {
                    currentRecommendFragment.setSexAndReload("2");
                }
                if (sexPopup != null) {
                    sexPopup.dismiss();
                }
                break;
            case R.id.rl_all:
                boyChecked = false;
                girlChecked = false;
                if (currentRecommendFragment.getUserVisibleHint()) {
                    currentRecommendFragment.setSexAndReload("");
                }
                if (sexPopup != null) {
                    sexPopup.dismiss();
                }
                break;
            case R.id.souchat_home_back:
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a full-screen popup whose check marks reflect the last choice, and fades in centerBg
     * behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showSexPopup() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.choose_sex_dialog, null);
        sexPopup = new PopupWindow(getActivity());
        sexPopup.setContentView(view);
        sexPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sexPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        sexPopup.setBackgroundDrawable(new BitmapDrawable());
        sexPopup.setAnimationStyle(R.style.PopuAnimation);
        sexPopup.setOutsideTouchable(true);
        sexPopup.setFocusable(true);
        // The popup's own content view serves as the anchor, at offset 0,0 with no gravity.
        sexPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        // Any touch that reaches the root view dismisses the popup and clears the field. Returning
        // false lets normal touch handling continue.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (sexPopup != null && sexPopup.isShowing()) {
                    sexPopup.dismiss();
                    sexPopup = null;
                }
                return false;
            }
        });

        showPopupAnimation();
        // centerBg is hidden on every dismissal, whether it comes from a row click, an outside
        // touch or the root touch listener.
        sexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // popuWindow 隐藏时恢复屏幕正常透明度
                if (sexPopup != null) {
                    sexPopup.dismiss();
                }

                centerBg.setVisibility(View.GONE);
            }
        });


        RelativeLayout rlBoy = (RelativeLayout) view.findViewById(R.id.rl_boy);
        RelativeLayout rlGirl = (RelativeLayout) view.findViewById(R.id.rl_girl);
        RelativeLayout rlAll = (RelativeLayout) view.findViewById(R.id.rl_all);
        RelativeLayout rlCancel = (RelativeLayout) view.findViewById(R.id.rl_sex_cancel);

        boyCheckImg = view.findViewById(R.id.dui_boy);
        girlCheckImg = view.findViewById(R.id.dui_girl);
        allCheckImg = view.findViewById(R.id.dui_all);

        TextView tvBoy = view.findViewById(R.id.tv_boy);
        TextView tvGirl = view.findViewById(R.id.tv_girl);
        TextView tvAll = view.findViewById(R.id.tv_all);
        TextView tvCancel = view.findViewById(R.id.tv_sex_cancle);

        tvBoy.setText(" 只看男生");
        tvGirl.setText(" 只看女生");
        tvAll.setText(" 查看全部");
        tvCancel.setText("取消");

        rlBoy.setOnClickListener(this);
        rlGirl.setOnClickListener(this);
        rlAll.setOnClickListener(this);
        rlCancel.setOnClickListener(this);

        // Example: after the girl row was clicked, girlChecked is true, so only the girl check
        // mark shows the next time.
        if (boyChecked) {
            boyCheckImg.setVisibility(View.VISIBLE);
            girlCheckImg.setVisibility(View.GONE);
            allCheckImg.setVisibility(View.GONE);
        } else if (girlChecked) {
            boyCheckImg.setVisibility(View.GONE);
            girlCheckImg.setVisibility(View.VISIBLE);
            allCheckImg.setVisibility(View.GONE);
        } else {
            boyCheckImg.setVisibility(View.GONE);
            girlCheckImg.setVisibility(View.GONE);
            allCheckImg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Makes the dimmed background visible with its enter animation; the popup's dismiss listener
     * hides it again.
     */
    private void showPopupAnimation() {
        Animation backAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_background_enter);
        centerBg.setAnimation(backAnim);
        centerBg.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading dialog; either callback cancels it.
     */
    private void requestClassifyList() {
        loadingDialog.show();
        classifyRequest = new ClassifyListRequest("https://www.service.example/Souchat/ChatUser/get_user_classify_list", this, RequestCode.VHATUSER_GET_USER_CLASSIFY_LIST, getActivity());
        // Type "1" is sent with every category request.
        classifyRequest.setType("1");
        classifyRequest.sendSigned();
    }

    @Override
    public void onRequestFailed(String body, RequestCode code) {
        // On failure no tabs or pages are built, so the pager stays empty and the guarded methods
        // above return early.
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String body, RequestCode code) {
        // The dialog is cancelled for any request code, before the code is checked.
        loadingDialog.cancel();
        if (RequestCode.VHATUSER_GET_USER_CLASSIFY_LIST.equals(code)) {
            parseClassifyList(body);
        }
    }

    /**
     * Appends to the existing lists and tabs, then creates a new adapter over mFragmentList and
     * selects page 0. A JSONException is printed and leaves whatever was already added.
     */
    private void parseClassifyList(String mObject) {
        try {
            JSONObject jo = new JSONObject(mObject);
            JSONObject data = jo.optJSONObject("data");
            // If "data" or "classify_list" is missing, the method returns before any tab or
            // adapter is created.
            JSONArray ja = data == null ? null : data.optJSONArray("classify_list");
            if (ja == null) {
                return;
            }
            for (int i = 0; i < ja.length(); i++) {
                Map<String, String> maps = new HashMap<>(16);
                JSONObject jo1 = ja.optJSONObject(i);
                String tagId = jo1.optString("class_id");
                // Ends the loop holding the last category's name.
                selectedClassName = jo1.optString("class_name");
                maps.put("class_id", tagId);
                maps.put("class_name", selectedClassName);
                classifyList.add(maps);
                // Each page receives its class id before it is attached, so its first request
                // filters by category.
                currentRecommendFragment = new RecommendFragment();
                currentRecommendFragment.setTagParam(tagId);
                mFragmentList.add(currentRecommendFragment);
                tabLayout.addTab(tabLayout.newTab().setText(selectedClassName));
            }
            // More than three categories select tab mode 0, otherwise mode 1; for example, four
            // categories give mode 0 and three give mode 1.
            if (classifyList.size() > 3) {
                tabLayout.setTabMode(0);
            } else {
                tabLayout.setTabMode(1);
            }
            // The adapter keeps the same mFragmentList instance, not a copy, and uses this
            // fragment's child fragment manager.
            pagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager(), mFragmentList);
            pagerAdapter.setClassNames(classifyList);
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so nearby tabs keep
            // their loaded lists.
            viewPager.setOffscreenPageLimit(3);
            // Linking after setAdapter lets the tab layout follow the pager's pages and titles.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves pages straight from the shared fragment list. The page count follows that list, and
     * titles come from the category maps.
     */
    public class ClassifyPagerAdapter extends FragmentPagerAdapter {
        private List<RecommendFragment> fragments;
        private List<Map<String, String>> classNames;

        public void setClassNames(List<Map<String, String>> classNames) {
            this.classNames = classNames;
            notifyDataSetChanged();
        }

        public ClassifyPagerAdapter(FragmentManager fm, List<RecommendFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // When no names are set, the superclass default title is used.
            if (classNames != null && classNames.size() > 0) {
                return classifyList.get(position).get("class_name");
            } else {

                return super.getPageTitle(position);
            }
        }

        /**
         * Returning POSITION_NONE makes the ViewPager treat every page as changed on each
         * notifyDataSetChanged, such as the one setClassNames triggers.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match and data must be present; any other result, including a cancel, is
        // ignored.
        if (requestCode == REQUEST_CODE_CLASSIFY && resultCode == RESULT_CODE_SEX && data != null) {
            int position = data.getIntExtra("mClassfiyPosition", 0);
            viewPager.setCurrentItem(position);
            //当前的Fragment刷新数据
            String mSex = data.getStringExtra("sex");
            selectedClassName = mSex;
            // The returned position must be a valid index into mFragmentList. The page reloads
            // only if the returned sex differs from its current filter.
            mFragmentList.get(position).setSexAndReload(mSex);

        }
    }

    /**
     * If READ_CONTACTS is already granted, or once it is granted, the configured service phone is
     * passed to RandomUtil.callPhone whenever it is non-empty. A denial does nothing.
     */
    public void checkContactPermission() {
        String[] permissionNeeded = new String[]{Manifest.permission.READ_CONTACTS};
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissionNeeded)) {
            // 已经有授权了
            if (!TextUtils.isEmpty(configSp.getServicePhone())) {
                RandomUtil.callPhone(getActivity(), "乐享生活官方电话", configSp.getServicePhone());
            }
        } else {   // 申请授权
            // The grant library drives the system prompt and reports back through the action
            // below.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                    permissionNeeded, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            if (!TextUtils.isEmpty(configSp.getServicePhone())) {
                                RandomUtil.callPhone(getActivity(), "乐享生活官方电话", configSp.getServicePhone());
                            }
                        }

                        @Override
                        public void onDenied(String permission) {

                        }
                    });

        }
    }

}
