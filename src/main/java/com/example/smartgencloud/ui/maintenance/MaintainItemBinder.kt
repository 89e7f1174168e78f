/*
 * Fills one maintenance row from its MaintainDataBean with five title/content pairs. The first
 * four pairs join day and hour values, and the fifth shows the item's status as coloured text. The
 * binder also reveals the more icon when the cached "devicePerms" list holds "genset:update". That
 * icon is the view MaintainMoreClick is attached to.
 */
package com.example.smartgencloud.ui.maintenance

import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.MaintainBean
import com.helper.ext.getColorExt
import com.helper.ext.getGson
import com.helper.ext.getStringExt
import com.helper.ext.isEqual as isEqualTo
import com.helper.ext.show
import storage.mmkv as getMmkv

/**
 * Binds one maintenance item row; the more menu's status entry is set when its icon is tapped
 * (MaintainMoreClick).
 */
internal class MaintainItemBinder : Function1<BindingAdapter.BindingViewHolder, Unit> {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val bean = holder.getModel<MaintainBean.MaintainDataBean>()

        val tvName = holder.findView<TextView>(R.id.tv_mainte_item_name)
        val tvOneTitle = holder.findView<TextView>(R.id.tv_mainte_item_one_title)
        val tvOneContent = holder.findView<TextView>(R.id.tv_mainte_item_one_content)
        val tvTwoTitle = holder.findView<TextView>(R.id.tv_mainte_item_two_title)
        val tvTwoContent = holder.findView<TextView>(R.id.tv_mainte_item_two_content)
        val tvThreeTitle = holder.findView<TextView>(R.id.tv_mainte_item_three_title)
        val tvThreeContent = holder.findView<TextView>(R.id.tv_mainte_item_three_content)
        val tvFourTitle = holder.findView<TextView>(R.id.tv_mainte_item_four_title)
        val tvFourContent = holder.findView<TextView>(R.id.tv_mainte_item_four_content)
        val tvFiveTitle = holder.findView<TextView>(R.id.tv_mainte_item_five_title)
        val tvFiveContent = holder.findView<TextView>(R.id.tv_mainte_item_five_content)

        // The fifth pair is made visible on every bind, before its text and colour are set below.
        tvFiveTitle.show()
        tvFiveContent.show()

        val ivMainteMore = holder.findView<ImageView>(R.id.iv_mainte_more)
        // The permission JSON is read from mmkv and parsed again on each bind. Without the
        // permission, this branch leaves the icon as it already is.
        if (getGson().fromJson(getMmkv().decodeString("devicePerms"), ArrayList<String>().javaClass)
                .contains("genset:update")
        ) {
            ivMainteMore.show()
        }

        tvName.text = bean.itemname
        tvOneTitle.text = getStringExt(R.string.device_info_maintain_one_one)
        // The cycle pair puts days with the day label, then hours. For example, cycleday 30 and
        // cyclehours 500 give "30" + day label + "/500h".
        tvOneContent.text =
            "${bean.cycleday}${getStringExt(R.string.device_info_maintain_add_day)}/${bean.cyclehours}h"
        tvTwoTitle.text = getStringExt(R.string.device_info_maintain_one_two)
        // The recent and next pairs add no day label, only "<day>/<hours>h".
        tvTwoContent.text = "${bean.recentday}/${bean.recenthours}h"
        tvThreeTitle.text = getStringExt(R.string.device_info_maintain_one_three)
        // Same day-label layout as the cycle pair, using the ahead values.
        tvThreeContent.text =
            "${bean.aheadday}${getStringExt(R.string.device_info_maintain_add_day)}/${bean.aheadhours}h"
        tvFourTitle.text = getStringExt(R.string.device_info_maintain_one_four)
        tvFourContent.text = "${bean.nextday}/${bean.nexthours}h"
        tvFiveTitle.text = getStringExt(R.string.device_info_maintain_one_five)

        // The fifth row shows the item's current status
        if (bean.itemstatus isEqualTo 0) {
            tvFiveContent.setTextColor(getColorExt(R.color.orange_cced))
            tvFiveContent.text = getStringExt(R.string.device_info_maintain_one_six)
        } else {
            tvFiveContent.setTextColor(getColorExt(R.color.green_cc00a))
            tvFiveContent.text = getStringExt(R.string.device_info_maintain_one_seven)
        }
    }
}
