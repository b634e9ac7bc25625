/*
 * Collects a free-text suggestion and a phone number, checks that both are filled in, and sends
 * them with an ad-issue label through GroMoreSdk's feedback submission. The label comes from an
 * intent extra that createIntent sets, and a fixed default is used when it is absent, so a launch
 * through startActivity always sends the default. The listener passed with the request decides
 * whether the screen closes.
 */
package com.fenrizo.kgkg.module.activity.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.fenrizo.ads.AdFeedbackSubmitListener
import com.fenrizo.ads.AdFeedbackSubmitRequest
import com.fenrizo.ads.AdFeedbackSubmitResult
import com.fenrizo.ads.gromore.GroMoreSdk
import com.fenrizo.kgkg.databinding.ActivityFeedbackBinding
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.module.fragment.mine.MineViewModel
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.toast

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding, MineViewModel>() {

    companion object {
        private const val EXTRA_AD_ISSUE = "extra_ad_issue"

        fun startActivity(content: FragmentActivity) {
            ActivityStarter.create(content).startActivity(FeedbackActivity::class.java)
        }

        /**
         * adIssue may be null; the extra then reads back as null in the click handler, and the
         * default label is used.
         */
        fun createIntent(context: Context, adIssue: String? = null): Intent {
            return Intent(context, FeedbackActivity::class.java).apply {
                putExtra(EXTRA_AD_ISSUE, adIssue)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Pads the body by the status bar height so that the content starts below the bar.
        mViewBinding.bodyView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        mViewBinding.tvFeedbackNext.setOnClickListener {
            val content = mViewBinding.etFeedbackContent.text.toString()
            val phone = mViewBinding.etFeedbackPhone.text.toString()
            // The checks run in order, content first and then phone, and each one ends the click
            // with a toast. Only emptiness is checked, not the format of the number.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入您的建议或意见", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The request is built only after both fields are non-empty, and the ad-issue extra is
            // read from the launching intent at click time.
            GroMoreSdk.submitFeedback(
                AdFeedbackSubmitRequest.Builder()
                    .setFeedbackContent(content)
                    .setContact(phone)
                    .setAdIssue(intent.getStringExtra(EXTRA_AD_ISSUE) ?: "广告错误")
                    .build(),
                object : AdFeedbackSubmitListener() {
                    // The screen closes on success. A failure is logged and shown, and the screen stays open.
                    override fun onSuccess(result: AdFeedbackSubmitResult) {
                        toast("反馈提交成功")
                        finish()
                    }

                    override fun onFailure(code: Int, message: String) {
                        LogUtils.e("code:$code,message:$message")
                        toast("反馈提交失败")
                    }
                }
            )
        }
    }
}
