/*
 * Shows a paged, refreshable list of matter items for one status tab and opens a detail screen
 * when a row is tapped. Refresh, load-more and retry all call the view model's getMatterList.
 * Results arrive through matterListData, which is observed once the base class reports success,
 * and each page is appended with a check on how many pages remain. The status string picks both
 * the query and which user field fills each row. lazyLoadData starts the first load and clears
 * fist, and after that every onResume refreshes the whole list.
 */
package com.example.smartgencloud.ui.message

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.MatterListBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.message.viewmodel.MatterViewModel
import com.helper.ext.dp
import com.helper.ext.dpToPxFloat as dpf
import com.helper.ext.getColorExt
import com.helper.ext.getDrawableExt
import com.helper.ext.getStringExt
import com.helper.ext.toast as showToast
import com.helper.ext.toJson
import com.helper.ext.startActivity as toStartActivity
import com.noober.background.drawable.DrawableCreator
import kotlin.math.ceil
import com.bumptech.glide.load.MultiTransformation
import state.LoadStatus

class MatterListFragment : BaseFragment<MatterViewModel, LayoutBrvGrayBinding>() {

    /**
     * Stays "0" when there are no arguments; when arguments exist, getInt also gives 0 for a
     * missing key.
     */
    private var status: String = "0"

    /**
     * Stays true until the first lazy load, so onResume does not refresh before any data has been
     * requested.
     */
    var fist = true

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            status = it.getInt("status").toString()
        }

        // index is the refresh layout's own page counter, so refresh and load-more both request
        // whatever page it holds at that moment.
        mBind.brvSmartRefresh.onRefresh {
            mViewModel.getMatterList(index, status)
        }.onLoadMore { mViewModel.getMatterList(index, status) }

        mBind.brvRecyItem.linear()
            .divider {
                setDivider(0.5f.dp)
                setColor(R.color.gray_e2e.getColorExt())
                setMargin(15, 15, true)
            }
            .setup {
                addType<MatterListBean.ListData>(R.layout.item_home_matter)
                onBind {
                    val model = getModel<MatterListBean.ListData>()
                    val tvDeviceName = findView<TextView>(R.id.tv_matter_device_name)
                    val tvUserName = findView<TextView>(R.id.tv_matter_user_name)
                    val tvItemStatus = findView<TextView>(R.id.tv_matter_item_status)
                    val ivPhoto = findView<ImageView>(R.id.iv_matter_item_photo)

                    tvDeviceName.text = model.gsname ?: ""
                    // Status "0" shows ruserid and status "1" shows cuserid; a null id leaves the
                    // text untouched.
                    when (status) {
                        "0" -> {
                            //归属
                            model.ruserid?.let { tvUserName.text = it }
                        }
                        "1" -> {
                            //抄送
                            model.cuserid?.let { tvUserName.text = it }
                        }
                    }

                    // The URL is the API base URL, then the uploads/gensetimg/ folder, then the
                    // file name; the default device icon is used while loading, on error and when
                    // there is no image name.
                    if (model.gsimg != null) {
                        Glide.with(this@MatterListFragment)
                            .load(ApiConfig.baseUrl + "uploads/gensetimg/" + model.gsimg)
                            .transform(MultiTransformation(CenterCrop(), RoundedCorners(8)))
                            .placeholder(R.drawable.ic_device_home_list_img)
                            .error(R.drawable.ic_device_home_list_img)
                            .into(ivPhoto)
                    } else {
                        ivPhoto.setImageDrawable(R.drawable.ic_device_home_list_img.getDrawableExt())
                    }

                    // Status codes map to labels out of numeric order: 2 uses the "three" string
                    // in red, 1 uses "one" in green, and 0 uses "two" on a yellow background with
                    // no text color set.
                    when (model.status) {
                        2 -> {
                            tvItemStatus.text = R.string.home_matter_status_three.getStringExt()
                            tvItemStatus.setTextColor(R.color.red_ff4.getColorExt())
                            tvItemStatus.background = DrawableCreator.Builder()
                                .setShape(DrawableCreator.Shape.Rectangle)
                                .setSolidColor(R.color.red_1aff4.getColorExt())
                                .setCornersRadius(2.dpf)
                                .build()
                        }
                        1 -> {
                            tvItemStatus.text = R.string.home_matter_status_one.getStringExt()
                            tvItemStatus.setTextColor(R.color.green_52c.getColorExt())
                            tvItemStatus.background = DrawableCreator.Builder()
                                .setShape(DrawableCreator.Shape.Rectangle)
                                .setSolidColor(R.color.green_1a52c.getColorExt())
                                .setCornersRadius(2.dpf)
                                .build()
                        }
                        0 -> {
                            tvItemStatus.text = R.string.home_matter_status_two.getStringExt()
                            tvItemStatus.background = DrawableCreator.Builder()
                                .setShape(DrawableCreator.Shape.Rectangle)
                                .setSolidColor(R.color.yellow_1afaa.getColorExt())
                                .setCornersRadius(2.dpf)
                                .build()
                        }
                    }
                }

                // The whole row model is serialized to JSON under "info" and passed to
                // MatterInfoActivity.
                onClick(R.id.ll_matter_item) {
                    val model = getModel<MatterListBean.ListData>()
                    val bundle = Bundle().apply {
                        putString("info", model.toJson())
                    }

                    toStartActivity(MatterInfoActivity::class.java, bundle)
                }
            }
    }

    override fun lazyLoadData() {
        onLoadRetry()
        fist = false
    }

    override fun onLoadRetry() {
        // A retry always asks for page 1, whatever page the list has reached.
        mViewModel.getMatterList(1, status, true)
    }

    /**
     * A failed request switches the list to its empty state and toasts the error message.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        mBind.brvSmartRefresh.showEmpty()
        loadStatus.errorMessage.showToast()
    }

    override fun onRequestSuccess() {
        mViewModel.matterListData.observe(this) {
            mBind.brvSmartRefresh.showContent()
            // An empty page shows the empty state and stops further load-more.
            if (it.list.isNullOrEmpty()) {
                mBind.brvSmartRefresh.showEmpty()
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                mBind.brvSmartRefresh.addData(it.list) {
                    // More pages exist while the current index is below the total divided by 20,
                    // rounded up. For example, a total of 45 gives ceil(2.25) = 3, so load-more
                    // stops after page 3.
                    mBind.brvSmartRefresh.index < ceil(it.total / 20.0)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first load comes only from lazyLoadData; later resumes reload from the top.
        if (!fist)
            mBind.brvSmartRefresh.refresh()
    }

    companion object {
        /**
         * The status is stored as an Int here; initView turns it into the string used for the
         * query and the row binding.
         */
        fun newInstance(status: Int): MatterListFragment {
            return MatterListFragment().apply {
                arguments = Bundle().apply {
                    putInt("status", status)
                }
            }
        }
    }
}
