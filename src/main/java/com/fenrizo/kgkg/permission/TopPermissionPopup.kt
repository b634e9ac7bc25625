/*
 * Shows a message in an XPopup positioned popup that slides in from the top. The layout id names
 * the banner layout, onCreate fills its description with the string given at construction, and the
 * animator moves the content view down from above.
 */
package com.fenrizo.kgkg.permission

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.TranslateAnimator
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.fenrizo.kgkg.R

/**
 * Describe: 自定义顶部权限请求弹窗
 **/
class TopPermissionPopup(context: Context, private val msg: String) : PositionPopupView(context) {

    /** 这里返回的是我们写的 XML 布局文件 */
    override fun getImplLayoutId(): Int = R.layout.layout_custom_top_banner

    override fun onCreate() {
        // super.onCreate runs first so that the layout exists before tv_description is looked up.
        super.onCreate()
        // 在布局载入完成后，动态把主页面传过来的文字塞进 TextView 里
        val tvMsg = findViewById<TextView>(R.id.tv_description)
        tvMsg.text = this.msg
    }

    /**
     * 设置从顶部下拉的动画效果
     */
    override fun getPopupAnimator(): PopupAnimator {
        return TranslateAnimator(
            getPopupContentView(),
            getAnimationDuration(),
            PopupAnimation.TranslateFromTop
        )
    }
}
