/*
 * Fills the app's CustomToolBar and routes its taps. initToolbar collapses many alias parameters
 * into one title, one back handler, one right handler, one right icon and some visibility flags.
 * It writes these into the wrapped TitleBar and installs one listener that sends taps to those
 * handlers. The back-flag overload and ToolbarBinder's methods only rename their arguments and
 * forward to initToolbar, so every path ends in the same settings. Each call replaces the earlier
 * listener and rewrites the right title and icon.
 */
package common

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import com.example.smartgencloud.ui.widget.CustomToolBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/** A tap on a part of the toolbar. */
typealias ToolbarClick = (CustomToolBar) -> Unit

/**
 * Only a context that is itself an Activity is finished; with any other context, such as a
 * wrapper, the tap does nothing.
 */
private fun CustomToolBar.finishActivity() {
    (context as? Activity)?.finish()
}

/**
 * Fills the screen's toolbar: the [title] (a text or a string resource id), on the right a [rightText] or a
 * [rightIcon] (drawable id), what a tap on the back button ([onBack]; by default it closes the screen) and on the
 * right part ([onRight]) does, and whether the back button shows ([showBack]).
 *
 * The screens call it under several names with their own parameter names: the parameters after [showBack] are those
 * names (every null one is not given). rightClick02 is a second right handler: where it is given, rightClick is the
 * back handler.
 */
fun CustomToolBar.initToolbar(
    title: Any? = "",
    rightText: CharSequence? = null,
    rightTextColor: Int? = null,
    rightIcon: Int? = null,
    onBack: ToolbarClick? = null,
    onRight: ToolbarClick? = null,
    showBack: Boolean? = null,
    getTitle: CharSequence? = null,
    right: CharSequence? = null,
    rightIconRes: Int? = null, rightImage: Int? = null, rightDrawable: Int? = null, rightResId: Int? = null,
    icCenterText1: Int? = null, showMore: Int? = null,
    onBackClick: ToolbarClick? = null, backClick: ToolbarClick? = null, backOnClick: ToolbarClick? = null,
    close: ToolbarClick? = null, leftClick: ToolbarClick? = null, leftCall: ToolbarClick? = null,
    onLeftClick: ToolbarClick? = null, onLeftViewClick: ToolbarClick? = null, onLeftFunction: ToolbarClick? = null,
    onBackListener: ToolbarClick? = null, navigationClick: ToolbarClick? = null, backFinish: ToolbarClick? = null,
    finish: ToolbarClick? = null, finishCallback: ToolbarClick? = null, backAction: ToolbarClick? = null,
    clickLeft: ToolbarClick? = null, action: ToolbarClick? = null, leftClickEvent: ToolbarClick? = null,
    left: ToolbarClick? = null, back: ToolbarClick? = null,
    onRightClick: ToolbarClick? = null, onRight1: ToolbarClick? = null, rightClick: ToolbarClick? = null,
    rightCall: ToolbarClick? = null, onMore: ToolbarClick? = null, onEnd: ToolbarClick? = null,
    rightAction: ToolbarClick? = null, rightAction1: ToolbarClick? = null, rightOnClick: ToolbarClick? = null,
    rightImageClick: ToolbarClick? = null, rightClickEvent: ToolbarClick? = null, rightCallback: ToolbarClick? = null,
    onRightListener: ToolbarClick? = null, onRightFunction: ToolbarClick? = null, onRightViewClick: ToolbarClick? = null,
    onTabClick: ToolbarClick? = null, innerRightAction: ToolbarClick? = null, clockRight: ToolbarClick? = null,
    onCenterText1Click: ToolbarClick? = null, onCenterTitleClick: ToolbarClick? = null,
    customConfig: ToolbarClick? = null, rightClick02: ToolbarClick? = null,
    isShowBack: Boolean? = null, showBackIcon: Boolean? = null, isShow: Boolean? = null, closePage: Boolean? = null,
    isShowRight: Boolean? = null, showRight: Boolean? = null, showRightIcon: Boolean? = null,
    showRightBtn: Boolean? = null, rightShow: Boolean? = null, isRight: Boolean? = null,
    isTitleBold: Boolean? = null, centerTitleBold: Boolean? = null,
    upHidden: Boolean? = null, isRightFour: Boolean? = null, cTitleIsFake: Boolean? = null, is19: Boolean? = null,
    isDark: Boolean? = null, isTitleCenter: Boolean? = null, showBottomLine: Boolean? = null,
): CustomToolBar {
    // The first non-null back alias wins, in the order written. rightClick serves as the back
    // handler only when rightClick02 is also given: rightClick = a with rightClick02 = b gives
    // back a and right b. When nothing is given, back finishes the Activity.
    val backHandler = onBack ?: onBackClick ?: backClick ?: backOnClick ?: close ?: leftClick ?: leftCall ?: onLeftClick
        ?: onLeftViewClick ?: onLeftFunction ?: onBackListener ?: navigationClick ?: backFinish ?: finish
        ?: finishCallback ?: backAction ?: clickLeft ?: action ?: leftClickEvent ?: left ?: back
        ?: rightClick.takeIf { rightClick02 != null } ?: { it.finishActivity() }
    // rightClick02 outranks every right alias. Without it, a lone rightClick lands here, after
    // onRight, onRightClick and onRight1. The fallback does nothing.
    val rightHandler = rightClick02 ?: onRight ?: onRightClick ?: onRight1 ?: rightClick ?: rightCall ?: onMore ?: onEnd
        ?: rightAction ?: rightAction1 ?: rightOnClick ?: rightImageClick ?: rightClickEvent ?: rightCallback
        ?: onRightListener ?: onRightFunction ?: onRightViewClick ?: onTabClick ?: innerRightAction ?: clockRight
        ?: onCenterText1Click ?: customConfig ?: {}
    // If no icon alias is given, this is null, which becomes icon 0 below.
    val icon = rightIcon ?: rightIconRes ?: rightImage ?: rightDrawable ?: rightResId ?: icCenterText1 ?: showMore
    val bar = baseToolBar
    // getTitle outranks title. An Int is read as a string resource id, so a number meant as text
    // must come as a String. null gives an empty title, and anything else gives its toString, so
    // 5L shows 5.
    val text = getTitle ?: when (title) {
        is Int -> context.getString(title)
        null -> ""
        else -> title.toString()
    }
    setCenterTitle(text)
    // The back button is visible unless a show-back flag says false; with no flag it stays
    // visible.
    bar.leftView.visibility =
        if (showBack ?: isShowBack ?: showBackIcon ?: isShow ?: closePage ?: true) View.VISIBLE else View.GONE
    // The right text and icon are set on every call, as null text and icon 0 when nothing is
    // given, so a later call overrides an earlier right text or icon.
    bar.setRightTitle(rightText ?: right)
    rightTextColor?.let { bar.rightView.setTextColor(it) }
    bar.setRightIcon(icon ?: 0)
    // Unlike the back button, the right view keeps its current visibility when no right flag is
    // given.
    val rightShown = isShowRight ?: showRight ?: showRightIcon ?: showRightBtn ?: rightShow ?: isRight
    if (rightShown != null) bar.rightView.visibility = if (rightShown) View.VISIBLE else View.GONE
    // Keeps the current typeface family and adds bold; an absent or false flag leaves the title
    // unchanged.
    if (isTitleBold ?: centerTitleBold ?: false) bar.titleView.setTypeface(bar.titleView.typeface, Typeface.BOLD)
    // Handlers get this toolbar, not the TitleBar argument. A title tap does something only when
    // onCenterTitleClick is given.
    bar.setOnTitleBarListener(object : OnTitleBarListener {
        override fun onLeftClick(titleBar: TitleBar?) = backHandler(this@initToolbar)
        override fun onTitleClick(titleBar: TitleBar?) {
            onCenterTitleClick?.invoke(this@initToolbar)
        }
        override fun onRightClick(titleBar: TitleBar?) = rightHandler(this@initToolbar)
    })
    return this
}

/**
 * The one screen (the multi-device selection) that names its show-back flag `back`: [initToolbar] with that flag.
 */
fun CustomToolBar.initToolbar(
    title: Any?,
    rightIcon: Int? = null,
    onBackListener: ToolbarClick? = null,
    onRightListener: ToolbarClick? = null,
    back: Boolean,
): CustomToolBar = initToolbar(title, rightIcon = rightIcon, onBack = onBackListener, onRight = onRightListener, showBack = back)

/**
 * The toolbar binder called with the toolbar as its first argument ([initToolbar] under the names the screens use).
 */
object ToolbarBinder {
    // icCenterText1 becomes the right icon. onLeftClick outranks navigationClick, and
    // onRightClick, onCenterText1Click and customConfig are tried in that order.
    fun bind(
        toolbar: CustomToolBar, title: Any? = "", icCenterText1: Int? = null,
        onLeftClick: ToolbarClick? = null, navigationClick: ToolbarClick? = null,
        onRightClick: ToolbarClick? = null, onCenterText1Click: ToolbarClick? = null, customConfig: ToolbarClick? = null,
        showBack: Boolean? = null, showBottomLine: Boolean? = null,
    ) = toolbar.initToolbar(
        title, rightIcon = icCenterText1, onBack = onLeftClick ?: navigationClick,
        onRight = onRightClick ?: onCenterText1Click ?: customConfig, showBack = showBack,
    )

    // No right handler is passed, so a right tap does nothing.
    fun setup(
        toolbar: CustomToolBar, title: Any? = "", onBack: ToolbarClick? = null,
        onCenterTitleClick: ToolbarClick? = null, showBack: Boolean? = null,
    ) = toolbar.initToolbar(title, onBack = onBack, onCenterTitleClick = onCenterTitleClick, showBack = showBack)

    // left and right become the back and right handlers.
    fun setupToolbar(
        toolbar: CustomToolBar, title: Any? = "", left: ToolbarClick? = null, right: ToolbarClick? = null,
        showBack: Boolean? = null,
    ) = toolbar.initToolbar(title, onBack = left, onRight = right, showBack = showBack)

    // rightResId becomes the right icon and showRightBtn sets the right view's visibility.
    fun bindDefault(
        toolbar: CustomToolBar, title: Any? = "", onBackClick: ToolbarClick? = null, showRightBtn: Boolean? = null,
        rightResId: Int? = null, onRightClick: ToolbarClick? = null,
    ) = toolbar.initToolbar(
        title, rightIcon = rightResId, onBack = onBackClick, onRight = onRightClick, showRightBtn = showRightBtn,
    )
}
