/*
 * Provides binding adapters that layout XML uses for text colour, clicks, text, images, visibility
 * and rounded corners. The adapters that take nullable values ignore null and leave the view as it
 * was. It also offers one code-only rounding helper.
 */
package com.fenrizo.kgkg.adpater

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide

@BindingAdapter("bindTextColor")
fun bindTextColor(textView: TextView, colorStr: String?) {
    if (colorStr != null) {
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on text it can't parse.
        val color =Color.parseColor(colorStr)
        textView.setTextColor(color)
    }
}

@BindingAdapter("android:onBindClick")
fun View.bindClick(action: () -> Unit) {
    setOnClickListener { action() }
}

@BindingAdapter("bindSingTextStr")
fun TextView.bindSingTextStr(text: String) {

    // Appends the 首 suffix, so "12" displays as 12首.
    this.text = text+"首"
}

@BindingAdapter("bindSingToText")
fun TextView.bindSingToText(text: String) {

    this.text = text
}

@BindingAdapter("bindImgDrawable")

fun bindImgDrawable(
    imageView: ImageView,
    src: Drawable?
) {
    if (src != null) {
        imageView.setImageDrawable(src)
    }
}

@BindingAdapter("bindImgSrc")
fun bindImgSrc(
    imageView: ImageView,
    src: Any?
) {
    if (src == null) {
        return
    }

    // src can be any model Glide accepts, such as a URL string or a resource id.
    Glide.with(imageView.context)
        .load(src)
        .into(imageView)
}

@BindingAdapter("showView")
fun showView(
    view: View,
    isShow: Boolean?
) {
    if (isShow != null) {
        // false hides the view with GONE, so it takes no layout space.
        view.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}

@BindingAdapter("radius")
fun View.radius(radius: Float ){
    // radius is in dp and is converted to pixels each time the outline is computed from the view's
    // current width and height.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(radius).toFloat())
        }
    }
    // Without clipToOutline, the outline shapes only shadows and the content is not clipped to the
    // rounded corners.
    clipToOutline = true
}

/**
 * Applies the same rounded-outline clipping as radius, but as an ImageView extension meant to be
 * called from code.
 */
fun ImageView.setRadius(radius: Float ){
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(radius).toFloat())
        }
    }
    clipToOutline = true
}
