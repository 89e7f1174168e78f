package com.example.smartgencloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The WebView of the app's web pages (agreement, policy, guide). */
class LanguagesWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr)
