/*
 * A single numeric EditText capped at four characters; once its text reaches four, the watcher
 * calls any listener that is set, always with fromUser true.
 */
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for com.goodiebag.pinview.Pinview (com.goodiebag:pinview, which the registry does not
 * serve): a single field for a 4-digit PIN that tells its listener once the last digit is entered.
 * Only the members this app calls are here.
 */
public class Pinview extends EditText {
    private static final int PIN_LENGTH = 4;
    private PinViewEventListener listener;

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PIN_LENGTH && listener != null) {
                    listener.onDataEntered(Pinview.this, true);
                }
            }
        });
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    /** The digits entered so far. */
    public String getValue() {
        return getText().toString();
    }

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }
}
