/*
 * Shows a web page in an embedded WebView. initView offsets the view, enables JavaScript and DOM
 * storage, keeps http and file links inside the view, hands downloads to other apps and loads the
 * start URL; onDestroy tears the view down. The loading indicator is dismissed when a page
 * finishes or when a link with another scheme is refused.
 */
package com.example.smartgencloud.ui.main.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import app.api.ApiConfig
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.databinding.LayoutWebViewBinding
import com.example.smartgencloud.ui.main.viewmodel.MainViewModel
import com.helper.ext.DimenExt
import com.helper.ext.dismissLoading

class WebsiteFragment : BaseFragment<MainViewModel, LayoutWebViewBinding>() {

    companion object {
        fun newInstance() = WebsiteFragment()
    }

    /**
     * Set in initView and read again in onDestroy.
     */
    lateinit var mWebView: WebView
    override fun initView(savedInstanceState: Bundle?) {
        mWebView = mBind.wvWeb
        // Assumes the WebView sits in a LinearLayout; any other parent layout would make this cast
        // throw.
        val layoutParams = mWebView.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = DimenExt.dpToPx(35)
        mWebView.layoutParams = layoutParams

        //声明WebSettings子类
        val webSettings = mWebView.settings
        //如果访问的页面中要与Javascript交互,则webView必须设置支持Javascript
        webSettings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true   //将图片调整到适合webview的大小
            loadWithOverviewMode = true  //缩放至屏幕的大小
            loadsImagesAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissLoading()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }


            // Returning the default keeps http, https and file links loading in this view; any
            // other scheme, such as tel:, returns true so the view does not load it.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                // 混合模式可以加载http 和 https
                return if (request.url.toString().startsWith("http") || request.url.toString().startsWith("file")) {
                    // 打开链接
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    dismissLoading()
                    true
                }
            }
        }

        //设置下载监听事件
        mWebView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
                // The download URL is opened with ACTION_VIEW, so whichever app handles that URL
                // does the download.
                startActivity(it)
            }
        }

        val url = ApiConfig.instance.getToken()
        mWebView.loadUrl(url)
    }

    override fun onDestroy() {

        //退出的时候销毁
        if (mWebView != null) {

            //释放资源前需要先从父布局中移除
            if (mWebView.childCount != 0) {
                // Clearing history and detaching happen only when the WebView has child views.
                mWebView.clearHistory()
                (mWebView.parent as ViewGroup).removeView(mWebView)
                mWebView.removeAllViews()
                mWebView.destroy()
            }
        }
        super.onDestroy()
    }
}
