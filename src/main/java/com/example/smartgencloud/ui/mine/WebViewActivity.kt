/*
 * Shows web content passed in through the intent extras "title" and "url". A value starting with
 * "http" or "file" is loaded as a page; any other value is rendered as an HTML string. When the
 * title equals the share string, the toolbar shows a more button that opens a bottom dialog
 * containing PopupShareView. A loading indicator is shown when each page starts and dismissed when
 * it finishes. The back key walks the page history first. In onDestroy the WebView is detached
 * from its parent and then destroyed.
 */
package com.example.smartgencloud.ui.mine

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.LayoutWebViewBinding
import com.example.smartgencloud.ui.widget.PopupShareView
import com.helper.base.BaseViewModel
import com.helper.ext.dismissLoading
import com.helper.ext.getStringExt as getStringRes
import com.helper.ext.isEqual
import com.helper.ext.showLoading
import com.umeng.socialize.UMShareAPI
import common.initToolbar as bind
import dialog.BottomDialog

class WebViewActivity : BaseActivity<BaseViewModel, LayoutWebViewBinding>() {
    private var title = ""
    private var infoUrl = ""
    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes the text "null", not an empty string, because toString is called
        // on a nullable value.
        title = intent.extras?.getString("title").toString()
        infoUrl = intent.extras?.getString("url").toString()
        mToolbar.bind(
            title,
            showBack = true,
            showMore = if (title.isEqual(getStringRes(R.string.mine_user_share))) R.drawable.ic_device_maintenance_item_more else null,
            onBack = { finish() },
            onMore = {
                if (title.isEqual(getStringRes(R.string.mine_user_share))) {
                    BottomDialog.DialogBuilder(this)
                        .setCancelable(true)
                        .setCustomView(PopupShareView(this, infoUrl, title, title))
                        .show()
                }
            }
        )
        // 支持js脚本文件的执行打开
        mBind.wvWeb.settings.javaScriptEnabled = true
        // DOM storage is enabled alongside JavaScript, so pages that use localStorage can run.
        mBind.wvWeb.settings.domStorageEnabled = true
        // 设置webview推荐使用的窗口
        mBind.wvWeb.settings.useWideViewPort = true
        // 设置webview加载的页面的模式
        mBind.wvWeb.settings.loadWithOverviewMode = true
        mBind.wvWeb.settings.loadsImagesAutomatically = true

        // 开启混合模式加载
        mBind.wvWeb.settings.mixedContentMode = 0//WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // The client ties the loading dialog to navigation and controls which URL schemes the
        // WebView follows.
        mBind.wvWeb.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                // For http, https and file links, the default client returns false and the WebView
                // loads the link itself.
                if (request.url.toString().startsWith("http") || request.url.toString().startsWith("file"))
                    return super.shouldOverrideUrlLoading(view, request)
                // Any other scheme is blocked by returning true. The loading dialog is dismissed
                // here because no page load will follow to dismiss it.
                this@WebViewActivity.dismissLoading()
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                this@WebViewActivity.showLoading(getStringRes(R.string.Loading))
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@WebViewActivity.dismissLoading()
            }
        }
        // The same prefix test as in shouldOverrideUrlLoading decides whether the value is a page
        // address or HTML.
        if (infoUrl.startsWith("http") || infoUrl.startsWith("file")) {
            mBind.wvWeb.loadUrl(infoUrl)
        } else {
            // Not a URL: treat the value as HTML and point relative image sources at the site
            mBind.wvWeb.settings.setTextZoom(300)
            // Every occurrence of src=" gets the site prefix. For example, src="/a.png" becomes
            // the prefix followed by /a.png. The base URL is null, so the WebView itself resolves
            // no other relative links.
            mBind.wvWeb.loadDataWithBaseURL(
                null,
                infoUrl.replace("src=\"", "src=\"http://www.webhost.example"),
                "text/html",
                "utf-8",
                null
            );
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to UMShareAPI so that share flows started from PopupShareView
        // receive their activity results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    override fun onDestroy() {
        mBind.wvWeb.clearHistory()
        // The WebView is detached from its parent before destroy is called, as Android requires
        // for WebView.destroy.
        val parent = mBind.wvWeb.parent as ViewGroup
        parent.removeView(mBind.wvWeb)
        mBind.wvWeb.removeAllViews()
        mBind.wvWeb.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes to the previous page while there is history. Otherwise it falls through and
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBind.wvWeb.canGoBack()) {
            mBind.wvWeb.goBack()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }
}
