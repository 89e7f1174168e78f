/*
 * Hosts the device screen, which has two tab labels paired with a ViewPager2 of
 * MachineInfoFragment pages, a toolbar whose title is set on lazy load, and two entry points gated
 * by the stored "isLogin" flag. The toolbar's right button opens a bubble popup whose item clicks
 * go to AddTypeListener, which reads this fragment's binding for the selected tab, and the search
 * button opens DeviceSearchActivity. Logged-out users get a login-prompt toast instead of either
 * action.
 */
package com.example.smartgencloud.ui.main.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.databinding.FragmentDeviceBinding
import com.example.smartgencloud.ui.device.DeviceSearchActivity
import com.example.smartgencloud.ui.main.devicefragment.MachineInfoFragment
import com.example.smartgencloud.ui.main.viewmodel.MainViewModel
import com.example.smartgencloud.ui.widget.PopupMultiAddDeviceView
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener as setOnClickListeners
import com.hjq.bar.TitleBar
import com.lxj.xpopup.enums.PopupPosition
import dialog.BottomDialog
import storage.KeyValueStore
import com.hjq.bar.OnTitleBarListener as TitleBarListener

class MachineFragment : BaseFragment<MainViewModel, FragmentDeviceBinding>() {

    companion object {
        fun newInstance() = MachineFragment()
    }
    /**
     * Resolved when the fragment object is constructed; its size drives both the number of tab
     * views and the page count, keeping the two in step.
     */
    private val titles = arrayOf(ToastUtils.getString(R.string.home_machine_one), ToastUtils.getString(R.string.bottom_title_machine))
    override fun initView(savedInstanceState: Bundle?) {

        // One centered TextView per title becomes a tab in tbDeviceTab, in title order, so tab i
        // lines up with page i.
        for (i in titles) {
            val textView = TextView(context)
            textView.text = i
            textView.gravity = Gravity.CENTER
            mBind.tbDeviceTab.addView(textView)
        }
        // Scoped to this fragment's child manager and view lifecycle. Each page is a MachineInfoFragment
        // built from its position (0 or 1).
        mBind.vpDevicePage.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount(): Int = titles.size

            override fun createFragment(position: Int): Fragment {
                return MachineInfoFragment.newInstance(position)
            }
        }

        // 联动
        ViewPager2Delegate.install(mBind.vpDevicePage, mBind.tbDeviceTab)
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, so the toolbar is laid out against the status bar each time
        // the fragment comes back to the foreground.
        ImmersionBar.with(this, false).let {
            it.titleBar(mBind.tbDeviceToollbar)
        }.init()

    }

    override fun lazyLoadData() {
        // Joins two string resources with a slash, giving a title of the form "first/second".
        mBind.tbDeviceToollbar.setTitle(ToastUtils.getString(R.string.home_machine_one)  + "/" + ToastUtils.getString(R.string.home_machine_two))
    }



    override fun onBindViewClick() {

        mBind.tbDeviceToollbar.setOnTitleBarListener(object : TitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                // The popup is built anew on each tap and destroyed on dismiss; it is anchored
                // under the toolbar's right view, shifted 8dp up and 3dp left, and passes item
                // taps to AddTypeListener.
                if (KeyValueStore.getMmkv().getBoolean("isLogin", false)) {
                    // 机组管理
                    BottomDialog.DialogBuilder(requireContext())
                        .atView(mBind.tbDeviceToollbar.rightView) // 依附于哪个控件弹出
                        .popupPosition(PopupPosition.Bottom) // 依附于控件的Postion
                        .hasShadowBg(false)
                        .offsetY(DimenExt.dpToPx(-8)).offsetX(DimenExt.dpToPx(-3))
                        .isDestroyOnDismiss(true).isCenterHorizontal(true)
                        .asCustom(PopupMultiAddDeviceView(requireContext())
                            .setOnListener(AddTypeListener(this@MachineFragment))
                            .setBubbleBgColor(ToastUtils.getColor(R.color.black_606))
                            .setArrowWidth(DimenExt.dpToPx(10))
                            .setArrowHeight(DimenExt.dpToPx(7))
                        ).show()
                } else {
                    ToastUtils.showToast(ToastUtils.getString(R.string.please_login))
                }
            }

        })

        // Registered through setDebouncedClickListener, which is imported here as
        // setOnClickListeners; the search screen is passed type 1.
        setOnClickListeners(mBind.titleDeviceSearch) {
            if (KeyValueStore.getMmkv().getBoolean("isLogin", false)) {
                // 创建 Bundle 并传递数据
                val bundle = Bundle().apply {
                    putInt("type", 1)
                }
                ToastUtils.startActivityWithBundle(
                    DeviceSearchActivity::class.java, bundle
                )

            } else {
                ToastUtils.showToast(ToastUtils.getString(R.string.please_login))
            }
        }
    }

}
