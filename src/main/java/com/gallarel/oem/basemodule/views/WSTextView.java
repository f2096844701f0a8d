/*
 * Text view that reads an integer bold attribute when built and applies it: 2 sets a bold typeface
 * style, 1 fakes bold on the paint, and any other value, or none, leaves the text regular.
 */
package com.gallarel.oem.basemodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.gallarel.oem.basemodule.R;

/**
 * TextView whose weight is set in XML by app:bold = regular, medium or bold.
 */
public class WSTextView extends AppCompatTextView {
    private static final int MEDIUM = 1;
    private static final int BOLD = 2;

    public WSTextView(Context context) {
        this(context, null);
    }

    public WSTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default text view style for views inflated from
        // XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public WSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WSTextView);
        int weight = a.getInt(R.styleable.WSTextView_bold, 0);
        a.recycle();
        if (weight == BOLD) {
            setTypeface(getTypeface(), Typeface.BOLD);
        } else if (weight == MEDIUM) {
            // Fake bold thickens strokes on the current typeface, a middle weight without a bold
            // font.
            getPaint().setFakeBoldText(true);
        }
    }
}
