/*
 * Shows a titled page in a WebView, loading either a URL or a "fileName" value that the start
 * helpers pass through intent extras. onActivityCreated copies the extras into OpenWebViewModel,
 * then initWbeView configures the WebView, attaches logging clients and calls loadUrl with the
 * chosen target. On one of the recognised agreement or policy pages, scrolling to the bottom
 * reports a one-time read event to AdSdk, guarded by adSwitchReadMarked. Back navigation walks the
 * WebView history before leaving, and the WebView is paused, resumed and destroyed along with the
 * activity.
 */
package com.fenrizo.kgkg.web

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.blankj.utilcode.util.LogUtils
import com.fenrizo.ads.AdSdk
import com.fenrizo.kgkg.constants.IntentConstants
import com.fenrizo.kgkg.databinding.ActivityOpenWebBinding
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.util.ActivityStarter

class OpenWebActivity : BaseActivity<ActivityOpenWebBinding, OpenWebViewModel>() {
    /**
     * Set once the read event has been sent, so later scroll callbacks return early and AdSdk is
     * called at most once per activity instance.
     */
    private var adSwitchReadMarked = false
    /**
     * A non-blank value selects file mode, and it takes priority over the view model URL when
     * shouldMarkReadForAdSwitch picks the address to match.
     */
    private var fileName: String = ""

    override fun isSupportToolbar(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A missing URL extra falls back to a fixed default address, so the URL branch never
        // stores null.
        val receivedUrl = intent.getStringExtra(IntentConstants.URL) ?: "https://www.baidu.com"
        fileName = intent.getStringExtra("fileName") ?: ""
        val titleStr = intent.getStringExtra("titleStr")
        mViewBinding.tvTitle.text = titleStr
        
        // 添加详细的URL调试信息
        Log.d(TAG, "Received URL: $receivedUrl")
        Log.d(TAG, "Received fileName: $fileName")

        // A blank or absent fileName means URL mode, and the view model keeps its empty fileName
        // with isLoadHtml false.
        if (fileName.isNotBlank()) {
            mViewModel.fileName = fileName
            mViewModel.isLoadHtml = true
        } else {
            mViewModel.isLoadHtml = false
            mViewModel.url = receivedUrl
        }
        // Exposes the view model and this activity to the layout binding; the lifecycle owner lets
        // bound data follow the activity lifecycle.
        mViewBinding.viewModel = mViewModel
        mViewBinding.page = this
        mViewBinding.setLifecycleOwner(this)
        initWbeView()
    }

    fun initWbeView() {
        // 启用WebView远程调试（调试用途）
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        
        // 确定要加载的URL
        val targetUrl = if (mViewModel.isLoadHtml && mViewModel.fileName.isNotEmpty()) {
            mViewModel.fileName
        } else {
            mViewModel.url ?: "https://www.baidu.com"
        }
        
        // 添加详细的加载调试信息
        Log.d(TAG, "Target URL to load: $targetUrl")
        
        val webView = mViewBinding.webview
        // Every scroll change rechecks whether the bottom was reached; the check returns early
        // after its first success.
        webView.setOnScrollChangeListener { _, _, _, _, _ ->
            markAgreementReadForAdSwitchIfNeeded()
        }
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // 启用数据库存储
        webSettings.databaseEnabled = true
        
        // 安全相关设置
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowContentAccess = true
        // MIXED_CONTENT_NEVER_ALLOW blocks insecure http resources inside https pages.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        
        // JavaScript相关设置
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.blockNetworkImage = false
        webSettings.blockNetworkLoads = false
        
        // 用户代理设置
        val userAgent = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36"
        // A fixed mobile Chrome user agent replaces the WebView default, so servers see the same
        // string on every device.
        webSettings.userAgentString = userAgent
        
        // 布局设置
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        
        // 字体和编码
        webSettings.standardFontFamily = "sans-serif"
        webSettings.defaultTextEncodingName = "UTF-8"
        
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                Log.d(TAG, "shouldOverrideUrlLoading: ${request?.url}")
                // Returning false keeps every navigation, including link taps and redirects,
                // inside this WebView instead of handing it to another app.
                return false // 返回false让WebView自己处理所有链接
            }
            
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d(TAG, "onPageStarted: $url")
            }
            
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.d(TAG, "onPageFinished: $url")
            }
            
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 证书无效时拒绝加载
                Log.w(TAG, "SSL Error: ${error?.primaryError}, URL: ${error?.url}")
                // Cancelling the handler stops the load for any certificate error.
                handler?.cancel()
            }
            
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures show a long toast to the user; subresource failures are
                // only logged.
                if (request?.isForMainFrame == true) {
                    // 主框架错误
                    Log.e(TAG, "Main frame error: ${error?.description}, Code: ${error?.errorCode}, URL: ${request.url}")
                    // Keeps the toast on the main thread.
                    runOnUiThread {
                        android.widget.Toast.makeText(this@OpenWebActivity, "加载失败: ${error?.description}", android.widget.Toast.LENGTH_LONG).show()
                    }
                } else {
                    // 子资源错误
                    Log.e(TAG, "Sub-resource error: ${error?.description}, URL: ${request?.url}")
                }
            }
            
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Log.e(TAG, "onReceivedError (deprecated): code=$errorCode, desc=$description, url=$failingUrl")
            }
            
            // HTTP status errors such as 404 are only logged, and the page still renders whatever
            // body the server returned.
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                Log.e(TAG, "HTTP Error: ${errorResponse?.statusCode} ${errorResponse?.reasonPhrase}, URL: ${request?.url}")
            }
        }
        
        // 添加WebChromeClient来记录加载进度和控制台消息
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.d(TAG, "Loading progress: $newProgress%")
            }
            
            override fun onConsoleMessage(consoleMessage: android.webkit.ConsoleMessage?): Boolean {
                consoleMessage?.let {
                    when(it.messageLevel()) {
                        ConsoleMessage.MessageLevel.ERROR -> Log.e(TAG, "JS ERROR: ${it.message()}")
                        ConsoleMessage.MessageLevel.WARNING -> Log.w(TAG, "JS WARNING: ${it.message()}")
                        else -> Log.d(TAG, "JS: ${it.message()}")
                    }
                }
                // Returning the superclass result keeps the default console handling after
                // logging.
                return super.onConsoleMessage(consoleMessage)
            }
        }

        Log.d(TAG, "Calling loadUrl with: $targetUrl")
        mViewBinding.webview.loadUrl(targetUrl)
    }

    /**
     * Steps back through the WebView history and closes the activity only when there is no earlier
     * page.
     */
    fun onClickGoBack() {
        if (mViewBinding.webview.canGoBack()) {
            mViewBinding.webview.goBack()
        } else {
            finish()
        }
    }

    /**
     * Does nothing when there is no forward history.
     */
    fun onClickGoForward() {
        if (mViewBinding.webview.canGoForward()) {
            mViewBinding.webview.goForward()
        }
    }

    /**
     * Child views are removed and the WebView is destroyed, which frees its resources when the
     * activity goes away.
     */
    override fun onDestroy() {
        super.onDestroy()

        mViewBinding.webview.removeAllViews()
        mViewBinding.webview.destroy()
        Log.d(TAG, "WebView destroyed")
    }

    override fun onPause() {
        super.onPause()
        // Pauses WebView processing while the activity is not in the foreground; onResume undoes
        // this.
        mViewBinding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.webview.onResume()
    }

    /**
     * System back follows the same history rule as onClickGoBack and falls back to the default
     * behaviour once the history is empty.
     */
    override fun onBackPressed() {
        if (mViewBinding.webview.canGoBack()) {
            mViewBinding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Marks the page as read only when it is recognised and canScrollVertically(1) is false,
     * meaning the content cannot scroll further down. A page short enough to fit the screen passes
     * on any scroll event.
     */
    private fun markAgreementReadForAdSwitchIfNeeded() {
        if (adSwitchReadMarked || mViewBinding.webview == null) return
        if (!shouldMarkReadForAdSwitch()) return
        if (mViewBinding.webview.canScrollVertically(1)) return
        // The flag is set before calling AdSdk, so the report happens once even if more scroll
        // events arrive.
        adSwitchReadMarked = true
        LogUtils.e(TAG,"Marking privacy policy read for ad switch")
        AdSdk.markPrivacyPolicyReadFull(this)
    }

    private fun shouldMarkReadForAdSwitch(): Boolean {
        // Matches against fileName in file mode and otherwise against the view model URL, treating
        // null as empty.
        val currentUrl = if (fileName.isNotBlank()) fileName else (mViewModel.url ?: "")
        // The two html names match as substrings, so any path or query containing them is
        // accepted. The two remote policy addresses must match exactly, including their
        // percent-encoded query.
        return currentUrl.contains("index.html") ||
                currentUrl.contains("user_agreement.html") ||
                currentUrl == "https://www.policy-host.example/commonPolicy.html?type=privacy_policy/android/%E5%85%A8%E6%B0%91k%E6%AD%8C/8" ||
                currentUrl == "https://www.policy-host.example/commonPolicy.html?type=user_agreement/android/%E5%85%A8%E6%B0%91k%E6%AD%8C/8"
    }

    companion object {
        private const val TAG = "OpenWebActivity"

        /**
         * Opens the page in URL mode, and titleStr becomes the header text.
         */
        fun start(any: Any, titleStr: String, url: String) {
            ActivityStarter.create(any)
                .withData("titleStr", titleStr)
                .withData(IntentConstants.URL, url)
                .startActivity(OpenWebActivity::class.java)
        }

        /**
         * htmlContent is stored as the fileName extra and later handed to loadUrl as an address,
         * not rendered as markup.
         */
        fun startWithHtml(any: Any, titleStr: String, htmlContent: String) {
            ActivityStarter.create(any)
                .withData("titleStr", titleStr)
                .withData("fileName", htmlContent)
                .startActivity(OpenWebActivity::class.java)
        }
    }
}
