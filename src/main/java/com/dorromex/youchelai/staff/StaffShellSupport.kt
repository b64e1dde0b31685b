package com.dorromex.youchelai.staff

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

// What the staff app shells (StaffActivity, CommissionActivity, RewardActivity) call beside
// their base's members.

/** The manager the shell's tab fragments live in: the activity's own. */
fun FragmentActivity.obtainFragmentManager(): FragmentManager = supportFragmentManager
