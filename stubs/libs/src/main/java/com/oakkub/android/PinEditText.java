// Stands in for PinEditText (com.oakkub.android.PinEditText): a text field for a four-digit PIN, digits only,
// hidden as they are typed.
package com.oakkub.android;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

public class PinEditText extends AppCompatEditText {

    private static final int PIN_LENGTH = 4;

    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(PIN_LENGTH)});
    }
}
