/*
 * A text field that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when a tap is released over that icon. When `formatting` is set, it also regroups
 * the text into space-separated blocks on every change. The text watcher drives both behaviours.
 * The focus listener stores `hasFocus`, and the watcher reads it to decide whether typing may show
 * the icon. `formatText` calls `setText`, which fires the watcher again at once, so the `editing`
 * flag makes that nested call return without formatting.
 */
package com.norraren.sousoudaojia.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.norraren.sousoudaojia.R;

/**
 * 手机号限制格式
 * 
 * 
 */
public class ClearEditText extends EditText implements
		View.OnFocusChangeListener {

	/** 格式化 */
	public boolean formatting;
	/** 三位前缀 */
	public boolean threeDigitPrefix;
	private int lastLength;
	private int lastSelection;
	private CharSequence pendingHint;



	/**
	 * 上下文.
	 * 
	 * @param context
	 *            the context
	 */
	public ClearEditText(Context context) {
		this(context, null);
	}

	/**
	 * 上下文 属性.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	/**
	 * 上下文 属性 Style.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	// 是否在编辑
	/** The editing. */
	private boolean editing = false;

	/** The formatted text. */
	private String formattedText = "";

	/** The clear drawable. */
	// 叉号图片
	private Drawable clearDrawable;

	/** The has focus. */
	// 是否有焦点
	private boolean hasFocus;

	/**
	 * 初始化View.
	 */
	private void initView() {
		// 获取EditText的清除按钮图片，如果获取为null，则使用默认的图片
		clearDrawable = getCompoundDrawables()[2];
		// 如果图片为空的获取默认图片
		if (clearDrawable == null) {
			// With no right drawable set in the layout, the `edit_clear` resource is used. The
			// bounds set below are required because `setCompoundDrawables`, unlike its
			// intrinsic-bounds variant, draws nothing for a drawable without bounds.
			clearDrawable = getResources().getDrawable(
					R.drawable.edit_clear);
		}
		// 设置显示区域
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		// 默认设置清除按钮不可见
		setClearIconVisible(false);
		// 设置监听
		setOnFocusChangeListener(this);

		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// The icon only follows the text while focused, so changing the text of an
				// unfocused field leaves the icon hidden.
				if (hasFocus) {
					setClearIconVisible(s.length() > 0);
				}
				formatText(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/*
	 * 点击清除图标区域时清空文本
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (getCompoundDrawables()[2] != null) {
				// The hit zone runs from the start of the right drawable area to the inner edge of
				// the plain right padding. For example, with width 300, total right padding 60 and
				// right padding 10, a release at x between 240 and 290 clears the field.
				boolean touchable = event.getX() > (getWidth()
						- getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));

				if (touchable) {
					// Clearing fires the text watcher, which hides the icon while focused because
					// the length is now 0.
					this.setText("");
				}

			}

		}
		// The event still goes to the superclass, so normal cursor and focus handling happens
		// after a clear.
		return super.onTouchEvent(event);
	}

	/*
	 * 获得焦点且有内容时显示清除图标
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Kept for the text watcher, which has no other way to know the focus state.
		this.hasFocus = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}

	}

	/**
	 * 设置清除图标显示与隐藏，调用setCompoundDrawables为EditText绘制上去.
	 * 
	 * @param visible
	 *            the new clear icon visible
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;

		// Only the right slot is replaced; the left, top and bottom drawables are passed back
		// unchanged.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	private void formatText(CharSequence s) {
		if (formatting) {
			// This is the nested call caused by the `setText` below. Resetting the flag and
			// returning stops endless recursion.
			if (editing) {
				editing = false;
				return;
			}

			// 编辑
			editing = true;
			formattedText = "";
			// Existing spaces are stripped so each pass regroups from the raw characters rather
			// than adding more spaces.
			String replace = s.toString().replace(" ", "");

			int prefix = 0;

			// 三位号码区分
			if (threeDigitPrefix) {
				prefix = 3;

				// The three-character lead group is split off only when more characters follow it.
				// With three or fewer characters, grouping starts at 0.
				if (prefix < replace.length()) {
					formattedText += replace.substring(0, prefix) + " ";
				} else {
					prefix = 0;
				}

			}

			int index = prefix;

			// 其他位数
			while (index + 4 < replace.length()) {
				formattedText += replace.substring(index, index + 4) + " ";
				index += 4;
			}

			formattedText += replace.substring(index, replace.length());

			// The cursor is forced to the end, so an edit in the middle of the text moves the
			// cursor to the end.
			setText(formattedText);
			// 设置光标的位置
			setSelection(formattedText.length());

		}

	}

}
