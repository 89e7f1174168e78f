/*
 * Shows a bottom popup listing departments, lets the user pick one, and reports the chosen id and
 * name when the user confirms. onCreate starts the selection from the given id and name, binds the
 * list in single-check mode, and wires the cancel and confirm buttons. Item clicks update
 * departmentId and departmentStr. Confirm then passes them to clickListener, so setOnClick must be
 * called before confirm is tapped.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.CompanyDeptData
import com.helper.ext.setDebouncedClickListener as clickNoRepeat
import com.helper.ext.dp as dp2px
import com.helper.ext.getStringExt
import com.helper.ext.isEqual
import com.helper.ext.show
import com.lxj.xpopup.core.BottomPopupView

/**
 * 人员管理-部门选择
 */
class PopupCompanyPersonDeptView(
    private val dId:Int,
    private val dName:String,
    private val navList:ArrayList<CompanyDeptData>,
    context: Context
) : BottomPopupView(context) {

    lateinit var more:RecyclerView
    /**
     * Current selection. onCreate seeds it from dId, and it changes only when an item becomes
     * checked.
     */
    var departmentId = 0
    var departmentStr:String = ""

    /**
     * 获取布局
     */
    override fun getImplLayoutId(): Int = R.layout.layout_popup_company_dept

    /**
     * 最大高度为350dp
     */
    override fun getMaxHeight(): Int = dp2px(350)

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_popup_company_person_title).text = getStringExt(R.string.home_company_one_two)
        more = findViewById(R.id.brv_popup_company_dept_more)
        departmentId = dId
        departmentStr = dName
        iterationBrvAll(more,navList)
        findViewById<View>(R.id.tv_popup_company_person_cancel).clickNoRepeat{
            dismiss()
        }
        findViewById<TextView>(R.id.tv_popup_company_person_confirm).setOnClickListener {
            dismissWith {
                // Runs after the popup finishes dismissing. If setOnClick was never called, the
                // lateinit listener throws here.
                clickListener.onDeptSelected(departmentId,departmentStr)
            }
        }
    }

    private fun iterationBrvAll(view: RecyclerView, list: ArrayList<CompanyDeptData>) {
        view.linear().setup {
            // Single mode: checking one item unchecks any other checked item.
            singleMode = true
            addType<CompanyDeptData>(R.layout.item_company_person_dept)
            onBind {
                val result = getModel<CompanyDeptData>()
                // Items after the first are indented by depth times 20dp, so depth 2 gives 40dp of
                // left padding, and they show the branch icon.
                if (result.itemPosition>0){
                    findView<LinearLayout>(R.id.ll_item_company_person_dept_item).setPadding(dp2px(result.itemDepth * 20), 0, 0, 0)
                    findView<View>(R.id.iv_company_dept_one).show()
                }

                // Each bind re-checks the item whose id matches the current selection, so the
                // preselected row appears checked.
                if (isEqual(result.id, departmentId)) {
                    setChecked(result.itemPosition, true)
                }
            }
            onClick(R.id.ll_item_company_person_dept_item,R.id.tv_company_dept_two){
                val result = getModel<CompanyDeptData>()
                result.checked = !result.checked // 点击反转状态
                // Unchecking leaves departmentId unchanged, so confirm still reports the last
                // checked department.
                if (result.checked){
                    departmentId = result.id
                    departmentStr = result.name
                }
                setChecked(result.itemPosition, result.checked) // 更新某个位置子项选中状态
            }
            // Copies the check state into the model and refreshes its binding, including items
            // unchecked by single mode.
            onChecked { position, checked, allChecked ->
                val model = getModel<CompanyDeptData>(position)
                model.checked = checked
                model.notifyChange()
            }
        }.models = list
    }

    /**
     * 点击事件
     */
    lateinit var clickListener:DeptSelectListener
    fun interface DeptSelectListener{
        fun onDeptSelected(departmentId: Int, departmentName:String)
    }
    fun setOnClick(click: DeptSelectListener){
        clickListener = click
    }
}
