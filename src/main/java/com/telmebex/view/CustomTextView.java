package com.telmebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The value labels of the Text tab's rows.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
