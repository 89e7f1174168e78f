/*
 * Shows a company's staff as a paged, refreshable list. initView sets up the toolbar (its search
 * icon opens the person search screen), ties both pull-to-refresh and load-more to the view
 * model's person-list request, and binds each row's name, department and avatar. onRequestSuccess
 * observes personListData and appends each returned page to the list. onResume calls refresh every
 * time the screen becomes visible, so the list reloads after returning from the search or detail
 * screens.
 */
package com.example.smartgencloud.ui.company

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CompanyPersonBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.example.smartgencloud.ui.widget.CustomToolBar
import com.helper.ext.dp
import com.helper.ext.getColorExt
import com.helper.ext.getDrawableExt
import com.helper.ext.getStringExt
import com.helper.ext.isEqual
import com.helper.ext.toJson
import com.helper.ext.startActivity as toStartActivity
import kotlin.math.ceil
import com.bumptech.glide.load.MultiTransformation
import common.initToolbar
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * 企业人员列表
 */
class CompanyPersonActivity : BaseActivity<CompanyManageViewModel, LayoutBrvGrayBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(
            getStringExt(R.string.home_company_one),
            rightIcon = R.drawable.ic_home_device_search,
            onBack = { finish() },
            innerRightAction = OpenSearchAction,
            isTitleBold = true
        )

        // Refresh and load-more send the same request. The page to fetch comes from the refresh
        // layout's own index, not from a separate counter.
        mBind.brvSmartRefresh.onRefresh {
            // 下拉刷新
            mViewModel.getCompanyPersonList(index)
        }.onLoadMore {
            // 加载更多
            mViewModel.getCompanyPersonList(index)
        }

        mBind.brvRecyItem.linear().divider(DividerDecorator).setup {
            addType<CompanyPersonBean.PersonData>(R.layout.item_home_matter)
            // 处理条目点击事件
            onClick(R.id.ll_matter_item, PersonClickHandler)
            onBind {
                val model = getModel<CompanyPersonBean.PersonData>()
                val ivPhoto = findView<ImageView>(R.id.iv_matter_item_photo)
                val tvUserName = findView<TextView>(R.id.tv_matter_device_name)
                // The title below shows "username-name" when name is non-empty, for example
                // "zhang" and "Zhang San" give "zhang-Zhang San". With an empty name it shows the
                // username alone.
                val tvRoomName = findView<TextView>(R.id.tv_matter_user_name)
                //获取姓名与所属部门展示
                tvUserName.text =
                    if (model.name.isNotEmpty()) {
                        "${model.username}-${model.name}"
                    } else model.username
                tvRoomName.text = model.departmentname

                //获取头像，为空显示默认
                run {
                    // A null or empty photo resets the row to the default avatar, so a recycled
                    // row does not keep another person's avatar.
                    if (!model.photo.isNullOrEmpty()) {
                        // The photo URL is the API base URL plus "uploads/userphoto/" plus the
                        // stored file name. CenterCrop runs before CircleCrop so the image fills
                        // the view before the circle is cut. The default avatar appears while
                        // loading and when loading fails.
                        Glide.with(this@CompanyPersonActivity)
                            .load(ApiConfig.baseUrl + "uploads/userphoto/" + model.photo)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), CircleCrop()
                                )
                            )
                            .placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar)
                            .into(ivPhoto)
                    } else {
                        ivPhoto.setImageDrawable(
                            getDrawableExt(R.drawable.ic_avatar)
                        )
                    }
                }
            }
        }
    }

    override fun onRequestSuccess() {
        // 获取公司下人员列表
        mViewModel.personListData.observe(this) {
            // An empty page shows the empty state only on page 1; on later pages it just stops
            // further loading. Otherwise more pages are allowed while index < ceil(total / 20),
            // for example total 45 gives 3 pages, so loading stops once page 3 is added.
            if (it.list.isNullOrEmpty()) {
                if (isEqual(mBind.brvSmartRefresh.index, 1)) {
                    mBind.brvSmartRefresh.showEmpty()
                }
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                // 根据当前页面是否有更多数据决定是否显示加载更多
                mBind.brvSmartRefresh.addData(it.list) { mBind.brvSmartRefresh.index < ceil(it.total / 20.0) }
            }
        }

    }

    /**
     * 打开人员搜索页面
     */
    private object OpenSearchAction : (CustomToolBar) -> Unit {
        /**
         * Bound as the toolbar's inner right action, so it runs when the search icon is tapped.
         */
        override fun invoke(toolbar: CustomToolBar) {
            toStartActivity(CompanyPersonSearchActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here makes the list start over from the first page each time the screen
        // returns.
        mBind.brvSmartRefresh.refresh()
    }

    /**
     * 点击条目打开人员详情页面
     */
    private object PersonClickHandler : (BindingAdapter.BindingViewHolder, Int) -> Unit {
        /**
         * The tapped row's model is sent to the detail screen as a JSON string in the extras under
         * the key "personInfo".
         */
        override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
            val bundle = Bundle().apply {
                putString("personInfo", toJson(holder.getModel()))
            }
            toStartActivity(CompanyPersonInfoActivity::class.java, bundle)
        }
    }

    /**
     * 配置列表分隔线
     */
    private object DividerDecorator : (DefaultDecoration) -> Unit {
        /**
         * Draws a 0.5dp light-gray line between rows.
         */
        override fun invoke(divider: DefaultDecoration) {
            divider.apply {
                setColor(getColorExt(R.color.gray_e2e))
                setDivider(0.5f.dp)
                setMargin(15, 15, true)
            }
        }
    }

}
