/*
 * Styles a confirm popup by colouring its tv_confirm TextView with blue_005 and setting a white
 * background; ItemClickHandler uses it for the tag 4 confirm dialog.
 */
package com.example.smartgencloud.ui.device

import android.widget.TextView
import com.example.smartgencloud.R
import com.helper.ext.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import popup.PopupCallback

class ConfirmPopupStyleTwo : PopupCallback() {
    override fun stylePopup(popupView: BasePopupView) {
        popupView.findViewById<TextView>(R.id.tv_confirm).setTextColor(ToastUtils.getColor(R.color.blue_005))
        popupView.background = (ToastUtils.getDrawable(R.color.white))
    }
}
