/*
 * Edits a per-minute price and, in center mode, a daily time range picked from two wheels in
 * half-hour steps. When the is_center extra is true, the time row is shown, price and range are
 * prefilled, and "done" sends a SetPriceRequest whose success closes the screen. Otherwise the
 * time layout is hidden, the field is prefilled from content and savetime, and "done" returns the
 * price and times with result code 13. Text watchers normalize the price and switch the "done"
 * label between grey #999999 and dark #111111. The startTime and endTime fields are shared by the
 * wheel callback, the popup, the request and the result.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.SetPriceRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.view.testwheel.WheelViewTest;
import com.norraren.sousoudaojia.view.testwheel.WheelChangeListener;
import com.norraren.sousoudaojia.view.testwheel.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置身价
 */
public class IWorthActivity extends BaseNewSuperActivity implements WheelChangeListener {
	private LinearLayout backLayout;
	private TextView titleView;
	private TextView rightView;
	private EditText priceEdit;
	private TextView timeTextView;
	/**
	 * timeLayout is shown or hidden by mode, and timeRow is the tap target that opens the wheel
	 * popup.
	 */
	private RelativeLayout timeLayout, timeRow;


	private PopupWindow timePopup;
	private WheelViewTest startWheel, endWheel;
	private ArrayWheelAdapter startWheelAdapter, endWheelAdapter;
	/**
	 * Holds 48 labels from "0:00" to "23:30" while the popup is open. It is refilled by
	 * initTimeOptions and emptied on dismiss.
	 */
	private List<String> timeOptions = new ArrayList<>();
	private String defaultStartTime, defaultEndTime;
	private String remark;
	private String saveTime;//保存后的时间

	private boolean isCenter = false;
	/**
	 * 底部组件
	 */
	TextView successView, cancelView;
	View bottomLine;


	/**
	 * getStringExtra returns null for missing extras, so absent values replace the field defaults
	 * with null. In center mode initData calls price.length(), so callers must pass price.
	 */
	private void readIntentExtras() {
		remark = getIntent().getStringExtra("content");
		saveTime = getIntent().getStringExtra("savetime");
		isCenter = getIntent().getBooleanExtra("is_center", false);
		price = getIntent().getStringExtra("price");
		startTime = getIntent().getStringExtra("start_time");
		endTime = getIntent().getStringExtra("end_time");
	}

	@Override
	protected void initViews() {
		readIntentExtras();
		backLayout = (LinearLayout) findView(R.id.back_ll);
		titleView = (TextView) findView(R.id.title_tv);
		rightView = (TextView) findView(R.id.tv_right);
		timeLayout = (RelativeLayout) findView(R.id.iworth_time_rl);
		priceEdit = (EditText) findView(R.id.iworth_ed);
		bottomLine = (View) findView(R.id.set_time_bottom_view);
		timeTextView = (TextView) findView(R.id.iworth_time_tv);
		timeRow = (RelativeLayout) findView(R.id.iworth_time_rv);
		//只能输入数字
		priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

	}
	/**
	 * These initializers run when the object is built, before initViews, so the intent values read
	 * there replace them.
	 */
	String startTime = "0:00";
	String endTime = "0:00";
	String price = "";

	@Override
	protected int getLayoutId() {
		return R.layout.iworth_activity;
	}

	@Override
	protected void onPostInit() {
	}

	/**
	 * Sends the price with the current start and end time to the server.
	 */
	private void requestSetPrice(String price) {
		// Sends the startTime and endTime fields, which match the shown range once the popup has
		// been confirmed.
		SetPriceRequest request = new SetPriceRequest("https://www.app-host.example/chat/ChatUser/edit_user_price", this, RequestCode.NEW_SOULIVE_SET_PRICE, this);
		request.setPrice(price);
		request.setSingleStartTime(startTime);
		request.setSingleEndTime(endTime);
		request.send();
	}

	/**
	 * 初始化时使用，设置titilebar等信息
	 */
	@Override
	protected void initData() {
		titleView.setText("我的身价");
		rightView.setVisibility(View.VISIBLE);
		rightView.setTextColor(Color.parseColor("#999999"));
		rightView.setText("完成");
		if (isCenter) {
			timeLayout.setVisibility(View.VISIBLE);
			priceEdit.setText(price);
			// Puts the cursor after the prefilled text.
			priceEdit.setSelection(price.length());
			timeTextView.setText(startTime + "-" + endTime);
		} else {
			timeLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(remark)) {
				priceEdit.setText(remark);
				priceEdit.setSelection(remark.length());
			}
			if (!TextUtils.isEmpty(saveTime)) {
				timeTextView.setText(saveTime);
			}
		}
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		rightView.setOnClickListener(this);
		timeRow.setOnClickListener(this);


		//设置身价输入
		priceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@SuppressLint("SetTextI18n")
			@Override
			public void afterTextChanged(Editable s) {
				//保留小数位数，超出的位数舍弃
				if (s.toString().contains(".")) {
					// Only one digit after the dot is kept. For "12.34" the dot is at index 2 and
					// 5-1-2=2 is more than 1, so the text becomes subSequence(0,4), "12.3".
					// setText runs this watcher again on the shortened text.
					int mPrecision = 1;//1表示小数点后面用1位数来表示
					if (s.length() - 1 - s.toString().indexOf(".") > mPrecision) {
						priceEdit.setText(s.toString().subSequence(0, s.toString().indexOf(".") + mPrecision + 1));
						priceEdit.setSelection(priceEdit.getText().length());
					}
				}
				//用户输入的第一个字符是小数点，默认将其修改成0.
				if (s.toString().trim().substring(0).equals(".")) {
					// A lone "." becomes "0.", with the cursor after the dot.
					priceEdit.setText("0" + s);
					priceEdit.setSelection(2);
				}

				//以0开头且后面不是小数点时，只保留0
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
					// "05" becomes "0", while "0.5" is kept because its second character is the
					// dot. The return skips the color update, which the re-triggered watcher
					// performs.
					priceEdit.setText(s.subSequence(0, 1));
					priceEdit.setSelection(1);
					return;
				}
				String str = s.toString().trim();
				String time = timeTextView.getText().toString().trim();
				if (!isCenter) {
					if (!TextUtils.isEmpty(str) && !str.equals(".")) {
						//身价最高100
						float price = Float.parseFloat(str);
						// Outside center mode, "150" is replaced by "100" and a toast is shown.
						// Float.parseFloat accepts "0." here.
						if (price > 100) {
							priceEdit.setText("100");
							//将光标的位置移动到末尾
							priceEdit.setSelection(priceEdit.getText().toString().length());
							toastUtil.showToast(context, "身价最高设置100元/分钟");
							return;
						}
						//根据输入修改完成按钮颜色
						if (!TextUtils.isEmpty(str)) {
							rightView.setTextColor(Color.parseColor("#111111"));
						} else {
							rightView.setTextColor(Color.parseColor("#999999"));
						}
					} else {
						rightView.setTextColor(Color.parseColor("#999999"));
					}
				} else {
					// In center mode the label darkens only when both the price and the time text
					// are non-empty.
					if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(time)) {
						rightView.setTextColor(Color.parseColor("#111111"));
					} else {
						rightView.setTextColor(Color.parseColor("#999999"));
					}

				}
			}
		});

		//设置时间输入
		timeTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Changes to the time text apply the same both-filled rule, whatever the mode.
				String str = priceEdit.getText().toString().trim();
				String time = timeTextView.getText().toString().trim();
				if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(time)) {
					rightView.setTextColor(Color.parseColor("#111111"));
				} else {
					rightView.setTextColor(Color.parseColor("#999999"));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_ll:
				finish();
				break;
			case R.id.iworth_time_rv:
				// TextUtils.isEmpty treats null as empty, so missing start_time and end_time
				// extras both fall back to "0:00".
				if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
					startTime = "0:00";
					endTime = "0:00";
				}
				//修改时间
				KeyboardUtils.hideKeyboard(timeRow);
				// The popup and its wheels are rebuilt on every tap. Each wheel selection updates
				// startTime and endTime right away; they are restored if the popup closes unconfirmed.
				showWorkTimePopup();
				timePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.tv_right:
				String savetext = priceEdit.getText().toString().trim();
				String saveTime = timeTextView.getText().toString().trim();
				// In either mode a blank price stops the save with a toast.
				if (TextUtils.isEmpty(savetext)) {
					toastUtil.showToast(context, "请填写您的身价");
				} else {
					if (isCenter) {
						// Center mode also requires a time range before sending.
						if (TextUtils.isEmpty(saveTime)) {
							toastUtil.showToast(context, "请填写您的空闲时间");
						} else {
							requestSetPrice(savetext);
						}
					} else {
						// In non-center mode the times come from the intent extras or from the
						// last confirmed wheel choice.
						Intent intent = new Intent();
						intent.putExtra("savetext", priceEdit.getText().toString().trim());
						intent.putExtra("starttime", startTime);
						intent.putExtra("endtime", endTime);
						setResult(13, intent);
						finish();
					}

				}
				break;
		}
	}

	@Override
	public void onRequestFailed(String response, RequestCode requestCode) {
	}

	@Override
	public void onRequestSuccess(String response, RequestCode requestCode) {
		// Only success closes the screen; a failed request leaves it open with the input intact.
		if (requestCode.equals(RequestCode.NEW_SOULIVE_SET_PRICE)) {
			toastUtil.showToast(context, "成功");
			finish();
		}
	}


	/**
	 * 修改时间
	 */
	public void showWorkTimePopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.wheel_worktime, null);
		// A final array lets the listeners below both read and update the snapshot. Confirm
		// overwrites it so that onDismiss keeps the new times instead of rolling back.
		final String[] savedTimes = {startTime, endTime};
		// The last argument makes the popup focusable, so it takes key and touch input while
		// shown.
		timePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		timePopup.setTouchable(true);
		timePopup.setFocusable(true);
		timePopup.setOutsideTouchable(false);
		timePopup.setAnimationStyle(R.style.popup_locationchoose_bottom);
		timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				bottomLine.setVisibility(View.GONE);
				startTime = savedTimes[0];
				endTime = savedTimes[1];
				// Clears the options so the next initTimeOptions does not append a second set of 48
				// entries.
				timeOptions.clear();
			}
		});
		startWheel = (WheelViewTest) view.findViewById(R.id.work_time_start);
		endWheel = (WheelViewTest) view.findViewById(R.id.work_time_over);
		// The line is shown while the popup is open and hidden again in onDismiss.
		bottomLine.setVisibility(View.VISIBLE);
		successView = (TextView) view.findViewById(R.id.work_time_success);
		cancelView = (TextView) view.findViewById(R.id.work_time_cancle);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timePopup.dismiss();
			}
		});
		successView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the text fires the time watcher, which updates the "done" color.
				timeTextView.setText(startTime + "-" + endTime);
				savedTimes[0] = startTime;
				savedTimes[1] = endTime;
				timePopup.dismiss();
			}
		});
		startWheel.setVisibleItems(7);
		endWheel.setVisibleItems(7);

		startWheel.addChangingListener(this);
		endWheel.addChangingListener(this);
		initTimeOptions();
	}

	private void initTimeOptions() {
		// Two labels per hour give 48 entries: index 2h is "h:00" and index 2h+1 is "h:30", so
		// index 19 is "9:30".
		for (int i = 0; i < 24; i++) {
			timeOptions.add(i + ":00");
			timeOptions.add(i + ":30");
		}
		defaultStartTime = timeOptions.get(0);
		// Both adapters share the same list, so the same index means the same label on either
		// wheel.
		startWheelAdapter = new ArrayWheelAdapter(this, timeOptions);
		startWheelAdapter.setTextSize(17);
		startWheelAdapter.setTextColor(R.color.black);
		startWheel.setViewAdapter(startWheelAdapter);

		endWheelAdapter = new ArrayWheelAdapter(this, timeOptions);
		endWheelAdapter.setTextSize(17);
		endWheelAdapter.setTextColor(R.color.black);
		endWheel.setViewAdapter(endWheelAdapter);

		// Matching is by exact string, so a value such as "09:00" matches no label and the loop
		// selects nothing on that wheel.
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			for (int i = 0; i < timeOptions.size(); i++) {
				if (timeOptions.get(i).equals(startTime))
					startWheel.setCurrentItem(i);

				if (timeOptions.get(i).equals(endTime)) {
					endWheel.setCurrentItem(i);
				}
			}
		}


	}

	@Override
	public void onChanged(WheelViewTest wheelView, int oldValue, int newValue) {
		if (wheelView == startWheel) {
			// newValue is the wheel index, mapped back to its label through the shared list.
			startTime = timeOptions.get(newValue);
		} else if (wheelView == endWheel) {
			endTime = timeOptions.get(newValue);
		}
	}
}
