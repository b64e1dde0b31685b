package com.dorromex.youchelai.task.setting

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.PageNavigation
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.task.route.TaskNavigator

/*
 * What the task settings tab opens, under the names it calls on TaskNavigator.
 */

/** The reminder settings page (no route: by class). */
fun TaskNavigator.toTaskRemindSetting(): PageNavigation = PageNavigation(TaskRemindSettingActivity::class.java)

/** The call settings: no such page in the tree, so nothing opens. */
fun TaskNavigator.toPhoneSetting(): RouteNavigation? = null

fun RouteNavigation.navigateFromFragment(fragment: Fragment) = navigateFragment(fragment)

fun PageNavigation.navigateFromFragment(fragment: Fragment) = navigate(fragment)
