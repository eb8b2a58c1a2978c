package com.norraren.allpeoplesavemoney.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.entity.AppPrefs;

/**
 * Save-money tab fragment: BaseLazyFragment, where a page may leave out the hooks it does not
 * need.
 */
public abstract class BaseFragment extends BaseLazyFragment {
    public AppPrefs userInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userInfo = AppPrefs.getInstance(context);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    /**
     * For a screen drawn under a transparent status bar: moves the title bar down by the status
     * bar's height.
     */
    protected void setTitleBarPadding(View titleBar, Context context) {
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + StatusBarUtil.getStatusBarHeight(context),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    /**
     * Shows (true) or hides (false) the soft keyboard; hiding takes it from the given box's window.
     */
    protected void setKeyboardVisible(boolean visibility, EditText ed) {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visibility) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputManager.hideSoftInputFromWindow(ed.getWindowToken(), 0);
        }
    }
}
