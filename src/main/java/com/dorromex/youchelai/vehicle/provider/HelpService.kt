package com.dorromex.youchelai.vehicle.provider

import android.content.Context
import com.dorromex.lib.route.IServiceProvider

/**
 * 帮助：the help page of a vehicle screen (the basis info page's title "more" button opens it).
 * The tree registers no implementation, so ServiceLocator finds none and the button does nothing.
 */
interface HelpService : IServiceProvider {
    fun openHelp(context: Context)
}
