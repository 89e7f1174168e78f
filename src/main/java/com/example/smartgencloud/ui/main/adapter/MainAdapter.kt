/*
 * Feeds six top-level pages to a ViewPager2 hosted in an activity. Every page fragment is built up
 * front and stored in a SparseArray under its page constant. createFragment looks pages up by
 * position, so the keys must cover 0 through size minus 1 with no gaps. getFragmentIndex lets
 * callers map a fragment class back to its page key.
 */
package com.example.smartgencloud.ui.main.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.smartgencloud.ui.main.fragment.DeviceEmsFragment
import com.example.smartgencloud.ui.main.fragment.DeviceFragment
import com.example.smartgencloud.ui.main.fragment.HomeFragment
import com.example.smartgencloud.ui.main.fragment.MachineFragment
import com.example.smartgencloud.ui.main.fragment.UserFragment
import com.example.smartgencloud.ui.main.fragment.WebsiteFragment

class MainAdapter(
    fa: FragmentActivity
) : FragmentStateAdapter(fa) {

    /**
     * PAGE_SIX is declared before PAGE_FOUR and PAGE_FIVE but has the value 5, so positions follow
     * the values rather than the order of declaration.
     */
    companion object {
        const val PAGE_ONE = 0X000000
        const val PAGE_TWO = 0X000001
        const val PAGE_THREE = 0X000002
        const val PAGE_SIX = 0X000005
        const val PAGE_FOUR = 0X000003
        const val PAGE_FIVE = 0X000004
    }

    private val fragments = SparseArray<Fragment>().apply {
        put(PAGE_ONE, HomeFragment.newInstance())
        put(PAGE_TWO, DeviceFragment.newInstance())
        put(PAGE_THREE, MachineFragment.newInstance())
        put(PAGE_SIX, DeviceEmsFragment.newInstance())
        put(PAGE_FOUR, WebsiteFragment.newInstance())
        put(PAGE_FIVE, UserFragment.newInstance())
    }


    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    /** Returns the page key of the fragment with the given class, or -1 if there is none. */
    fun getFragmentIndex(clazz: Class<out Fragment>): Int {
        var index = -1
        for (i in 0 until fragments.size()) {
            val key = fragments.keyAt(i)
            val fragment = fragments.valueAt(i)
            // Comparing class names counts only an exact class match, so a subclass of clazz is
            // not found. The scan runs in ascending key order, so UserFragment, for example,
            // yields 4.
            if (clazz.name == fragments[key].javaClass.name) {
                index = key
                break
            }
        }
        return index
    }

    override fun getItemCount(): Int = fragments.size()
}
