/*
 * Shows a guide list with pull-to-refresh and load-more turned off. Each row shows an entry's
 * name, and tapping that name opens WebViewActivity with the entry's desc and name. Rows come from
 * the view model's guideData, which is observed only after the list adapter is set up.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import android.widget.TextView
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.GuideBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel
import com.helper.ext.dp
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.startActivity as toStartActivity
import common.initToolbar

class GuideActivity : BaseActivity<MineViewModel, LayoutBrvGrayBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(
            title = getStringExt(R.string.mine_user_guide),
            onBack = { finish() },
            onRight = {},
            showBack = true
        )
        mBind?.brvSmartRefresh?.setEnableRefresh(false)?.setEnableLoadMore(false)
        mBind?.brvRecyItem?.linear()?.divider {
            setColor(getColorExt(R.color.gray_e2e))
            //直接设置具体数值
            setDivider(0.5f.dp)
            setMargin(15,15,true)
            endVisible = true
        }?.setup {
           // Only GuideBean models get a row layout here, so guideData must hold GuideBean items.
           addType<GuideBean>(R.layout.item_device_text)
            onBind {
                val data = getModel<GuideBean>()
                findView<TextView>(R.id.tv_item_device_info_title).text =  data.name
            }
            // The click is tied to the title view, so taps elsewhere on the row do nothing.
            onClick(R.id.tv_item_device_info_title) {
                val data = getModel<GuideBean>()
                val bundle = Bundle()
                // The desc field is sent under the "url" key, so the web page loads whatever text
                // desc holds.
                bundle.putString("url", data.desc)
                bundle.putString("title", data.name)
                toStartActivity(
                    WebViewActivity::class.java,
                    bundle
                )
            }
        }
        // Each emission replaces the whole list rather than appending to it.
        mViewModel?.guideData?.observe(this) {
            mBind?.brvRecyItem?.models = it
        }
    }

}
