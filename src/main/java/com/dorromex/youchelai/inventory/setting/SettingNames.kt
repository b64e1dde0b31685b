package com.dorromex.youchelai.inventory.setting

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation

/** [RouteNavigation.navigateFragment], under the name the settings tab calls. */
fun RouteNavigation.navigateFromFragment(fragment: Fragment) = navigateFragment(fragment)
