/*
 * Declares the app-update service: a factory for per-view helpers whose checkUpdate reports back
 * through a (Boolean, String) callback.
 */
package com.dorromex.youchelai.appupdate.provider

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.IServiceProvider

interface IAppUpdateService : IServiceProvider {
    fun createUpdateHelper(baseView: BaseView): UpdateHelper

    interface UpdateHelper {
        fun checkUpdate(isProgress: Boolean, doInstall: (Boolean, String) -> Unit)
    }
}
