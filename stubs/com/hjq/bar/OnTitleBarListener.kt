// Stand-in for hjq TitleBar's listener (the TitleBar library is not served): taps on the bar's three parts.
package com.hjq.bar

interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar?) {}
    fun onTitleClick(titleBar: TitleBar?) {}
    fun onRightClick(titleBar: TitleBar?) {}
}
