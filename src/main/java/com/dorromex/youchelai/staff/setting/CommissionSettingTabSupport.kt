package com.dorromex.youchelai.staff.setting

import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation

// What the commission settings tab (CommissionSettingFragment) calls beside the router's members.

/** Opens this page (a page without a route, by class) from [fragment]. */
fun ScreenNavigation.start(fragment: Fragment) = navigate(fragment)
