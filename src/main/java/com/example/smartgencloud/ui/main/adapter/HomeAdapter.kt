/*
 * Supplies three child pages to a ViewPager2 hosted inside a fragment. Each page fragment is built
 * once, when the adapter is constructed, and stored in a SparseArray under its position.
 * createFragment then hands back that stored instance for the requested position.
 */
package com.example.smartgencloud.ui.main.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.smartgencloud.ui.main.homefragmnet.HomeOneFragment
import com.example.smartgencloud.ui.main.homefragmnet.HomeThreeFragment
import com.example.smartgencloud.ui.main.homefragmnet.HomeTwoFragment

class HomeAdapter(
    fa: FragmentActivity,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    companion object {
        const val PAGE_ONE = 0X000000
        const val PAGE_TWO = 0X000001
        const val PAGE_THREE = 0X000002
    }

    /**
     * Keys 0, 1 and 2 match ViewPager2 positions, so the array size of 3 also serves as the item
     * count.
     */
    private val fragments = SparseArray<Fragment>().apply {
        put(PAGE_ONE, HomeOneFragment.newInstance(fragment))
        put(PAGE_TWO, HomeTwoFragment.newInstance(fragment))
        put(PAGE_THREE, HomeThreeFragment.newInstance(fragment))
    }


    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int = fragments.size()
}
