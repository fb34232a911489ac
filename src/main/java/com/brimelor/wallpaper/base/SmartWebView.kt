/*
 * Inflates a layout holding a WebView and configures it during init: it looks up the view,
 * attaches default clients and settings, then routes back-key events so page history is walked
 * first. The order matters, because setupWebView does nothing while webView is null. The public
 * methods forward to the WebView and do nothing if the layout lacks one.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppManager

class SmartWebView<E> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnKeyListener,
    ViewCompat.OnUnhandledKeyEventListenerCompat {
    var webView: WebView? = null

    init {
        initView()
        setupWebView()
        bindKeyListener() // 关键接管按键事件
    }

    private fun bindKeyListener() {
        // 这个平台才有适用接管
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 this listener receives keys that no view consumed; earlier versions use
            // setOnKeyListener, which fires only while this layout has focus.
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    private fun handleBackKey(keyEvent: KeyEvent?): Boolean {
        // Both the down and up events of a back press are consumed while history exists, but
        // navigation happens only on up, so one press goes back one page; with no history the key
        // passes on.
        return if (keyEvent?.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            if (keyEvent.action == KeyEvent.ACTION_UP) goBack()
            true
        } else {
            false
        }
    }

    private fun createChromeClient(): WebChromeClient {
        return WebChromeClient()
    }

    private fun createWebViewClient(): WebViewClient {
        return WebViewClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Content debugging is a process-wide WebView setting and follows
        // AppManager.isFloatViewEnabled each time a SmartWebView is built.
        webView?.run {
            // 基础设置
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
            with(settings) {
                applySettings(this)
            }
            // 可调试
            WebView.setWebContentsDebuggingEnabled(AppManager.isFloatViewEnabled)
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        webView = findViewById(R.id.wb)
    }

    private fun applySettings(settings: WebSettings) {
        settings.javaScriptEnabled = true// JS 交互
        settings.javaScriptCanOpenWindowsAutomatically = true// JS 允许打开窗口
        settings.useWideViewPort = true// 自适应屏幕
        settings.loadWithOverviewMode = true// 缩放至屏幕大小
        settings.setSupportZoom(true)// 缩放
        settings.builtInZoomControls = true// 启用内置缩放
        settings.displayZoomControls = false// 隐藏缩放控件
        settings.loadsImagesAutomatically = true// 图片自动加载
        settings.cacheMode = WebSettings.LOAD_DEFAULT  // 设置缓存模式
        settings.setSupportMultipleWindows(true)  // 设置可以支持多窗口
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    fun loadUrl(loadUrl: String) {
        this.webView?.loadUrl(loadUrl)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJsInterface(watchedWord: Any, js: String) {
        // Page scripts reach the object's exposed methods under the given name once the page next
        // loads.
        this.webView?.addJavascriptInterface(watchedWord, js)
    }

    fun goBack() {
        webView?.goBack()
    }

    fun canGoBack():Boolean{
        return webView?.canGoBack() == true
    }
}
