/*
 * Fills a DslAdapter with review items for an EmsPolicyThreeBean. renderItems makes ten adapter
 * calls, and each one pairs a new CompanyReviewTwoItem with a binder built from the same activity
 * and bean. Rows 5 to 9 use the review item classes in this package, each of which sets a title
 * and, when the bean field is not null, the content. Because the class is a (DslAdapter) -> Unit,
 * the renderer can be passed wherever an adapter setup lambda is expected.
 */
package com.example.smartgencloud.ui.ems.policy

import com.angcyo.dsladapter.DslAdapter
import com.example.smartgencloud.data.response.EmsPolicyThreeBean
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

class PolicyThreeReviewRenderer(
    private val activity: DeviceEmspolicyThreeoActivity,
    private val bean: EmsPolicyThreeBean
) : (DslAdapter) -> Unit {

    /**
     * The calls run in the numbered order below. Each call gets a new item, so no
     * CompanyReviewTwoItem instance is shared between two binders.
     */
    fun renderItems(render: DslAdapter) {
        // 1. 名称
        render.invoke(CompanyReviewTwoItem(), NameItemBinder(activity, bean))

        // 2. 指定买电
        render.invoke(CompanyReviewTwoItem(), PointedBuyItemBinder(activity, bean))

        // 3. 指定卖电
        render.invoke(CompanyReviewTwoItem(), PointedSellItemBinder(activity, bean))

        // 4. 尖时买电
        render.invoke(CompanyReviewTwoItem(), PeakBuyItemBinder(activity, bean))

        // 5. 尖时卖电
        render.invoke(CompanyReviewTwoItem(), PolicyThreePeakSellReviewItem(activity, bean))

        // 6. 平时买电
        render.invoke(CompanyReviewTwoItem(), PolicyThreeFlatBuyReviewItem(activity, bean))

        // 7. 平时卖电
        render.invoke(CompanyReviewTwoItem(), PolicyThreeFlatSellReviewItem(activity, bean))

        // 8. 谷时买电
        render.invoke(CompanyReviewTwoItem(), PolicyThreeValleyBuyReviewItem(activity, bean))

        // 9. 谷时卖电
        render.invoke(CompanyReviewTwoItem(), PolicyThreeValleySellReviewItem(activity, bean))

        // 10. 时间戳
        render.invoke(CompanyReviewTwoItem(), TimeStampItemBinder(activity, bean))
    }

    /**
     * Delegates to renderItems, so invoking the renderer twice on one adapter makes all ten calls
     * a second time.
     */
    override fun invoke(render: DslAdapter) {
        renderItems(render)
    }
}
