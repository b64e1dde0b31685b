package com.dorromex.youchelai.market.route

import androidx.fragment.app.Fragment
import com.dorromex.youchelai.market.list.EnabledServiceListFragment
import com.dorromex.youchelai.market.list.MarketListFragment
import com.dorromex.youchelai.market.list.PublishedServiceListFragment
import com.dorromex.youchelai.market.setting.MarketSettingFragment

/**
 * The four tabs of the market screen, in the order it adds them.
 */
object MarketFragments {
    /** 已启用 */
    fun enabledFragment(): Fragment = EnabledServiceListFragment()

    /** 服务市场 */
    fun listFragment(): Fragment = MarketListFragment()

    /** 已发布 */
    fun publishedFragment(): Fragment = PublishedServiceListFragment()

    /** 设置 */
    fun settingFragment(): Fragment = MarketSettingFragment()
}
