package com.dorromex.youchelai.inventory.route

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.inventory.list.InventoryListFragment
import com.dorromex.youchelai.inventory.setting.InventorySettingFragment

/** The inventory home's two tabs: the product list (with the filters the home was opened with) and the settings. */
object FragmentFactory {
    fun createListFragment(arguments: Bundle?): Fragment =
        InventoryListFragment().apply { this.arguments = arguments ?: Bundle() }

    fun createSecondFragment(): Fragment = InventorySettingFragment()
}
