/*
 * Lists the cloud servers saved as JSON under "userCloud" in MMKV and marks the one equal to the
 * saved selection "userCloudCheck". If no selection is stored, a default entry with the app name,
 * a fixed vendor URL and port "8083" counts as selected. Tapping a row saves it as the selection,
 * points ApiConfig at its URL and port, and closes the screen. Long-pressing a row opens a bottom
 * menu that either opens CloudAddActivity with the entry or deletes it. Once initView has
 * finished, each onResume reloads the list from storage.
 */
package com.example.smartgencloud.ui.login

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CloudManageBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.login.viewmodel.LoginViewModel
import com.google.gson.reflect.TypeToken
import com.helper.ext.dp as dpToPx
import com.helper.ext.dpToPxFloat
import com.helper.ext.dp as dpToPxOffset
import com.helper.ext.getColorExt as getColor
import com.helper.ext.getStringExt as getString
import com.helper.ext.gone
import com.helper.ext.gson
import com.helper.ext.startActivity
import com.helper.ext.toJson
import com.noober.background.drawable.DrawableCreator
import storage.KeyValueStore
import common.ToolbarBinder
import dialog.BottomDialog

/*
    云服务器
 */
class CloudManageActivity : BaseActivity<LoginViewModel, LayoutBrvGrayBinding>() {

    /**
     * Backs the adapter's rows. The delete handler removes the entry from whichever list this
     * field holds at that moment, then saves that list back under "userCloud".
     */
    lateinit var list: ArrayList<CloudManageBean>
    /**
     * Stops onResume from reloading until initView has set up the adapter. Nothing sets it back to
     * false.
     */
    var isFirst: Boolean = false

    override fun initView(savedInstanceState: android.os.Bundle?) {

        ToolbarBinder.bind(
            mToolbar,
            R.string.login_server_one.getString(),
            icCenterText1 = R.drawable.ic_home_device_add,
            onLeftClick = { finish() },
            onCenterText1Click = {
                 startActivity(CloudAddActivity::class.java)
            },
            showBottomLine = true
        )

        // decodeString returns null when nothing is stored, and toString turns that into the text
        // "null", which Gson reads as a null list, so an empty list is used instead.
        list = gson().fromJson<ArrayList<CloudManageBean>>(
            KeyValueStore.mmkv().decodeString("userCloud").toString(),
            object :

               TypeToken<ArrayList<CloudManageBean>>() {
            }.type
        ) ?: ArrayList()
        // The current selection is read once, here. Every equality check in onBind and onLongClick
        // compares against this value, so CloudManageBean equality decides which row is marked.
        val bean = gson().fromJson(
            KeyValueStore.mmkv().decodeString(
                "userCloudCheck",
                CloudManageBean(R.string.app_name.getString()+"("+R.string.set_mine_cloud_zh.getString()+")", "https://www.vendorserver.example", "8083").toJson()
            ).toString(), CloudManageBean::class.java
        )

        // Refresh and load-more are both switched off, because the rows come only from local
        // storage.
        mBind.brvSmartRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        mBind.brvRecyItem.linear().divider {
            setDivider(0.5f.dpToPxFloat())
            setColor(R.color.gray_e2e.getColor())
            startVisible = true
        }.setup {
            addType<CloudManageBean>(R.layout.item_home_matter)
            onBind {
                val itemData = getModel<CloudManageBean>()

                // 设备图标
                val mTvItemPhoto = findView<View>(R.id.iv_matter_item_photo)
                // The icon view in the shared item layout is hidden, since server rows have no
                // picture.
                mTvItemPhoto.gone()
                // 设备名称
                val mTvDeviceName = findView<TextView>(R.id.tv_matter_device_name)
                // 设备账号
                val mTvUserName = findView<TextView>(R.id.tv_matter_user_name)
                // 设备状态
                val mTvItemStatus = findView<TextView>(R.id.tv_matter_item_status)
                // 服务器名称
                mTvDeviceName.text = itemData.one
                // 服务器URL
                mTvUserName.text = itemData.two
                // Only the row equal to the selection gets the status text and the yellow rounded
                // background. The else branch clears both, because recycled views would otherwise
                // keep the marker from an earlier binding.
                if (itemData == bean) {
                    mTvItemStatus.text = R.string.home_company_three_one.getString()
                    mTvItemStatus.background =
                        DrawableCreator.Builder()
                            .setShape(DrawableCreator.Shape.Rectangle)
                            .setSolidColor(R.color.yellow_1afaa.getColor())
                            .setCornersRadius(2.dpToPx().toFloat())
                            .build()
                } else {
                    mTvItemStatus.text = ""
                    mTvItemStatus.background = null
                }
            }

            onClick(R.id.ll_matter_item) {
                val itemData = getModel<CloudManageBean>()
                KeyValueStore.mmkv().encode("userCloudCheck", itemData.toJson())
                ApiConfig.setBaseUrl(itemData.two+":"+itemData.three+"/")
                finish()
            }
            onLongClick(R.id.ll_matter_item,) {

                val itemData = getModel<CloudManageBean>()

                // 根据服务器类型决定可选的操作
                val list = if (itemData.two.contains("vendorserver")) {
                    arrayOf(R.string.home_device_set_four.getString())
                } else if (itemData == bean) {
                    arrayOf(R.string.device_monitor_realtime_eleven.getString())
                } else {
                    arrayOf(R.string.device_monitor_realtime_eleven.getString(),R.string.home_device_set_four.getString())
                }
                BottomDialog.DialogBuilder(this@CloudManageActivity)
                    .cancelable(true)
                    .anchor(itemView)
                    .shadow(false)
                    .maxHeight(130.dpToPxOffset())
                    .roundCorner(true)
                    .setItems(list, null) { _, item ->
                        if (item == R.string.device_monitor_realtime_eleven.getString()) {
                            // CloudAddActivity receives the whole entry as JSON under the "info"
                            // key.
                            val bundle = android.os.Bundle()
                            bundle.putString("info", itemData.toJson())
                            startActivity(CloudAddActivity::class.java, bundle)
                        } else if (item == R.string.home_device_set_four.getString()) {
                            // 删除云服务器，并更新数据
                            this@CloudManageActivity.list.remove(itemData)
                            KeyValueStore.mmkv().encode("userCloud",this@CloudManageActivity.list.toJson())
                            // Storage is updated before the adapter is told which row went away.
                            // The row is identified by modelPosition, the item's index in the
                            // models.
                            mBind.brvRecyItem.bindingAdapter.notifyItemRemoved(modelPosition)
                        }
                    }
                    .show()

            }

        }.models = list
        isFirst = true

    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            // Repeats initView's parsing, so changes saved under "userCloud" while another screen
            // was open appear when the user returns. If nothing is stored, the list is empty.
            list = gson().fromJson<ArrayList<CloudManageBean>>(
                KeyValueStore.mmkv().decodeString("userCloud").toString(),
                object :

                    TypeToken<ArrayList<CloudManageBean>>() {
                }.type
            ) ?: ArrayList()
            mBind.brvRecyItem.models = list
        }
    }
}
