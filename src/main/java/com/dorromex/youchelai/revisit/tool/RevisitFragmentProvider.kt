package com.dorromex.youchelai.revisit.tool

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.revisit.config.RevisitSettingFragment
import com.dorromex.youchelai.revisit.list.RevisitHomeFragment

/** The three tabs of the revisit app (`RevisitActivity`), in tab order. */
object RevisitFragmentProvider {
    /** 回访: the revisit lists. */
    fun getFirstFragment(): Fragment = RevisitHomeFragment()

    /**
     * 员工: the staff accounts tab the staff provider gives; an empty page when it gives none (as
     * the other apps' middle tab).
     */
    fun getSecondFragment(): Fragment? =
        ServiceLocator.getService(AccountService::class.java)?.createFragment() ?: Fragment()

    /** 设置: the revisit settings. */
    fun getThirdFragment(): Fragment = RevisitSettingFragment()
}
