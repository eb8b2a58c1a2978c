/*
 * Collects a Wi-Fi network name, its password and a separate access password, then hands all three
 * to ConnectTheWifiActivity. The name field is prefilled from the connection that was active when
 * the views were built, with the quotes around the SSID removed. Each password field gets a
 * visibility toggle, a highlight on its row while focused, and a text watcher that strips
 * characters outside the allowed set, such as emoji. The next button checks the fields in turn and
 * starts the next screen only when all of them pass. The screen sends no requests, so the request
 * callbacks are empty.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util.KeyboardUtils;

@SuppressLint("Registered")
public class ConfigureCameraActivity extends BaseNewSuperActivity{
	
	private RelativeLayout backLayout,showWifiPassLayout,showVisitPassLayout,wifiPassLayout,visitPassLayout;
	private TextView titleText,nextText;
	private EditText wifiNameEdit,wifiPassEdit,visitPassEdit;
	private WifiInfo	wifiInfo;
	private WifiManager wifiManager;
	private String		wifiName;
	/**
	 * Whether each password is currently shown in clear text; both start hidden, so the first tap
	 * on a toggle reveals it.
	 */
	private boolean isF=false,visitF=false;
	/**
	 * Set to this screen each time its views are built, so other code can reach it statically;
	 * nothing here clears it.
	 */
	public static Activity currentActivity;

	@Override
	protected int getLayoutId() {
		return R.layout.configurecamera_activity;
	}

	@Override
	protected void initViews() {
		currentActivity=this;
		backLayout=(RelativeLayout) 	findView(R.id.kjb_title_back);
		titleText=(TextView) 			findView(R.id.kjb_title_text);
		wifiNameEdit=(EditText) 		findView(R.id.kjb_second_wifi_name_tv);
		showWifiPassLayout=(RelativeLayout) 			findView(R.id.show_wifi_pass_rl);
		wifiPassEdit=(EditText) 		findView(R.id.kjb_second_wifi_password_ed);
		showVisitPassLayout=(RelativeLayout) 			findView(R.id.visit_show_wifi_pass_rl);
		visitPassEdit=(EditText) 		findView(R.id.kjb_second_visit_wifi_password_ed);
		nextText=(TextView) 			findView(R.id.kjb_second_next_tv);
		wifiPassLayout = (RelativeLayout) findView(R.id.kjb_second_wifi_password_rl);
		visitPassLayout = (RelativeLayout) findView(R.id.kjb_second_visit_wifi_password_rl);

		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		// Read only once. getWifiName uses this snapshot, so the name shown is the network
		// connected when the screen was built.
		wifiInfo = wifiManager.getConnectionInfo();


	}

	@Override
	protected void initData() {
		// getWifiName also writes this field itself, so the assignment stores the same value.
		wifiName = getWifiName();

		titleText.setText("配置摄像机");

		wifiNameEdit.setText(wifiName);
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		showWifiPassLayout.setOnClickListener(this);
		showVisitPassLayout.setOnClickListener(this);
		nextText.setOnClickListener(this);
		// Highlights the password row while its field has focus and restores the plain background
		// when focus leaves.
		wifiPassEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					wifiPassLayout.setBackgroundResource(R.drawable.kjb_second_select_ed_bg);
				else
					wifiPassLayout.setBackgroundResource(R.drawable.kjb_second_ed_bg);
			}
		});
		visitPassEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					visitPassLayout.setBackgroundResource(R.drawable.kjb_second_select_ed_bg);
				else
					visitPassLayout.setBackgroundResource(R.drawable.kjb_second_ed_bg);
			}
		});

		// Both password fields get the same filter; the name field gets none.
		addEmojiFilter(wifiPassEdit);
        addEmojiFilter(visitPassEdit);
	}

	private void addEmojiFilter(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				if (hasInvalidChar(s.toString())) {
					// Drops every rejected char, wherever it was typed; setText re-enters this
					// watcher, which then finds none.
					StringBuilder valid = new StringBuilder();
					for (int i = 0; i < s.length(); i++) {
						if (isValidChar(s.charAt(i))) {
							valid.append(s.charAt(i));
						}
					}
					editText.setText(valid);
					// Moves the cursor to the end of the text, even when the rejected char was
					// typed in the middle.
					editText.setSelection(editText.getText().toString().length());
					toastUtil.show(context, "不支持输入表情符号");
				}
			}
		});
    }

	/**
	 * 检测该字符串中是否有不支持的字符。
	 *
	 * @return 含有不满足#{@link #isValidChar(char)}的字符时为 true。
	 */
	public static boolean hasInvalidChar(String s) {
        // Stops at the first rejected char, so the count is only ever 0 or 1. For example, "ab"
        // followed by an emoji stored as two surrogate chars returns true at index 2.
        int invalidCount = 0;
        int len = s.length();
        for (int i = 0; i < len; i++) {
            if (!isValidChar(s.charAt(i))) {
                invalidCount++;
				break;
            }
        }
        return invalidCount != 0;
    }

	// 允许的字符范围：XML 1.0 合法字符，代理字符（表情符号）不在其中
    private static boolean isValidChar(char ch) {
        // Surrogate chars lie between 0xD7FF and 0xE000, so each half of an emoji fails the test;
        // 0xFFFE and 0xFFFF fail as well.
        return ch == 0x0 || ch == 0x9 || ch == 0xA || ch == 0xD || ((ch >= 0x20) && (ch <= 0xD7FF)) ||
                ((ch >= 0xE000) && (ch <= 0xFFFD)) || ((ch >= 0x10000) && (ch <= 0x10FFFF));
    }

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.kjb_title_back:
				// Hides the keyboard for either password field before the screen closes.
				KeyboardUtils.hideKeyboardIfActive((View) wifiPassEdit);
				KeyboardUtils.hideKeyboardIfActive((View) visitPassEdit);
				finish();
				break;
			case R.id.show_wifi_pass_rl:
				if (!isF) {
					wifiPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isF = true;
				} else {
					wifiPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isF = false;
				}
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				wifiPassEdit.setSelection(wifiPassEdit.getText().toString().length());
				break;
			case R.id.visit_show_wifi_pass_rl:
				if (!visitF) {
					visitPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					visitF = true;
				} else {
					visitPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					visitF = false;
				}
				visitPassEdit.setSelection(visitPassEdit.getText().toString().length());
				break;
			case R.id.kjb_second_next_tv:
				String name=wifiNameEdit.getText().toString().trim();
				// The Wi-Fi password is not trimmed. Leading and trailing spaces are kept and
				// passed on, and a password made only of spaces passes the empty check.
				String pass=wifiPassEdit.getText().toString();
                String visitPass=visitPassEdit.getText().toString().trim();
				// Checks run in order and stop at the first failure. The name and access password
				// are trimmed first.
				if (TextUtils.isEmpty(name)) {
					toastUtil.show(context, "请填写wifi名字");
				}else if (TextUtils.isEmpty(pass)) {
					toastUtil.show(context, "请填写wifi密码");
				}else if (TextUtils.isEmpty(visitPass)) {
                    toastUtil.show(context, "请填写访问密码");
                }else if (!TextUtils.isEmpty(visitPass)) {
                	// Length is counted after trimming. For example, " 12345 " trims to five chars
                	// and is rejected.
                	if (visitPass.length()<6) {
                		toastUtil.show(context, "访问密码不得少于6位");
					}else {
						Intent intent=new Intent(ConfigureCameraActivity.this, ConnectTheWifiActivity.class);
						// The three values reach the next screen only through these extra keys.
						intent.putExtra("password", pass);
						intent.putExtra("name", name);
						intent.putExtra("visitPassword", visitPass);
						startActivity(intent);
					}
                }
				break;
			default:
				break;
		}

	}

	/**
	 * 取当前连接的 wifi 名称（去掉 SSID 两端的引号）。
	 */
	private String getWifiName(){
		//获取wifi基本信息
		if(wifiInfo != null){
			// With no connection info, wifiName keeps its earlier value, which is null on the
			// first call, and that null is returned.
			wifiName = wifiInfo.getSSID().trim();
		}
		// Drops the surrounding quotes when the SSID is quoted. For example, "\"Home\""
		// becomes "Home". Any other value, such as a placeholder, is cleared.
		if (wifiName != null && wifiName.length()>1 && wifiName.startsWith("\"") && wifiName.endsWith("\"")) {
			wifiName = wifiName.substring(1, wifiName.length()-1);
		} else if (wifiName != null) {
			wifiName = "";
		}

		return wifiName;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onRequestFailed(String error, RequestCode requestCode) {

	}

	@Override
	public void onRequestSuccess(String result, RequestCode requestCode) {

	}

	/**
	 * Both bounds are exclusive: 2437 returns true, while 2400 and 2500 return false.
	 */
	public static boolean is24GHz(int freq) {
		return freq > 2400 && freq < 2500;
	}

	/**
	 * Same exclusive test on a second range: 5180 returns true, while 4900 and 5900 return false.
	 */
	public static boolean is5GHz(int freq) {
		return freq > 4900 && freq < 5900;
	}

}
