/*
 * Shows one tab of a device list as a paged, pull-to-refresh RecyclerView. The tab position picks
 * a status filter string, and that string is sent with every page request to the view model.
 * Results arrive through deviceEmsListData, which onRequestSuccess observes and appends to the
 * refresh layout, with 20 items per page. A repeating timer and onResume both refresh the list,
 * but only while the fragment is visible and the "isLogin" flag is set. Tapping a row opens one of
 * two screens with the item as JSON, and tapping the photo opens an image viewer.
 */
package com.example.smartgencloud.ui.main.devicefragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.api.ApiConfig
import storage.KeyValueStore
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.interval.Interval
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.ems.DeviceEmsInfoActivity
import com.example.smartgencloud.ui.ems.DeviceEmsMonitorActivity
import com.example.smartgencloud.ui.main.devicefragment.viewmodel.DeviceEmsListViewModel
import com.helper.ext.dpToPx
import com.helper.ext.getColor
import com.helper.ext.getDrawable
import com.helper.ext.getStringExt
import com.helper.ext.gone
import com.helper.ext.isEqual
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import com.helper.ext.showToast
import com.helper.ext.startActivity
import com.helper.ext.toJson
import com.lxj.xpopup.util.SmartGlideImageLoader
import dialog.BottomDialog
import me.jessyan.autosize.AutoSizeCompat
import state.LoadStatus
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * The fragment passed in is the lifecycle owner for the refresh timer when parentFragment is null.
 */
class DeviceEmsInfoFragment(fragment: Fragment) :
    BaseFragment<DeviceEmsListViewModel, LayoutBrvGrayBinding>() {


    var mFragment: Fragment = fragment
    /**
     * The no-argument constructor passes a new blank Fragment, so an instance created this way
     * binds its timer to that blank fragment when it has no parent.
     */
    constructor() : this(Fragment())

    companion object {
        // Only the position goes into the arguments bundle, where initView reads it back. The
        // fragment argument is kept in the field only.
        fun newInstance(position: Int, mFragment: Fragment): DeviceEmsInfoFragment {
            val fragment = DeviceEmsInfoFragment(mFragment)
            val args = Bundle()
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }

    private var position = 0
    private var status = ""
    private val interval: Interval = Interval(2, TimeUnit.MINUTES, 2)
    /**
     * Stays true until the first list result is observed, so onResume does not refresh before the
     * first load has finished.
     */
    private var isFirst: Boolean = true

    private fun initStartTime() {

        // Each tick refreshes only when the fragment is visible and logged in. life and
        // onlyResumed tie the timer to the parent, or to mFragment when there is no parent.
        interval.subscribe {
            if (isVisible) {
                if (KeyValueStore.store().getBoolean("isLogin", false)) {
                    mBind.brvSmartRefresh.refresh()
                }
            }
        }.start().life(parentFragment ?: mFragment).onlyResumed(parentFragment ?: mFragment)
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let { position = it.getInt("position") }
        // Maps the tab to a status filter. For example, position 1 sends "3", which matches the
        // running icon used in onBind. Position 0, or any position outside 0 to 5, keeps "".
        when (position) {
            0 -> status = ""
            1 -> status = "3"
            2 -> status = "4"
            3 -> status = "2"
            4 -> status = "1"
            5 -> status = "0"
        }
        mBind.brvSmartRefresh
            .onRefresh {
                // When logged out, the refresh is finished by hand so the header stops spinning.
                if (KeyValueStore.store().getBoolean("isLogin", false)) {
                    mViewModel.getDeviceEmsList(this.index, status)
                } else {
                    showToast(getStringExt(R.string.please_login))
                    mBind.brvSmartRefresh.finishRefresh()
                }

            }
            .onLoadMore {
                // Load-more skips the login check and asks for the page at the layout's current
                // index.
                mViewModel.getDeviceEmsList(this.index, status)
            }
        mBind.brvRecyItem
            .linear()
            //为RecyclerView设置分割线
            .divider() {
                setDivider(dpToPx(0.5f))
                setMargin(15, 15, true)
                setColor(getColor(R.color.gray_e2e))
            }
            .setup {

                //添加item布局，并设置点击事件
                addType<DeviceEmsInfoBean>(R.layout.item_home_device)
                onBind {
                    //绑定数据
                    val deviceEmsInfoBean = getModel<DeviceEmsInfoBean>()

                    val iv_device_photo =
                        findView<ImageView>(R.id.iv_device_item_photo)

                    val iv_device_state =
                        findView<ImageView>(R.id.iv_device_item_state)

                    findView<TextView>(R.id.tv_device_item_name)
                        .setText(deviceEmsInfoBean.name)

                    findView<TextView>(R.id.tv_device_item_address)
                        .setText(deviceEmsInfoBean.address)

                    val daytime = deviceEmsInfoBean.data_day
                    val totalTime = deviceEmsInfoBean.add_time

                    findView<TextView>(R.id.tv_device_item_daytime)
                        .setText(getStringExt(R.string.home_device_list_two) + daytime)

                    findView<TextView>(R.id.tv_device_item_totaltime)
                        .setText(getStringExt(R.string.home_device_list_three) + totalTime)


                    val tv_device_alarmnumber =
                        findView<TextView>(R.id.tv_device_item_alarm_number)

                    findView<TextView>(R.id.tv_device_item_status)



                    // The photo URL is baseUrl plus "uploads/gensetimg/" plus the image name. The
                    // placeholder drawable is shown while loading and if loading fails.
                    Glide.with(this@DeviceEmsInfoFragment)
                        .load(ApiConfig.instance.baseUrl + "uploads/gensetimg/" + deviceEmsInfoBean.image)
                        .placeholder(R.drawable.ic_device_home_list_img)
                        .error(R.drawable.ic_device_home_list_img)
                        .dontAnimate()
                        .into(iv_device_photo)

                    // With an image name, the viewer opens the remote URL. Without one, it shows
                    // the bundled placeholder drawable.
                    if (deviceEmsInfoBean.image != null) {
                        iv_device_photo.setDebouncedClickListener {
                            showImageDialog(
                                ApiConfig.instance.baseUrl + "uploads/gensetimg/" + deviceEmsInfoBean.image,
                                iv_device_photo
                            )

                        }
                    } else {
                        iv_device_photo.setDebouncedClickListener {
                            BottomDialog.DialogBuilder(context).isDestroyOnDismiss(true).asImageViewer(
                                iv_device_photo,
                                R.drawable.ic_device_home_list_img,
                                SmartGlideImageLoader()
                            ).show()
                        }

                    }

                    // The alarm badge is hidden when the count equals 0, and shown with the count
                    // otherwise.
                    if (!deviceEmsInfoBean.alarm_num.isEqual(0)) {
                        tv_device_alarmnumber.show()
                        tv_device_alarmnumber.text = deviceEmsInfoBean.alarm_num.toString()
                    } else {
                        tv_device_alarmnumber.gone()
                    }


                    // Status codes 0 to 3 pick the offline, shutdown, standby or running icon. Any
                    // other value leaves the icon as it was.
                    when (deviceEmsInfoBean.status) {
                        0 -> {
                            iv_device_state.setImageDrawable(getDrawable(R.drawable.device_state_offline))
                        }
                        1 -> {
                            iv_device_state.setImageDrawable(getDrawable(R.drawable.device_state_shutdown))
                        }
                        2 -> {
                            iv_device_state.setImageDrawable(getDrawable(R.drawable.device_state_standby))
                        }
                        3 -> {
                            iv_device_state.setImageDrawable(getDrawable(R.drawable.device_state_run))
                        }
                    }
                }
                onClick(R.id.ll_item_home_device) {
                    // The item token is saved under "EmsToke" before the monitor screen starts, so
                    // the token is already stored when that screen opens.
                    KeyValueStore.store().putString("EmsToke", getModel<DeviceEmsInfoBean>().token)
                    val info = Bundle()
                    info.putString("deviceInfo", getModel<DeviceEmsInfoBean>().toJson())
                    startActivity(DeviceEmsMonitorActivity::class.java, info)
                }

                onClick(R.id.ll_item_home_device_more) {
                    val info = Bundle()
                    info.putString("deviceInfo", getModel<DeviceEmsInfoBean>().toJson())
                    startActivity(DeviceEmsInfoActivity::class.java, info)
                }
            }
        // Starts the first load as soon as the view is set up, then starts the timer.
        onLoadRetry()

        initStartTime()
    }

    override fun onLoadRetry() {
        if (KeyValueStore.store().getBoolean("isLogin", false)) {
            // The first load always asks for page 1 with the current filter. When logged out, the
            // empty state is shown without a request.
            mViewModel.getDeviceEmsList(1, status, true)
        } else {
            mBind.brvSmartRefresh.showEmpty()
        }

    }

    /**
     * On failure, the empty state is shown, paging is closed and the error message appears in a
     * toast.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        mBind.brvSmartRefresh.showEmpty()
        mBind.brvSmartRefresh.finishRefreshWithNoMoreData()
        showToast(loadStatus.message)
    }

    override fun onRequestSuccess() {
        // The observer ends the current refresh or load-more with the returned page.
        mViewModel.deviceEmsListData.observe(this, Observer {
            val listData = it.list
            if (listData.isNullOrEmpty()) {
                // An empty result on page 1 shows the empty state. On later pages it only marks
                // that there is no more data.
                if (mBind.brvSmartRefresh.index.isEqual(1)) {
                    mBind.brvSmartRefresh.showEmpty()
                }
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                mBind.brvSmartRefresh.addData(it.list) {
                    // This check decides whether more pages exist. For example, total 45 gives
                    // ceil(2.25) = 3, so pages 1 and 2 allow load-more and page 3 ends it.
                    mBind.brvSmartRefresh.index < ceil(it.total / 20.0)
                }
            }
            isFirst = false
        })
    }

    override fun onResume() {
        super.onResume()
        //自适应
        AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        // Refreshes on return only after the first result has arrived, so it does not repeat the
        // load already started from initView.
        if (isVisible and !isFirst) {
            if (KeyValueStore.store().getBoolean("isLogin", false)) {
                mBind.brvSmartRefresh.refresh()
            }

        }

    }

    /**
     * Opens an image viewer for the given URL, anchored on the tapped view and destroyed when
     * dismissed.
     */
    fun showImageDialog(image: String, mImageView: ImageView) {
        BottomDialog.DialogBuilder(context).isDestroyOnDismiss(true).asImageViewer(mImageView, image, SmartGlideImageLoader())
            .show()
    }
}
