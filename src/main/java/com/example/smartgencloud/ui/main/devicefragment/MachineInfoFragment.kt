/*
 * Shows one tab of a paged device list: the "position" argument picks a gentype, and each refresh
 * or load-more asks DeviceListViewModel for the refresh layout's current page of that type.
 * initView wires the list rows and then calls onLoadRetry for the first load, which only runs when
 * the stored "isLogin" flag is true. The observer added in onRequestSuccess appends each delivered
 * page and decides whether more pages remain. Tapping a row opens MultiMonitorActivity with that
 * row as JSON. onResume reloads from page one once data has arrived at least once.
 */
package com.example.smartgencloud.ui.main.devicefragment

import android.os.Bundle
import app.api.ApiConfig
import storage.mmkv
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.spannable.span.ColorSpan
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.ParallelDeviceBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.machine.MultiMonitorActivity
import com.example.smartgencloud.ui.main.devicefragment.viewmodel.DeviceListViewModel
import com.helper.ext.getColorExt as colorOf
import com.helper.ext.dp
import com.helper.ext.isEqual
import com.helper.ext.showToast
import com.helper.ext.getStringExt as stringOf
import com.helper.ext.toJson
import com.helper.ext.startActivity as toStartActivity
import com.drake.spannable.addSpan
import com.drake.spannable.setSpan
import state.LoadStatus
import me.jessyan.autosize.AutoSizeCompat
import android.widget.ImageView
import android.widget.TextView

/**
 * Description: 设备管理
 */

class MachineInfoFragment : BaseFragment<DeviceListViewModel, LayoutBrvGrayBinding>() {
    /**
     * position is read from the arguments; gentype is derived from it and keeps its default of 1
     * for any position other than 0 or 1; isFirst stays true until the observer first fires.
     */
    private var position = 0
    private var gentype = 1
    private var isFirst = true

    companion object {
        /**
         * The tab index is stored under "position", the same key initView reads back.
         */
        fun newInstance(position: Int): MachineInfoFragment {
            return MachineInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let { bundle: Bundle ->
            position = bundle.getInt("position")
        }

        // Example: position 1 gives gentype 2, while position 3 keeps gentype 1.
        gentype = when (position) {
            0 -> 1
            1 -> 2
            else -> gentype
        }

        // Refresh and load more make the same call, passing the layout's own page index, so the
        // layout decides which page is requested.
        mBind.brvSmartRefresh.onRefresh { mViewModel.getParallelDeviceList(index, gentype) }
            .onLoadMore { mViewModel.getParallelDeviceList(index, gentype) }

        mBind.brvRecyItem.linear()
            .divider {
                setColor(colorOf(R.color.gray_e2e))
                setDivider(0.5f.dp)
                setMargin(15, 15, dp = true)
            }
            .setup {
                addType<ParallelDeviceBean.ParallelDeviceInfoBean>(R.layout.item_home_device_machine)
                onBind {
                    val data = getModel<ParallelDeviceBean.ParallelDeviceInfoBean>()
                    val machiPhoto = findView<ImageView>(R.id.iv_device_machine_item_photo)
                    val machiStatusOne = findView<TextView>(R.id.tv_device_machine_item_status_one)
                    val machiStatusTwo = findView<TextView>(R.id.tv_device_machine_item_status_two)
                    val machiStatusThree = findView<TextView>(R.id.tv_device_machine_item_status_three)
                    val machiStatusFour = findView<TextView>(R.id.tv_device_machine_item_status_four)

                    // The image URL is the API base URL followed by the row's mmimg path; the same
                    // drawable is shown while loading and on failure.
                    Glide.with(this@MachineInfoFragment).load(ApiConfig.instance.getBaseUrl() + data.mmimg).placeholder(R.drawable.ic_device_home_list_img).error(R.drawable.ic_device_home_list_img).dontAnimate().into(machiPhoto)

                    // Each label gets a tab and its count appended in its own color: red, green,
                    // then gray for the last two.
                    machiStatusOne.text = stringOf(R.string.home_device_three).addSpan(("\t" + data.baojing).setSpan(ColorSpan(colorOf(R.color.red_ff4))))
                    machiStatusTwo.text = stringOf(R.string.home_device_two).addSpan(("\t" + data.yunxing).setSpan(ColorSpan(colorOf(R.color.green_52c))))
                    machiStatusThree.text = stringOf(R.string.home_device_four).addSpan(("\t" + data.daiji).setSpan(ColorSpan(colorOf(R.color.gray_818))))
                    machiStatusFour.text = stringOf(R.string.home_device_five).addSpan(("\t" + data.lixian).setSpan(ColorSpan(colorOf(R.color.gray_818))))
                }
                onClick(R.id.ll_item_home_device_machine) {
                    val data2 = getModel<ParallelDeviceBean.ParallelDeviceInfoBean>()
                    val bundle = Bundle().apply {
                        // The row is serialized to JSON under "data" for the next screen.
                        putString("data", data2.toJson())
                    }
                    toStartActivity(MultiMonitorActivity::class.java, bundle)
                }
            }
        onLoadRetry()
    }

    override fun onLoadRetry() {
        // The initial load always requests page 1 and is skipped entirely when the login flag is
        // missing or false.
        if (mmkv().getBoolean("isLogin", false)) mViewModel.getParallelDeviceList(1, gentype, true)
    }

    override fun onRequestEmpty(loadStatus: LoadStatus) {
        showEmptyUi()
        showToast(loadStatus.errorMessage())
    }

    override fun onRequestSuccess() {
        mViewModel.parallelDeviceListData.observe(this) { data: ParallelDeviceBean ->
            showSuccessUi()
            val dataList: MutableList<*>? = data.list
            // An empty page shows the empty view only on page 1; on later pages it just ends
            // load-more.
            if (dataList == null || dataList.isEmpty()) {
                if (isEqual(mBind.brvSmartRefresh.index, 1))
                    mBind.brvSmartRefresh.showEmpty()
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                mBind.brvSmartRefresh.addData(data.list) {
                    // Assumes 20 rows per page: total 45 gives ceil(2.25) = 3, so more loads are
                    // allowed while index is 1 or 2 and stop at 3.
                    val ceil = kotlin.math.ceil(data.total / 20.0).toInt()
                    mBind.brvSmartRefresh.index < ceil
                }
            }

            isFirst = false
        }
    }

    override fun onResume() {
        super.onResume()
        AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        // The refresh waits until the first page has arrived, so resuming right after creation
        // doesn't repeat the initial load.
        if (isVisible and !isFirst) {
            if (mmkv().getBoolean("isLogin", false)) {
                mBind.brvSmartRefresh.refresh()
            }
        }
    }
}
