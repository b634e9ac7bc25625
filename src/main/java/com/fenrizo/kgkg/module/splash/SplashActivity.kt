/*
 * Binds the progress bar and ad container from its layout, then starts the base class's splash ad
 * sequence, gated behind a privacy-policy popup on first launch. enterApp opens MainActivity and
 * finishes this screen.
 */
package com.fenrizo.kgkg.module.splash

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.app.MyApplication
import com.fenrizo.kgkg.module.main.MainActivity
import com.fenrizo.kgkg.popup.showPrivacyPolicyPopup
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.spGetBoolean
import com.fenrizo.kgkg.util.spPutBoolean

class SplashActivity : BaseMiniSplashActivity() {

    override var progressBar: ProgressBar? = null
    override var splashContainer: FrameLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun enterApp() {
        ActivityStarter.create(this).startActivity(MainActivity::class.java)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置全屏布局
        this.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Views are bound right after setContentView and before any call to startStartupSequence,
        // which dereferences them.
        setContentView(getLayoutId())
        progressBar = findViewById(R.id.progress_bar)
        splashContainer = findViewById(R.id.fl_splash_container)
        // The isFirst preference defaults to true, so the popup shows until the user confirms
        // once; cancelling closes the screen without initializing the ad SDK or starting the
        // sequence.
        if (spGetBoolean("isFirst", true)) {
            showPrivacyPolicyPopup(
                privacyUrl = "https://www.policy-host.example/commonPolicy.html?type=privacy_policy/android/%E5%85%A8%E6%B0%91k%E6%AD%8C/8",
                onConfirm = {
                    MyApplication.getInstance().initGroMoreSdk()
                    startStartupSequence()
                    spPutBoolean("isFirst", false)
                },
                onCancel = {
                    this@SplashActivity.finish()
                }
            )
        } else {
            // Returning users skip the popup and follow the same order as the confirm path: SDK
            // initialization, then the startup sequence.
            MyApplication.getInstance().initGroMoreSdk()
            startStartupSequence()
        }
    }
}
