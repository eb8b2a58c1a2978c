/*
 * Extends an EditText with a clear icon on its right and optional space grouping of the entered
 * text. A text watcher shows the icon only while the field has focus and is non-empty, and hands
 * every change to formatText. A tap released over the icon's area clears the text. formatText
 * rewrites the text with setText, which fires the watcher again, so the skipNextChange flag makes
 * that next call return at once.
 */
package com.example.ssmvppro.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.ssmvppro.res.ResourceIds;

public class ClearEditText extends EditText implements View.OnFocusChangeListener {

    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;
    /**
     * 控件是否有焦点
     */
    private boolean focused;
    private boolean skipNextChange = false;
    public boolean formatEnabled;
    public boolean splitFirstGroup;
    private String formattedText = "";

    private CharSequence pendingText;
    private int pendingIndex, pendingCount;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Uses a right-hand drawable given in XML, otherwise the built-in icon; bounds are set
        // because setCompoundDrawables draws with the drawable's own bounds.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(ResourceIds.DrawableIds.edit_clear);//自定义的删除图标
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (focused) {
                    setClearIconVisible(s.length() > 0);
                }
                formatText(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only acts while the icon is shown; the hit area spans from the start of the right
            // compound padding to the inner padding edge, and the y position is not checked.
            if (getCompoundDrawables()[2] != null) {
                boolean isTouchEven = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isTouchEven) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Kept so the text watcher shows the icon only while the field is focused.
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    /**
     * 按 3+4+4... 或 4+4... 分组，组间插入空格
     */
    private void formatText(CharSequence input) {
        if (!formatEnabled) {
            return;
        }
        if (skipNextChange) {
            skipNextChange = false;
            return;
        }

        // Set before setText so the watcher call it triggers is swallowed; never set while
        // formatting is off.
        skipNextChange = true;
        formattedText = "";
        String inputStr = input.toString().replace(" ", "");
        int index = 0;

        // Example with "13812345678": "138 " is taken, the loop adds "1234 " and stops at index 7
        // because 11 is not above 11, and the tail gives "138 1234 5678". With three or fewer
        // characters index returns to 0, so no space is added.
        if (splitFirstGroup) {
            index = 3;
            if (index < inputStr.length()) {
                formattedText += inputStr.substring(0, index) + " ";
            } else {
                index = 0;
            }
        }

        // The strict comparison leaves the last group, even a full one of 4, for the tail, so no
        // trailing space appears.
        while (index + 4 < inputStr.length()) {
            formattedText += inputStr.substring(index, index + 4) + " ";
            index += 4;
        }
        formattedText += inputStr.substring(index, inputStr.length());

        setText(formattedText);
        // The cursor moves to the end after every formatted change, wherever the edit was made.
        setSelection(formattedText.length());
    }

}
