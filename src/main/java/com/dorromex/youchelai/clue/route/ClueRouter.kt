package com.dorromex.youchelai.clue.route

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.clue.config.ClueSettingFragment
import com.dorromex.youchelai.clue.list.ClueHomeFragment

/** The pages of the 线索 app (`ClueActivity`): its two tabs and the add button's page. */
object ClueRouter {
    /** 线索: the clue lists in tabs. */
    fun firstTabFragment(): Fragment = ClueHomeFragment()

    /** 设置: the distribution mode and the auto-assign rules. */
    fun secondTabFragment(): Fragment = ClueSettingFragment()

    /** 新建线索: the tree holds no page that creates a clue, so the add button opens nothing. */
    fun addClueRoute(): RouteNavigation? = null
}
