/*
 * Reloads the web page from a new intent's extras when one reaches this existing activity.
 */
package com.dorromex.youchelai.order.detail

import android.content.Intent
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.h5.view.DefaultH5Activity

import com.dorromex.lib.route.ArgumentReader
class OrderDetailActivity : DefaultH5Activity<BaseViewModel>() {
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val reader = ArgumentReader(intent)
        indexUrl = reader.getString("index_url")
        h5Data = reader.getString("h5_data")
        // Runs after both fields are set, so the page loads with the new values.
        loadPage()
    }
}
