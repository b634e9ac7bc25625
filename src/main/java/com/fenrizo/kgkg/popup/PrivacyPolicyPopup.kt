/*
 * Shows a privacy-consent dialog on a FragmentActivity and reports the user's choice through two
 * callbacks. showPrivacyPolicyPopup builds the dialog through setBindDialog with a binding for the
 * popup layout. setPrivacyText turns the two bracketed agreement titles in the body into coloured
 * clickable spans, and each span opens OpenWebActivity with its title and URL. Each of the two
 * buttons dismisses the dialog before running its callback.
 */
package com.fenrizo.kgkg.popup

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.fragment.app.FragmentActivity
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.databinding.PopupPrivacyPolicyBinding
import com.fenrizo.kgkg.dialog.setBindDialog
import com.fenrizo.kgkg.web.OpenWebActivity

fun FragmentActivity.showPrivacyPolicyPopup(
    userUrl: String = "https://www.policy-host.example/commonPolicy.html?type=user_agreement/android/%E5%85%A8%E6%B0%91k%E6%AD%8C/8",
    privacyUrl: String = "https://www.policy-host.example/commonPolicy.html?type=privacy_policy/android/%E5%85%A8%E6%B0%91k%E6%AD%8C/8",
    onConfirm: () -> Unit, // 同意
    onCancel: () -> Unit   // 不同意
) {
    setBindDialog<PopupPrivacyPolicyBinding> {
        setLayout(R.layout.popup_privacy_policy)
        setWidthScale(0.9f)
        setRadius(0f)
        // Outside touches and the back key are both disabled, so the dialog closes only through
        // the two buttons.
        setCanceledOnTouchOutside(false)
        setCanceledOnBackPressed(false)
        setGravity(Gravity.CENTER)
        setAction { binding, dialog ->
            // 定义协议点击映射
            val linkMap = mapOf(
                "《用户协议》" to {
                    OpenWebActivity.start(
                        this@setBindDialog,
                        "用户协议",
                        userUrl
                    )
                },
                "《隐私政策》" to {
                    OpenWebActivity.start(
                        this@setBindDialog,
                        "隐私协议",
                        privacyUrl
                    )
                }
            )

            // Each key of linkMap appears once in this text, so each gets a span; a key missing
            // from the text would be skipped without any error.
            binding.tvContent.setPrivacyText(
                "我们非常重视对个人信息的保护,为了给您提供更好的在线音乐服务,在您使用我们的产品前,请仔细阅读《隐私政策》和《用户协议》全部条款。点击\"同意并进入\"视为您已同意上述协议的全部内容。。",
                linkMap
            )

            binding.tvConfirm.setOnClickListener {
                // dialog is nullable, so dismiss is skipped when it is null, but the callback
                // still runs.
                dialog?.dismiss()
                onConfirm.invoke()
            }
            binding.tvCancel.setOnClickListener {
                dialog?.dismiss()
                onCancel.invoke()
            }
        }
    }.show(this)
}

// 辅助函数：使用 ClickableSpan 添加协议点击效果
private fun TextView.setPrivacyText(content: String, clickMap: Map<String, () -> Unit>) {
    // The grey span covers the whole string and is added first; the green spans added later take
    // effect over it within their own ranges.
    val spannableString = SpannableString(content)

    // 设置基础文字颜色 (深灰色)
    spannableString.setSpan(
        ForegroundColorSpan("#333333".toColorInt()),
        0, content.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // indexOf finds only the first occurrence, so a key that is repeated in the content links only
    // its first appearance.
    clickMap.forEach { (key, action) ->
        val startIndex = content.indexOf(key)
        if (startIndex != -1) {
            // The end is exclusive: the six-character 《用户协议》 found at index 10 gives the range 10
            // until 16.
            val endIndex = startIndex + key.length

            // 1. 设置关键词为高亮色
            spannableString.setSpan(
                ForegroundColorSpan("#00D98A".toColorInt()),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 2. 设置关键词的点击事件
            spannableString.setSpan(
                object : ClickableSpan() {
                    // action runs on the main thread when the user taps the span, and it opens the
                    // matching web page.
                    override fun onClick(widget: View) {
                        // 点击事件回调
                        action.invoke()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false // 协议关键词无下划线
                    }
                },
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // 必须设置 TextView 的 MovementMethod 才能使 ClickableSpan 生效
    this.text = spannableString
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor = Color.TRANSPARENT // 点击时不显示背景高亮
}
