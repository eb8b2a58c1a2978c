/*
 * Keeps an EditText's content within maxLength characters by cutting the excess as it changes,
 * keeping the cursor where it was or at the new end.
 */
package com.norraren.sousoudaojia.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthTextWatcher implements TextWatcher {

    /**
     * Compared against Editable.length(), so it counts UTF-16 chars.
     */
    private int maxLength = 0;
    private EditText editText = null;

    public MaxLengthTextWatcher(int maxLen, EditText editText) {
        maxLength = maxLen;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the text from the EditText itself rather than from the callback's argument.
        Editable editable = editText.getText();
        int len = editable.length();

        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, maxLength);
            // setText triggers this watcher again, but the new length equals maxLength, so the
            // nested call does nothing. With a max of 5, "abcdefg" with the cursor at 7 becomes
            // "abcde" with the cursor at 5.
            editText.setText(newStr);
            editable = editText.getText();

            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }

}
