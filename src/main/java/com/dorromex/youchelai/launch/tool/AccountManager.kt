package com.dorromex.youchelai.launch.tool

import com.blankj.utilcode.util.SPUtils

/**
 * The branch store chosen on this device, kept in the launch preferences.
 */
object AccountManager {
    private const val KEY_BRANCH_STORE = "branch_store"

    /** null while no branch store has been chosen. */
    fun getBranchStore(): String? =
        SPUtils.getInstance(LaunchCache.SP_NAME).getString(KEY_BRANCH_STORE, null)
}
