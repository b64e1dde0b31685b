package com.dorromex.youchelai.business.route

import androidx.fragment.app.Fragment
import com.dorromex.youchelai.business.list.BusinessListFragment
import com.dorromex.youchelai.business.setting.BusinessSettingFragment
import com.dorromex.youchelai.business.statistics.BusinessStatisticsFragment

/**
 * The three tabs of the business app ([com.dorromex.youchelai.business.BusinessActivity]), in the
 * order of its tab row: the opportunity list, the statistics, the settings.
 */
object BusinessFragments {
    fun createFirstTabFragment(): Fragment = BusinessListFragment()

    fun createSecondTabFragment(): Fragment = BusinessStatisticsFragment()

    fun createThirdTabFragment(): Fragment = BusinessSettingFragment()
}
