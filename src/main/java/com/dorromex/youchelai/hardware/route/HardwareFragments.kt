package com.dorromex.youchelai.hardware.route

import androidx.fragment.app.Fragment
import com.dorromex.youchelai.hardware.HardwareSettingFragment
import com.dorromex.youchelai.hardware.list.HardwareCategoryListFragment

/** The two pages of the hardware home (智能硬件): the devices' status and the settings. */
object HardwareFragments {
    fun createStatusFragment(): Fragment = HardwareCategoryListFragment()

    fun createSettingFragment(): Fragment = HardwareSettingFragment()
}
