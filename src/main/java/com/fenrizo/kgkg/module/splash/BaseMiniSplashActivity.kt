/*
 * Runs a launch screen that animates a progress bar while it preloads a first splash ad, shows
 * that ad once the bar fills, then moves to a second splash ad before handing off to the
 * subclass's enterApp. All timers and ad callbacks go through one main-thread Handler and a set of
 * boolean flags. navigationTriggered and splashVisible are the main gates: once navigation has
 * begun or an ad is on screen, late callbacks and timers do nothing. Subclasses must assign
 * progressBar and splashContainer before calling startStartupSequence, which runs at most once per
 * instance. Every failure or timeout ends in proceedWithoutAd, which clears all state and
 * navigates after a short delay.
 */
package com.fenrizo.kgkg.module.splash

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.blankj.utilcode.util.LogUtils
import com.fenrizo.ads.gromore.GroMoreAdSwitchRequest
import com.fenrizo.ads.gromore.GroMoreSdk
import com.fenrizo.ads.gromore.GroMoreSplashListener
import com.fenrizo.ads.security.SecureBaseActivity

abstract class BaseMiniSplashActivity : SecureBaseActivity() {

    companion object {
        /**
         * This is the limit for the first ad to render: startupTimeoutRunnable fires after it, and
         * it is cancelled once the ad is ready, the fallback runs, or navigation begins.
         */
        const val STARTUP_TIMEOUT_MS = 8000L
        const val PROGRESS_TICK_MS = 120L
        /**
         * The fill step is 4, and the first run is posted with no delay, so from 92 the bar reads
         * 96 at 0 ms and 100 at 24 ms, and showFirstSplashUi runs at about 48 ms.
         */
        const val PROGRESS_COMPLETE_TICK_MS = 24L
        /**
         * This is the ceiling for simulated progress; the bar idles here until the first ad
         * renders or a timeout fires.
         */
        const val MAX_FAKE_PROGRESS = 92
        const val SPLASH_STAGE_NONE = 0
        const val SPLASH_STAGE_FIRST = 1
        const val SPLASH_STAGE_SECOND = 2
        /**
         * This is how long to wait for the second ad after the first one closes before navigating
         * without it.
         */
        const val SECOND_SPLASH_TIMEOUT_MS = 3000L
    }

    /**
     * Both views must be non-null before startStartupSequence runs, because several methods
     * dereference them with !!.
     */
    abstract var progressBar: ProgressBar?
    abstract var splashContainer: FrameLayout?

    abstract fun enterApp()

    abstract fun getLayoutId(): Int

    /**
     * Every timer posts to the main looper and every listener re-dispatches with runOnUiThread, so
     * all reads and writes of the flags below happen on one thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var canLoadSplash = false
    private var startupStarted = false
    private var navigationTriggered = false
    /**
     * splashReady means the first ad has rendered; splashVisible means an ad is on screen, which
     * freezes the progress runnables and blocks proceedWithoutAd.
     */
    private var splashReady = false
    private var splashVisible = false
    private var currentProgress = 0
    private var firstSplashAd: GroMoreSdk.SplashHandle? = null
    private var secondSplashAd: GroMoreSdk.SplashHandle? = null
    private var currentSplashStage = SPLASH_STAGE_NONE
    /**
     * secondSplashReady is set after render, secondSplashLoadStarted is set while a request is in
     * flight so that loads are not duplicated, and waitingSecondSplashToShow is set when the first
     * ad closed before the second was ready.
     */
    private var secondSplashReady = false
    private var secondSplashLoadStarted = false
    private var waitingSecondSplashToShow = false

    /**
     * 进度效果：
     * 1. 不是匀速增长，而是前快后慢。
     * 2. 达到 90%+ 后停住，等待开屏结果。
     * 3. 广告成功后，快速补到 100%。
     */
    private val fakeProgressRunnable = object : Runnable {
        override fun run() {
            // The runnable stops rescheduling itself once navigation starts or an ad shows; at the
            // cap it keeps re-posting without changing progress until stopFakeProgress removes it.
            if (navigationTriggered || splashVisible || progressBar == null) return
            if (currentProgress < MAX_FAKE_PROGRESS) {
                currentProgress = nextFakeProgress(currentProgress)
                progressBar?.progress = currentProgress
            }
            mainHandler.postDelayed(this, PROGRESS_TICK_MS)
        }
    }

    /**
     * 广告成功准备完成后，快速将进度补到 100。
     */
    private val completeProgressRunnable = object : Runnable {
        override fun run() {
            // It uses the same exit conditions as the fake runnable; the run after progress
            // reaches 100 hands off to showFirstSplashUi.
            if (navigationTriggered || splashVisible || progressBar == null) return
            if (currentProgress < 100) {
                currentProgress = minOf(100, currentProgress + 4)
                progressBar?.progress = currentProgress
                mainHandler.postDelayed(this, PROGRESS_COMPLETE_TICK_MS)
            } else {
                showFirstSplashUi()
            }
        }
    }

    private val startupTimeoutRunnable = Runnable {
        proceedWithoutAd()
    }

    private val secondSplashTimeoutRunnable = object : Runnable {
        override fun run() {
            // It is ignored unless the first ad has closed and the second is still awaited, so a
            // timer left over after the second ad shows does nothing.
            if (!waitingSecondSplashToShow || navigationTriggered || splashVisible) return
            proceedWithoutAd()
        }
    }

    /**
     * 非线性进度增长策略。
     */
    private fun nextFakeProgress(progress: Int): Int {
        // Steps shrink as progress grows: +8 up to 32, +5 up to 57, +3 up to 78, then +1 to 92.
        // That is 30 ticks, about 3.5 s at 120 ms each.
        return when {
            progress < 25 -> minOf(MAX_FAKE_PROGRESS, progress + 8)
            progress < 55 -> minOf(MAX_FAKE_PROGRESS, progress + 5)
            progress < 78 -> minOf(MAX_FAKE_PROGRESS, progress + 3)
            else -> minOf(MAX_FAKE_PROGRESS, progress + 1)
        }
    }

    /**
     * 仅在首屏广告预加载成功后，才真正展示第一张开屏。
     */
    private fun showFirstSplashUi() {
        // The progress and startup timers are cancelled before showing so that neither can
        // navigate away underneath the ad.
        if (splashVisible || navigationTriggered) return
        stopFakeProgress()
        mainHandler.removeCallbacks(completeProgressRunnable)
        mainHandler.removeCallbacks(startupTimeoutRunnable)
        currentProgress = 100
        progressBar!!.progress = currentProgress
        splashContainer!!.visibility = View.VISIBLE
        // A null handle, or a show() that does not return true, counts as a failure; the container
        // is hidden again and the flow falls back to proceedWithoutAd.
        val shown = firstSplashAd?.show(splashContainer) == true
        if (shown) {
            // These flags are set on a successful show call rather than waiting for onShown, which
            // sets the same values again.
            splashVisible = true
            currentSplashStage = SPLASH_STAGE_FIRST
        } else {
            splashContainer!!.visibility = View.GONE
            proceedWithoutAd()
        }
    }

    /**
     * Activity 是否仍存活。
     * 解释：广告回调可能在页面销毁后到达，在这里统一做保护判断。
     */
    private fun isActivityAlive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    /**
     * 初始化或加载失败后，直接进入主页面，不阻塞启动流程。
     */
    private fun proceedWithoutAd() {
        // It returns early while an ad is on screen, so an error that arrives during display does
        // not cut it short; otherwise it resets all second-ad state, cancels every timer and
        // destroys both ad handles.
        if (navigationTriggered || splashVisible) return
        waitingSecondSplashToShow = false
        secondSplashReady = false
        secondSplashLoadStarted = false
        currentSplashStage = SPLASH_STAGE_NONE
        stopFakeProgress()
        mainHandler.removeCallbacks(completeProgressRunnable)
        mainHandler.removeCallbacks(startupTimeoutRunnable)
        mainHandler.removeCallbacks(secondSplashTimeoutRunnable)
        destroyAllSplashAds()

        // The bar jumps to 100 and navigation waits 150 ms, so the full bar is briefly visible;
        // when the delayed block runs, navigateNext still checks navigationTriggered and whether
        // the activity is alive.
        currentProgress = 100
        progressBar!!.progress = currentProgress
        mainHandler.postDelayed({
            navigateNext {
                enterApp()
            }
        }, 150L)
    }

    /**
     * 只销毁第一张开屏广告。
     * 说明：第二张可能已经展示，不能误销毁。
     */
    private fun destroyFirstSplashAdOnly() {
        firstSplashAd?.destroy()
        firstSplashAd = null
    }

    /**
     * 只销毁第二张开屏广告。
     */
    private fun destroySecondSplashAdOnly() {
        secondSplashAd?.destroy()
        secondSplashAd = null
    }

    /**
     * 销毁两张开屏广告。
     */
    private fun destroyAllSplashAds() {
        destroyFirstSplashAdOnly()
        destroySecondSplashAdOnly()
    }

    private fun startFakeProgress() {
        // Removing the runnable first keeps at most one copy of it queued, so progress never
        // advances twice in one tick.
        stopFakeProgress()
        mainHandler.post(fakeProgressRunnable)
    }

    /**
     * 启动流程入口。
     * 每次真正开始时执行：重置进度、重置广告容器，并从第一张广告开始预加载。
     */
    fun startStartupSequence() {
        // startupStarted is never reset, so a second call on the same instance does nothing.
        if (startupStarted) return

        canLoadSplash = true
        startupStarted = true
        navigationTriggered = false
        splashReady = false
        splashVisible = false
        secondSplashReady = false
        secondSplashLoadStarted = false
        waitingSecondSplashToShow = false
        currentSplashStage = SPLASH_STAGE_NONE
        currentProgress = 0

        progressBar!!.progress = currentProgress
        splashContainer!!.visibility = View.GONE
        // Leftover handles are cleared before preloading, and the 8 s timeout is armed before the
        // load starts so that it also covers a render callback that never arrives.
        destroyAllSplashAds()
        startFakeProgress()
        mainHandler.postDelayed(startupTimeoutRunnable, STARTUP_TIMEOUT_MS)
        resolveAdSwitchAndLoadSplash()
    }

    private fun resolveAdSwitchAndLoadSplash() {
        // This loads the first ad directly.
        loadFirstSplashAd()
    }


    private fun loadFirstSplashAd() {
        if (!isActivityAlive() || navigationTriggered) return
        LogUtils.d("loadFirstSplashAd ---start")
        // Any previous first handle is destroyed before it is replaced, so only one first-ad
        // request is held at a time.
        destroyFirstSplashAdOnly()
        firstSplashAd = GroMoreSdk.preloadSplashAd(
            this,
            object : GroMoreSplashListener() {
                override fun onRendered() {
                    LogUtils.d("first splash rendered")
                    // Listener callbacks move to the UI thread and check liveness again, since
                    // they can arrive after the Activity is finishing.
                    runOnUiThread {
                        if (!isActivityAlive() || navigationTriggered) return@runOnUiThread
                        splashReady = true
                        finishPreloadAndShowSplash()
                    }
                }

                override fun onShown() {
                    LogUtils.d("first splash onShown")
                    runOnUiThread {
                        if (!isActivityAlive() || navigationTriggered) return@runOnUiThread
                        // Loading the second ad starts as soon as the first is on screen, which
                        // gives it the whole display time of the first ad to render.
                        currentSplashStage = SPLASH_STAGE_FIRST
                        splashVisible = true
                        preloadSecondSplashAd()
                    }
                }

                override fun onClosed(closeType: Int) {
                    LogUtils.d("first splash close")
                    runOnUiThread {
                        // There is no liveness check here; handleFirstSplashClosed returns only if
                        // navigation has already begun.
                        handleFirstSplashClosed()
                    }
                }

                override fun onError(code: Int, message: String) {
                    LogUtils.d("first splash error: $message")
                    runOnUiThread {
                        // Once the first ad is visible, an error is ignored and the close callback
                        // drives the flow.
                        if (splashVisible) return@runOnUiThread
                        proceedWithoutAd()
                    }
                }
            }
        )
        LogUtils.d("loadFirstSplashAd ---end")
    }

    private fun preloadSecondSplashAd() {
        // The load-started and ready flags stop a duplicate request, since both onShown of the
        // first ad and handleFirstSplashClosed call this method.
        if (!isActivityAlive() || navigationTriggered || secondSplashLoadStarted || secondSplashReady) return
        secondSplashLoadStarted = true
        destroySecondSplashAdOnly()
        secondSplashAd = GroMoreSdk.preloadSplashAd(
            this,
            object : GroMoreSplashListener() {
                override fun onRendered() {
                    runOnUiThread {
                        if (!isActivityAlive() || navigationTriggered) return@runOnUiThread
                        secondSplashLoadStarted = false
                        secondSplashReady = true
                        // If the first ad has already closed and its closing is waiting on this
                        // one, the second ad shows right away; otherwise it stays ready for
                        // handleFirstSplashClosed.
                        if (waitingSecondSplashToShow && !splashVisible) {
                            showSecondSplashUi()
                        }
                    }
                }

                override fun onShown() {
                    runOnUiThread {
                        if (!isActivityAlive() || navigationTriggered) return@runOnUiThread
                        waitingSecondSplashToShow = false
                        splashVisible = true
                        currentSplashStage = SPLASH_STAGE_SECOND
                        // The 3 s fallback is cancelled so that it cannot navigate while this ad
                        // is up.
                        mainHandler.removeCallbacks(secondSplashTimeoutRunnable)
                    }
                }

                override fun onClosed(closeType: Int) {
                    Log.d("InitialActivity", "second splash close")
                    runOnUiThread {
                        // Closing the second ad goes straight to navigation; splashVisible is not
                        // cleared, and navigateNext does not check it.
                        navigateNext {
                            enterApp()
                        }
                    }
                }

                override fun onError(code: Int, message: String) {
                    Log.d("InitialActivity", "second splash error: $message")
                    runOnUiThread {
                        // The error only matters if something is waiting for this ad or it is the
                        // stage on screen. A failed background preload is dropped, and
                        // handleFirstSplashClosed then requests the ad again because both flags
                        // are now false.
                        secondSplashLoadStarted = false
                        secondSplashReady = false
                        secondSplashAd = null
                        if (!waitingSecondSplashToShow && currentSplashStage != SPLASH_STAGE_SECOND) return@runOnUiThread
                        proceedWithoutAd()
                    }
                }
            }
        )
    }

    /**
     * 第一张开屏关闭后的处理。
     * 说明：关闭后要清掉第一张对象，然后切到第二张广告流程。
     */
    private fun handleFirstSplashClosed() {
        if (navigationTriggered) return
        // splashVisible is cleared first so that proceedWithoutAd and the second-ad callbacks are
        // no longer blocked by the closed first ad.
        splashVisible = false
        currentSplashStage = SPLASH_STAGE_NONE
        destroyFirstSplashAdOnly()
        // A ready second ad shows at once. Otherwise the method marks waiting, makes sure a load
        // is running and arms the 3 s timeout; whichever comes first, render or timeout, decides
        // the outcome.
        if (secondSplashReady && secondSplashAd != null) {
            showSecondSplashUi()
            return
        }

        waitingSecondSplashToShow = true
        preloadSecondSplashAd()
        mainHandler.removeCallbacks(secondSplashTimeoutRunnable)
        mainHandler.postDelayed(secondSplashTimeoutRunnable, SECOND_SPLASH_TIMEOUT_MS)
    }

    /**
     * 仅处理首屏广告预加载完成的“外壳完成态”。
     * 说明：真正展示动作延后到进度补满之后。
     */
    private fun finishPreloadAndShowSplash() {
        // This only stops the timers and starts the fill animation; completeProgressRunnable shows
        // the ad once the bar reaches 100, so display lags the render by a few 24 ms ticks.
        if (!splashReady || splashVisible || navigationTriggered) return
        stopFakeProgress()
        mainHandler.removeCallbacks(startupTimeoutRunnable)
        mainHandler.removeCallbacks(completeProgressRunnable)
        mainHandler.post(completeProgressRunnable)
    }

    private fun stopFakeProgress() {
        mainHandler.removeCallbacks(fakeProgressRunnable)
    }

    override fun onDestroy() {
        // Every queued runnable is removed and both handles are destroyed, so no timer fires after
        // destruction.
        canLoadSplash = false
        stopFakeProgress()
        mainHandler.removeCallbacks(completeProgressRunnable)
        mainHandler.removeCallbacks(startupTimeoutRunnable)
        mainHandler.removeCallbacks(secondSplashTimeoutRunnable)
        destroyAllSplashAds()
        super.onDestroy()
    }

    private fun navigateNext(callBack: () -> Unit) {
        // This is the single navigation point: navigationTriggered makes it one-shot, and later
        // timers and callbacks check that flag and return.
        if (navigationTriggered || !isActivityAlive()) return
        navigationTriggered = true
        waitingSecondSplashToShow = false
        stopFakeProgress()
        mainHandler.removeCallbacks(completeProgressRunnable)
        mainHandler.removeCallbacks(startupTimeoutRunnable)
        mainHandler.removeCallbacks(secondSplashTimeoutRunnable)
        // callBack runs before finish().
        callBack()
        finish()
    }

    private fun showSecondSplashUi() {
        // Waiting state and the timeout are cleared before showing; a missing handle or a false
        // show result falls back to proceedWithoutAd.
        if (navigationTriggered) return
        waitingSecondSplashToShow = false
        mainHandler.removeCallbacks(secondSplashTimeoutRunnable)
        splashContainer!!.visibility = View.VISIBLE
        val shown = secondSplashAd?.show(splashContainer) == true
        if (shown) {
            splashVisible = true
            currentSplashStage = SPLASH_STAGE_SECOND
            return
        }
        proceedWithoutAd()
    }

    /**
     * 组装当前应用的总开关请求参数。
     */
    private fun buildAdSwitchRequest(): GroMoreAdSwitchRequest {
        // The request uses fixed track, app mark, system, channel and version values, plus the
        // runtime package name.
        return GroMoreAdSwitchRequest.Builder()
            .setTrack("quanminkge")
            .setAppMark("8")
            .setSystem("android")
            .setChannel("huawei")
            .setVersionCode(1)
            .setVersionName("1.0")
            .setPackageName(packageName)
            .build()
    }
}
