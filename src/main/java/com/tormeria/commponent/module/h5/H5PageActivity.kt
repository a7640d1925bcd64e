package com.tormeria.commponent.module.h5

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.BarUtils
import com.tormeria.common.EventMgr
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commponent.Navigator
import com.zalrolia.app.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The page screen of an H5Config: its url, or its content as HTML when there is no url, in a
 * WebView with each JsApi of the config mounted under its name. The title bar shows the config's
 * title, titleImg and expandImage; the two images call the config's TitleCallback.
 */
class H5PageActivity : AppCompatActivity() {

    private var config: H5Config? = null
    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config stays until the page finishes, for a page rebuilt on a configuration change;
        // one rebuilt after the process died finds none and closes.
        val config = configs[intent.getLongExtra(EXTRA_CONFIG_ID, 0)]
        if (config == null) {
            finish()
            return
        }
        this.config = config
        setContentView(R.layout.activity_h5_page)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)

        val statusView = findViewById<View>(R.id.h5_status_view)!!
        val titleBar = findViewById<MyTitleBar>(R.id.h5_title_bar)!!
        webView = findViewById(R.id.h5_web_view)!!
        if (config.isShowTitle) {
            // The title bar keeps its own status-bar padding.
            statusView.visibility = View.GONE
            titleBar.setTitle(config.title)
            titleBar.setIvMenu(config.titleImg)
            if (config.expandImage != 0) {
                titleBar.setMenuExpandImage(config.expandImage)
                titleBar.isShowMenuExpand(true)
            }
            titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
                override fun onClickBack() {
                    onBackPressed()
                }

                override fun onClickMenu() {
                    config.titleCallback?.onClickMenu(this@H5PageActivity, titleBar.ivMenu)
                }

                override fun onClickExpand() {
                    config.titleCallback?.onClickExpand(
                        this@H5PageActivity,
                        titleBar.findViewById<View>(com.tormeria.commonui.R.id.menu_img_expand)!!
                    )
                }
            })
        } else {
            titleBar.visibility = View.GONE
            if (config.isGoneStatusView) {
                statusView.visibility = View.GONE
            } else {
                statusView.layoutParams.height = BarUtils.getStatusBarHeight()
            }
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setSupportZoom(config.isSupportZoom)
        webView.settings.builtInZoomControls = config.isSupportZoom
        webView.settings.displayZoomControls = false
        // Links open in this page, not in a browser.
        webView.webViewClient = WebViewClient()
        for (api in config.apiList) {
            api.onMount(this, config)
            webView.addJavascriptInterface(api, api.name)
        }
        if (!config.url.isNullOrEmpty()) {
            webView.loadUrl(config.url)
        } else {
            webView.loadDataWithBaseURL(null, config.content ?: "", "text/html", "utf-8", null)
        }
        pages.add(this)
        // JsApis (the health dashboard) call page functions through this event: name to arguments.
        EventMgr.callJsMethodEvent.subscribe(this) { (name, args) ->
            webView.evaluateJavascript("$name($args)", null)
        }
    }

    /**
     * Back goes back in the page's history first; with isFinish it closes the page at once.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val config = config
        if (config != null && !config.isFinish && webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            configs.remove(intent.getLongExtra(EXTRA_CONFIG_ID, 0))
        }
        val config = config ?: return
        pages.remove(this)
        EventMgr.callJsMethodEvent.unsubscribe(this)
        for (api in config.apiList) {
            webView.removeJavascriptInterface(api.name)
            api.unMount()
        }
        webView.destroy()
    }

    companion object {
        private const val EXTRA_CONFIG_ID = "h5_config_id"

        /**
         * Configs hold callbacks and bridges that do not serialize, so they reach the page in
         * memory, under the id the intent carries.
         */
        private val configs = ConcurrentHashMap<Long, H5Config>()
        private val nextId = AtomicLong()

        // The open pages, the last one on top. Main thread only.
        private val pages = mutableListOf<H5PageActivity>()
        private val mainHandler = Handler(Looper.getMainLooper())

        fun start(context: Context, config: H5Config) {
            val id = nextId.incrementAndGet()
            configs[id] = config
            Navigator.start(context, H5PageActivity::class.java, bundleOf(EXTRA_CONFIG_ID to id))
        }

        /**
         * Runs the script in the page on top, on the main thread; nothing when no page is open.
         */
        fun evaluate(script: String) {
            mainHandler.post {
                pages.lastOrNull()?.run { webView.evaluateJavascript(script, null) }
            }
        }
    }
}
