/*
 * Base screen that subclasses build on. onCreate sets window flags, inflates getLayoutId(), binds
 * views with ButterKnife and registers with EventBus. It then runs beforeInit, image loader and
 * loading dialog setup, initViews, initListeners and initData, in that order. The static context
 * field points at the most recently created or resumed instance, and the loading dialog is built
 * from it. Lifecycle callbacks keep ActivityStack and two analytics agents informed, and onDestroy
 * undoes the dialog, view binding, stack entry and EventBus registration. On Android 8.0,
 * translucent or floating windows have their orientation unlocked and orientation requests
 * ignored.
 */
package com.norraren.baseutils.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.anthonycr.grant.PermissionsManager;
import com.orhanobut.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.baseutils.a.LoadingDialogUtil;
import com.norraren.baseutils.b.DisplayOptionsFactory;
import com.norraren.httpmodule.utils.ActivityStack;
import com.norraren.httpmodule.utils.UserPrefs;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseParentNewSuperActivity extends FragmentActivity implements View.OnClickListener{
    public UserPrefs httpHelper;
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    // 显示上传图片默认配置
    public DisplayImageOptions displayOptions;
    public ImageLoader imageLoader;
    public Dialog loadingDialog;
    protected Unbinder unbinder;

    /**
     * 布局文件ID
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*在Activity执行onCreate时执行*/
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            forceUnlockOrientation();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView, which is why this comes ahead
        // of getLayoutId's inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        httpHelper = UserPrefs.getInstance(context);
        setContentView(getLayoutId());
        // Binding runs right after setContentView, so the @BindView fields are set before any init
        // hook below reads them.
        unbinder = ButterKnife.bind(this);
        // EventBus register throws when the class has no @Subscribe method, so every subclass
        // needs at least one.
        EventBus.getDefault().register(this);
        // Hook for work before the views are set up; it runs before imageLoader, displayOptions
        // and loadingDialog exist, so it must not use them.
        beforeInit();
        // The image loader comes before the dialog, and both come before initViews, so subclass
        // hooks can use imageLoader, displayOptions and loadingDialog.
        initImageLoader();
        initLoadingDialog();
        initViews();
        initListeners();
        initData();
    }


    protected void beforeInit(){
    }
    protected void initViews(){

    }

    /**
     * 设置输入法的显示与隐藏
     * @param visibility
     * @param ed
     */
    protected void setKeyboardVisible(boolean visibility, EditText ed) {
        if (visibility) {
            InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current state, so calling it while the keyboard is already
            // shown hides it; ed is not used on this path.
            inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // This branch needs a non-null ed that is attached to a window, since the window token
            // comes from it.
            inputManager.hideSoftInputFromWindow(ed.getWindowToken(), 0);
        }
    }

    /**
     * For screens drawn under a transparent status bar: in immersive mode the system bars, once
     * shown by a swipe, hide again by themselves.
     */
    protected void setImmersiveMode(boolean immersive) {
        View decorView = getWindow().getDecorView();
        // Starts from the current flags so other system UI flags (fullscreen, layout flags) are
        // kept, and only the sticky bit changes.
        int flags = decorView.getSystemUiVisibility();
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }

    protected void initListeners(){
    }
    protected void initData(){
    }


    @SuppressWarnings("unchecked")
    public <T> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    private void initLoadingDialog() {
        // Uses the static context, which onCreate has just set to this activity.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(context, "");
        // Not cancelable, so Back does not dismiss it while a request runs.
        loadingDialog.setCancelable(false);
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        displayOptions = DisplayOptionsFactory.createDefaultOptions();
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network; otherwise it
     * reports the active network's isAvailable().
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            return netInfo != null && netInfo.isAvailable();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every onStart, so the stack is told again each time the activity returns to
        // the foreground.
        ActivityStack.addActivity(this, this.getClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-pointing the static context here makes it track the foreground activity after
        // returning from another screen.
        context = this;
        // getSimpleName() is empty for anonymous classes, and those pages are then left out of
        // page tracking.
        if(!TextUtils.isEmpty(this.getClass().getSimpleName())){
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }
        com.ss.android.common.applog.TeaAgent.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!TextUtils.isEmpty(this.getClass().getSimpleName())){
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
        com.ss.android.common.applog.TeaAgent.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes away keeps the dialog from outliving its activity.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Any failure while unbinding is only logged, so the remaining cleanup below still runs.
        try {
            unbinder.unbind();
        } catch (Exception e) {
            if (e != null) {
                Logger.d("e:"+e.getMessage());
            }
        }
        ActivityStack.removeActivity(this);
        // Pairs with the register in onCreate, so the destroyed instance no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes results to PermissionsManager so its pending requests complete; super also
        // dispatches them to fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /*===============================屏幕为透明或者浮窗的横竖屏强制设置修改==============================*/

    /**
     * 判断窗口透明或者浮窗窗口
     */
    private boolean isTranslucent() {
        // Reads the hidden Window styleable array by reflection, resolves it against this theme
        // and asks ActivityInfo.isTranslucentOrFloating. Any reflection failure leaves the result
        // false.
        boolean isTranslucentOrFloating = false;
        try {
            int[] ids = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window")
                    .get(null);
            TypedArray ta = obtainStyledAttributes(ids);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            // The TypedArray is recycled only when the call succeeds.
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * 将屏幕方向重置为未指定
     */
    private boolean forceUnlockOrientation() {
        // Writes SCREEN_ORIENTATION_UNSPECIFIED into Activity's private mActivityInfo and returns
        // true, or false when reflection fails; onCreate ignores the result.
        try {
            Class aClass = Activity.class;
            Field field = aClass.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置横竖屏
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Android 8.0 throws IllegalStateException when a translucent or floating activity
        // requests a fixed orientation, so there the request is dropped; on all other versions and
        // windows it passes through.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            // 透明或浮窗时不设置方向
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /*===============================屏幕为透明或者浮窗的横竖屏强制设置修改==============================*/

}
