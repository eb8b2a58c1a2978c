/*
 * Shows the user's sex, nickname and birthday, received as intent extras, and lets the user change
 * sex through a bottom popup and birthday through a three-wheel date popup. The edited values go
 * back as the activity result. Both popups are rebuilt each time they open and kept in fields so
 * that their row handlers can dismiss them. The date popup reads the current birthday text as
 * day/month/year and places the year, month and day wheels on it. A shared scroll listener
 * rebuilds the day wheel whenever the year or month wheel stops, and leaving by either back path
 * needs a non-empty nickname and returns result code 3.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.view.wheeltime.WheelView;
import com.norraren.sousoudaojia.view.wheeltime.WheelScrollListener;
import com.norraren.sousoudaojia.view.wheeltime.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;

public class AccountInformation extends BaseNewSuperActivity {
    private ImageView backImg;
    private TextView titleTv;
    private RelativeLayout sexLayout;
    private RelativeLayout ageLayout;
    private TextView sexTv;
    private EditText nameEt;
    private TextView ageTv;
    private PopupWindow sexPopup;
    private RelativeLayout accountLayout;
    private PopupWindow datePopup;
    private WheelView dayWheel;
    private WheelView monthWheel;
    private WheelView yearWheel;
    private NumericWheelAdapter dayAdapter;
    private NumericWheelAdapter monthAdapter;
    private NumericWheelAdapter yearAdapter;
    // 虚拟设置年、月、日
    private int defaultYear = 1996;
    /**
     * Zero-based: showBirthdayPicker adds one, so 0 means month 1.
     */
    private int defaultMonth = 0;
    private int defaultDay = 1;

    /**
     * Values as received from the intent; birthday is overwritten from the shown text each time
     * the date picker opens.
     */
    String sex;
    String name;
    String birthday;

    @Override
    protected int getLayoutId() {
        // Reads the three extras into the fields that initData later puts on screen.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        birthday = intent.getStringExtra("birthday");
        sex = intent.getStringExtra("sex");
        return R.layout.accountinfomation_activity;
    }

    @Override
    protected void initViews() {
        backImg = (ImageView) findView(R.id.back_img);
        titleTv = (TextView) findView(R.id.title_tv);
        sexLayout = (RelativeLayout) findView(R.id.acc_sex_rl);
        ageLayout = (RelativeLayout) findView(R.id.acc_age_rl);
        sexTv = (TextView) findView(R.id.acc_sex_tv);
        nameEt = (EditText) findView(R.id.acc_name_ed);
        ageTv = (TextView) findView(R.id.acc_age_tv);
        accountLayout = (RelativeLayout) findView(R.id.acc_rl);
    }

    @Override
    protected void initData() {
        titleTv.setText("账户信息");
        // Either the code "1" or the literal 男 shows male; any other value, null included, shows
        // 女.
        if ("1".equals(sex) || "男".equals(sex)) {
            sexTv.setText("男");
        } else {
            sexTv.setText("女");
        }
        nameEt.setText(name);
        // Places the cursor after the prefilled nickname.
        nameEt.setSelection(nameEt.getText().length());
        ageTv.setText(birthday);
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestSuccess(String msg, RequestCode flag) {

    }

    @Override
    public void onRequestFailed(String errorMsg, RequestCode flag) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // A blank or all-space nickname blocks leaving with a toast; otherwise the trimmed
                // texts of the three fields go back under result code 3, exactly as onKeyDown does
                // it.
                if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                    toastUtil.show(context, "请填入昵称");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("sex", sexTv.getText().toString().trim());
                    intent.putExtra("name", nameEt.getText().toString().trim());
                    intent.putExtra("birthday", ageTv.getText().toString().trim());
                    setResult(3, intent);
                    finish();
                }

                break;
            case R.id.acc_sex_rl:
                KeyboardUtils.hideKeyboard(nameEt);
                showSexPopup("男", "女", "取消");
                break;

            case R.id.acc_age_rl:
                KeyboardUtils.hideKeyboard(nameEt);
                showBirthdayPicker();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back image handler. The back key is consumed in both branches, so with an
        // empty nickname the screen stays open; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                toastUtil.show(context, "请填入昵称");
            } else {
                Intent intent = new Intent();
                intent.putExtra("sex", sexTv.getText().toString().trim());
                intent.putExtra("name", nameEt.getText().toString().trim());
                intent.putExtra("birthday", ageTv.getText().toString().trim());
                setResult(3, intent);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a fresh full-screen popup on every call and stores it in sexPopup, so the row
     * handlers dismiss the one currently shown. The three strings only set the row labels: the
     * first row always writes 男 and the second 女 into sexTv, whatever labels were passed.
     */
    private void showSexPopup(String one, String two, String cancel) {

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.popu_upload_pic_new_person, null);

        sexPopup = new PopupWindow(context);
        // 导入布局
        sexPopup.setContentView(view);
        // 设置窗口的大小

        sexPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sexPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 按下android回退物理键 PopupWindow消失解决
        sexPopup.setBackgroundDrawable(new BitmapDrawable());

        // 动画效果 从底部弹起
        Animation anim = AnimationUtils.loadAnimation(context,
                R.anim.popu_bottom_top);
        sexPopup.setAnimationStyle(R.style.PopuAnimation);
        sexPopup.setOutsideTouchable(true);
        sexPopup.setFocusable(true);
        sexPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        // Dims the activity window while the popup is open; the dismiss listener below restores
        // full opacity however the popup was closed.
        setWindowAlpha(0.6f);
        sexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        RelativeLayout takePicLayout = (RelativeLayout) view
                .findViewById(R.id.rl_takepic9);
        RelativeLayout albumLayout = (RelativeLayout) view
                .findViewById(R.id.rl_album9);
        RelativeLayout cancleLayout = (RelativeLayout) view
                .findViewById(R.id.rl_cancel9);// 取消
        TextView one_tv = (TextView) view
                .findViewById(R.id.add_video_tv);
        TextView two_tv = (TextView) view
                .findViewById(R.id.add_link_tv);
        TextView cancle_tv = (TextView) view
                .findViewById(R.id.cancle);

        one_tv.setText(one);
        two_tv.setText(two);
        cancle_tv.setText(cancel);

        // 绑定事件
        takePicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexTv.setText("男");
                if (sexPopup != null)
                    sexPopup.dismiss();
            }
        });
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexTv.setText("女");
                if (sexPopup != null)
                    sexPopup.dismiss();
            }
        });
        cancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexPopup != null)
                    sexPopup.dismiss();
            }
        });
    }

    /**
     * Changes only the alpha of this activity's window attributes; the dim-behind flag is added on
     * every call and is not cleared here.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Shows accountLayout with a fade-in as the backdrop of the date popup; that popup's dismiss
     * listener sets it back to GONE.
     */
    private void fadeInOverlay() {
        Animation alphaIn = AnimationUtils.loadAnimation(context,
                R.anim.popup_background_enter);
        accountLayout.setAnimation(alphaIn);
        accountLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 时间滑轮滑动监听
     */
    WheelScrollListener wheelListener = new WheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Year items start at 1900, so item 96 is 1996; month items start at 1.
            int year = yearWheel.getCurrentItem() + 1900;
            int month = monthWheel.getCurrentItem() + 1;
            updateDayAdapter(year, month);
            int maxDay = getDaysInMonth(year, month);
            if (dayWheel.getCurrentItem() >= maxDay) {
                dayWheel.setCurrentItem(maxDay - 1);
            }
        }
    };

    private void showBirthdayPicker() {

        int defaultDay0 = defaultDay;
        int defaultMonth0 = defaultMonth;
        int defaultYear0 = defaultYear;

        //字符截取页面传值文本
        birthday = ageTv.getText().toString().trim();
        int year0 = defaultYear0;
        int month0 = defaultMonth0 + 1;
        int day0 = defaultDay0;
        // Parsing uses fixed positions: day from characters 0 to 2, month from 3 to 5, year from
        // the last four, so 05/03/1996 gives day 5, month 3, year 1996. Text of another shape can
        // throw NumberFormatException or StringIndexOutOfBoundsException here. Empty text keeps
        // the defaults, 1996-01-01.
        if (!TextUtils.isEmpty(birthday)) {
            //字符截取页面传值（年）
            year0 = Integer.parseInt(birthday.substring(birthday.length() - 4, birthday.length()));
            //字符截取页面传值（月）
            month0 = Integer.parseInt(birthday.substring(3, 5));
            //字符截取页面传值（日）
            day0 = Integer.parseInt(birthday.substring(0, 2));
        }
        //装载时间滑轮容器
        View wheel1 = LayoutInflater.from(this).inflate(R.layout.wheel_date_picker, null);
        yearWheel = (WheelView) wheel1.findViewById(R.id.year);
        Calendar c = Calendar.getInstance();// 初始化系统时间
        c.setTime(new Date());
        int year = c.get(Calendar.YEAR);
        c.get(Calendar.MONTH);
        c.get(Calendar.DAY_OF_MONTH);
        // The year range runs from 1900 to the current calendar year, so an item index equals the
        // year minus 1900.
        yearAdapter = new NumericWheelAdapter(this, 1900, year, "%02d");
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(wheelListener);
        monthWheel = (WheelView) wheel1.findViewById(R.id.month);
        monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(wheelListener);
        // 日
        dayWheel = (WheelView) wheel1.findViewById(R.id.day);
        updateDayAdapter(year0, month0);
        dayWheel.setCyclic(true);
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        Log.d(HttpConstants.defaultText, "..." + year0 + "...." + month0 + "...." + day0 +
                "......." + getDaysInMonth(year, month0));
        // Items are zero-based offsets: the year minus 1900, the month minus one and the day minus
        // one.
        yearWheel.setCurrentItem(year0 - 1900);
        monthWheel.setCurrentItem(month0 - 1);
        dayWheel.setCurrentItem(day0 - 1);
        datePopup = new PopupWindow(this);
        datePopup.setContentView(wheel1);
        // 设置窗口的大小
        // 设置窗口的高度和宽度
        datePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        datePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 按下android回退物理键 PopupWindow消失解决
        datePopup.setBackgroundDrawable(new BitmapDrawable());
        datePopup.setOutsideTouchable(true);
        datePopup.setFocusable(true);
        datePopup.setAnimationStyle(R.style.PopuAnimation);
        // 动画效果 从底部弹起
        datePopup.setAnimationStyle(R.style.PopuAnimation);
        // The backdrop appears before the popup and is hidden again only through the dismiss
        // listener below.
        fadeInOverlay();
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                accountLayout.setVisibility(View.GONE);
            }
        });
        datePopup.showAtLocation(wheel1, Gravity.NO_GRAVITY, 0, 0);
        TextView cancle_tv = (TextView) wheel1.findViewById(R.id.go_work_cancle);
        TextView success_tv = (TextView) wheel1.findViewById(R.id.go_work_success);
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePopup != null) {
                    datePopup.dismiss();
                }
            }
        });
        success_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the adapters' day, month and year texts joined by slashes, day first, the
                // order the parsing above reads back when the picker opens again.
                ageTv.setText(dayAdapter.getItemText(dayWheel.getCurrentItem()) + "/"
                        + monthAdapter.getItemText(monthWheel.getCurrentItem())+ "/"
                        + yearAdapter.getItemText(yearWheel.getCurrentItem()));
                if (datePopup != null) {
                    datePopup.dismiss();
                }


            }
        });
    }

    /**
     * 按年月重建日滑轮的数据
     */
    private void updateDayAdapter(int year, int month) {
        // Replaces the day adapter each time instead of changing its range, so dayAdapter always
        // matches the last year and month passed in; the success handler reads its item text from
        // this field.
        dayAdapter = new NumericWheelAdapter(this, 1, getDaysInMonth(year, month), "%02d");
        dayAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayAdapter);

    }

    /**
     * 返回真实的月份天数，判断是否为闰年
     */
    private int getDaysInMonth(int year, int month) {
        // Months 1 to 12 are all matched below; the starting 30 only stays for a month outside
        // that range.
        int daysInMonth = 30;
        // Every year divisible by four counts as leap here, e.g. 1996 gives February 29 days and
        // 1997 gives 28.
        boolean isLeapYear = (year % 4 == 0);
        switch (month) {
            case 2:
                daysInMonth = isLeapYear ? 29 : 28;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;

                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
        }
        return daysInMonth;
    }


}
