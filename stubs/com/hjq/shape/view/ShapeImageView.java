/*
 * Stand-in for ShapeView (com.hjq.shape), which no registry serves. Written for this project from
 * the layouts and code that use it; it is not the library's code.
 * ShapeImageView: a plain image view (AppCompatImageView) with the usual view
 * constructors; no shape attributes are read.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeImageView extends AppCompatImageView {

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
