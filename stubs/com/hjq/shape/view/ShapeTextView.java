/*
 * Stand-in for ShapeView (com.hjq.shape), which no registry serves. Written for this project from
 * the layouts and code that use it; it is not the library's code.
 * ShapeTextView: a plain text view (AppCompatTextView) with the usual view
 * constructors; no shape attributes are read.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
