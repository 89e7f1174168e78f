/*
 * A bottom popup for choosing a permission type (1 for built-in, 2 for custom) and, for custom,
 * one role from a single-select list, then handing the choice to a listener. onCreate fills the
 * list from role, pre-fills roleType, roleId and roleStr from the JSON in info, and wires the
 * radio group and buttons. Those three fields are the state that confirm reports. setOnClick must
 * be called before confirm is tapped, because clickListener is lateinit.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.CompanyPersonBean
import com.example.smartgencloud.data.response.DeviceAddBean
import com.helper.ext.dp
import com.helper.ext.dp as dpFloat
import com.helper.ext.getColor
import com.helper.ext.getStringExt as getString
import com.helper.ext.gson
import com.helper.ext.invisible
import com.helper.ext.isEqual
import com.helper.ext.setDebouncedClickListener as onDebouncedClick
import com.helper.ext.show
import com.lxj.xpopup.core.BottomPopupView

/**
 * 底部弹窗：选择人员的权限类型和角色
 */
class PopupCompanyPersonView(
    private val info: String,
    private val role: ArrayList<DeviceAddBean>,
    context: Context,
) : BottomPopupView(context) {

    /**
     * Stays 0 on confirm if info is blank and no radio button changes.
     */
    var roleType = 0//权限类型
    var roleId = 0//角色Id
    var roleStr = ""
    lateinit var more: RecyclerView
    lateinit var clickListener: ClickListener
    lateinit var person: CompanyPersonBean.PersonData

    interface ClickListener {
        fun onConfirm(roleType: Int, roleId: Int, roleStr: String)
    }

    override fun getImplLayoutId(): Int = R.layout.layout_popup_company_person

    override fun getMaxHeight(): Int = dp(350)

    override fun dismiss() {
        super.dismiss()
        // Only the list's checks are cleared. roleId and roleStr keep their last values, so onBind
        // re-checks that role if the popup is shown again.
        more.bindingAdapter.checkedAll(false)//关闭之后取消所有item的选中
    }

    override fun onCreate() {
        //标题
        val title = findViewById<TextView>(R.id.tv_popup_company_person_title)
        title.text = getString(R.string.home_company_one_three)
        val rg = findViewById<RadioGroup>(R.id.rg_popup_company_person_type)
        //单选-全部权限
        val builtIn = findViewById<RadioButton>(R.id.rb_popup_company_person_one)
        //单选-自定义权限
        val diy = findViewById<RadioButton>(R.id.rb_popup_company_person_two)
        //自定义权限
        more = findViewById(R.id.brv_popup_company_person_more)
        more.linear().divider {
            setDivider(dpFloat(0.5f))
            setColor(getColor(R.color.gray_e2e))
            endVisible = true
        }.setup {
            singleMode = true
            addType<DeviceAddBean>(R.layout.item_company_person_check)
            onBind {
                val item = getModel<DeviceAddBean>()
                // Marks the row matching the preset or last-clicked roleId as checked whenever it
                // is bound, such as when it scrolls into view.
                if (item.id.isEqual(roleId))
                    setChecked(modelPosition, true)
            }
            onClick(R.id.ll_item_company_person) {
                val model = getModel<DeviceAddBean>()
                // Tapping a checked row unchecks it, but roleId and roleStr keep its values. In
                // singleMode, checking a new row unchecks the old one through onChecked.
                model.checked = !model.checked
                setChecked(layoutPosition, model.checked)
                if (model.checked) {
                    roleId = model.id
                    roleStr = model.name
                }
            }

            //选中状态改变
            onChecked { position, checked, _ ->
                val model = getModel<DeviceAddBean>(position)
                // Keeps the model's flag in sync when singleMode unchecks another row.
                model.checked = checked
                model.notifyChange()
            }
        }.models = role

        //设置默认选中的状态
        if (info.isNotBlank()) {
            person = gson.fromJson(info, CompanyPersonBean.PersonData::class.java)
            roleType = person.type
            roleId = person.roleid
            roleStr = person.rolename
            // Type 1 selects built-in. Any other type selects custom and shows the list.
            if (roleType.isEqual(1))
                builtIn.isChecked = true
            else {
                diy.isChecked = true
                more.show()
            }
        }


        //权限类型选择
        rg.setOnCheckedChangeListener { _, _ ->
            roleType = if (!diy.isChecked) {
                more.invisible()
                1
            } else {
                more.show()
                2
            }
        }

        //取消
        findViewById<View>(R.id.tv_popup_company_person_cancel).onDebouncedClick {
            dismiss()
        }
        //确定
        findViewById<TextView>(R.id.tv_popup_company_person_confirm).setOnClickListener {
            // The callback runs after the popup closes, so it reports the fields rather than the
            // list's cleared checks.
            dismissWith { clickListener.onConfirm(roleType, roleId, roleStr) }
        }
    }

    fun setOnClick(click: ClickListener) {
        this.clickListener = click
    }
}
