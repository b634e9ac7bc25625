/*
 * Holds the process-wide application instance, acts as a ViewModelStoreOwner, and builds and
 * starts the ad SDK on demand. onCreate stores the singleton and initializes SpUtil. The ad SDK is
 * not started there: initGroMoreSdk must be called explicitly, and it builds slot and app
 * configuration before calling AdSdk.initialize and then AdSdk.start. The feedback part of that
 * configuration sends the SDK's activity checks, navigation and dialog creation to the private
 * helpers below.
 */
package com.fenrizo.kgkg.app

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.LogUtils
import com.fenrizo.ads.AdConfig
import com.fenrizo.ads.AdError
import com.fenrizo.ads.AdFeedbackConfig
import com.fenrizo.ads.AdFeedbackEvent
import com.fenrizo.ads.AdSdk
import com.fenrizo.ads.gromore.GroMoreSlotConfig
import com.fenrizo.kgkg.BuildConfig
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.module.activity.mine.FeedbackActivity
import com.fenrizo.kgkg.module.splash.SplashActivity
import com.fenrizo.kgkg.util.SpUtil
import com.fenrizo.kgkg.web.OpenWebActivity

class MyApplication : Application(), ViewModelStoreOwner {
    /**
     * A single store tied to the application object, so any ViewModel kept here lives as long as
     * the process.
     */
    override val viewModelStore = ViewModelStore()

    /**
     * On API 34+ devices, when the app also targets API 34+, the two-argument call is routed to
     * the flags overload with a fixed flags value. Otherwise it passes straight through.
     */
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            super.registerReceiver(receiver, filter, 2)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }

    companion object {
        /**
         * Set in onCreate; getInstance called before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: MyApplication

        fun getInstance(): MyApplication {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        SpUtil.init(this)
    }

    fun initGroMoreSdk() {
        // Slot ids and the app-level settings are combined into one AdConfig; initialize receives
        // it before start is called.
        val slotConfig = GroMoreSlotConfig.Builder()
            .setSplashCodeId("104175603")
            .setRewardCodeId("104175220")
            .setFullScreenCodeId("104174169")
            .setBannerCodeId("104174168")
            .build()
        val config = AdConfig.Builder()
            .setAppId(BuildConfig.GROMORE_APP_ID)
            .setAppName(getString(R.string.app_name))
            .setDebug(false)
            .setLogEnabled(false)
            .setAdsEnabled(true)
            .setUseMediation(true)
            .setUmengAppKey(BuildConfig.UMENG_APP_KEY)
            .setChannel("huawei")
            .setTrack("quanminkge")
            .setAppMark("8")
            .setSlotConfig(slotConfig)
            .setApiAppId(BuildConfig.API_APP_ID)
            .setFeedbackConfig(createAdFeedbackConfig())
            .build()
        AdSdk.initialize(this, config)
        // The callback only logs the result. A null error is logged as code -1 with an empty
        // message.
        AdSdk.start(object : AdSdk.StartCallback {
            override fun onSuccess() {
                LogUtils.d("Ad SDK started")
            }

            override fun onFailure(error: AdError?) {
                LogUtils.e("Ad SDK start failed: ${error?.code ?: -1}, ${error?.message.orEmpty()}")
            }
        })
    }

    /**
     * Builds a feedback config whose activity filter, navigator and dialog factory all delegate to
     * the private helpers in this class.
     */
    fun createAdFeedbackConfig(): AdFeedbackConfig {
        return AdFeedbackConfig.Builder()
            .setEnabled(true)
            .setTriggerInterval(5)
            .setActivityFilter { activity -> shouldShowAdFeedback(activity) }
            .setNavigator { activity, event ->
                activity.startActivity(FeedbackActivity.createIntent(activity, describeFeedbackEvent(event)))
            }
            .setDialogFactory { activity, _, actions ->
                createAdFeedbackDialog(activity, actions)
            }
            .build()
    }

    /**
     * Joins the parts that are present with single spaces: ad type name, non-blank codeId, and
     * shown=N only when N > 0. For example, no adType, codeId "123" and shownCount 3 give "123
     * shown=3". Returns null for a null event or when nothing was appended.
     */
    private fun describeFeedbackEvent(event: AdFeedbackEvent?): String? {
        if (event == null) return null
        return buildString {
            event.adType?.let { append(it.name) }
            event.codeId?.takeIf { it.isNotBlank() }?.let {
                if (isNotEmpty()) append(' ')
                append(it)
            }
            if (event.shownCount > 0) {
                if (isNotEmpty()) append(' ')
                append("shown=").append(event.shownCount)
            }
        }.takeIf { it.isNotBlank() }
    }

    private fun createAdFeedbackDialog(
        activity: Activity,
        actions: AdFeedbackConfig.DialogActions
    ): Dialog {
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content is set. Outside taps do not close the dialog; only the two buttons
        // call back into the SDK's actions.
        return Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_ad_feedback)
            setCanceledOnTouchOutside(false)
            findViewById<View>(R.id.adFeedbackCancel).setOnClickListener {
                actions.dismiss()
            }
            findViewById<View>(R.id.adFeedbackComplain).setOnClickListener {
                actions.complain()
            }
            // Window settings are applied on show, after the dialog has created its window.
            setOnShowListener {
                configureAdFeedbackDialogWindow(this)
            }
        }
    }

    private fun configureAdFeedbackDialogWindow(dialog: Dialog) {
        // If the dialog has no window, it is left as is. The transparent background lets the
        // layout's own drawable show, and WRAP_CONTENT sizes the dialog to that layout with a 0.72
        // dim behind it.
        val window = dialog.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.dimAmount = 0.72f
        window.attributes = params
    }

    /**
     * The feedback prompt is suppressed on the splash, web and feedback screens and allowed on
     * every other activity.
     */
    private fun shouldShowAdFeedback(activity: Activity): Boolean {
        return activity !is SplashActivity &&
            activity !is OpenWebActivity &&
            activity !is FeedbackActivity
    }
}
