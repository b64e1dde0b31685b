package com.dorromex.youchelai.h5.route

import android.content.Intent
import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.h5.R

/**
 * Routes to the h5 module's pages, with the arguments each page reads.
 */
object H5Navigator {
    /**
     * The H5 page as a fragment (/h5/fragment). The page reads neither [index] nor [pageType].
     */
    fun getFragment(
        indexUrl: String,
        index: Int,
        h5Data: String,
        h5Entrance: H5Entrance,
        appCode: AppCodeEnum?,
        pageType: Int
    ): Fragment {
        return RouteNavigation("/h5/fragment")
            .putString("index_url", indexUrl)
            .putString("h5_data", h5Data)
            .putSerializable("h5_entrance", h5Entrance)
            .putSerializable("app_type", appCode)
            .getFragment()
    }

    /**
     * The H5 page (/h5/activity). A new page opens in a new task, as its root.
     */
    fun toH5Activity(
        indexUrl: String,
        h5Data: String,
        h5Entrance: H5Entrance,
        isNewPage: Boolean,
        appCode: AppCodeEnum?
    ): RouteNavigation {
        val navigation = RouteNavigation("/h5/activity")
            .putString("index_url", indexUrl)
            .putString("h5_data", h5Data)
            .putSerializable("h5_entrance", h5Entrance)
            .putSerializable("app_type", appCode)
            .putBoolean("show_title_right_close", true)
            .putBoolean("is_root_activity", isNewPage)
        if (isNewPage) {
            navigation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return navigation
    }

    /**
     * The H5 page with the native title bar (/h5/oldActivity). A new page opens in a new task;
     * [isFinishSelf] clears the pages above an open one instead of stacking another.
     */
    fun toOldH5Activity(
        indexUrl: String,
        index: Int,
        h5Data: String,
        h5Entrance: H5Entrance,
        isNewPage: Boolean,
        isFinishSelf: Boolean,
        appCode: AppCodeEnum?
    ): RouteNavigation {
        val navigation = RouteNavigation("/h5/oldActivity")
            .putString("index_url", indexUrl)
            .putString("h5_data", h5Data)
            .putSerializable("h5_entrance", h5Entrance)
            .putSerializable("app_type", appCode)
            .putBoolean("is_show_title_layout", true)
            // The title bar and status bar take this colour; the page reads it unchecked.
            .putInt("title_bg_color_res_id", R.color.common_white)
        if (isNewPage) {
            navigation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (isFinishSelf) {
            navigation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        return navigation
    }
}
