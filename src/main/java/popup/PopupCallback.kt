/*
 * Lets a subclass style a popup's views right after XPopup creates them.
 */
package popup

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * The app's popup callback: a [SimpleCallback] whose [stylePopup] styles the popup's views once
 * they are created (colours, background).
 */
open class PopupCallback : SimpleCallback() {
    open fun stylePopup(popupView: BasePopupView) {}

    /**
     * Runs on every creation; the base stylePopup does nothing.
     */
    override fun onCreated(popupView: BasePopupView) {
        stylePopup(popupView)
    }
}
