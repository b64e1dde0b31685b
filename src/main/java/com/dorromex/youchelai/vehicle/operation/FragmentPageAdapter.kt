package com.dorromex.youchelai.vehicle.operation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The [count] pages of a ViewPager2 in [host], page i being [create] (i), made when first shown. */
class FragmentPageAdapter(
    host: Fragment,
    private val count: Int,
    private val create: (Int) -> Fragment
) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment = create(position)
}
