/*
 * Provides the app-update service registered under "/appUpdate/service", giving each caller a new
 * AppUpdateHelper bound to the view it passes in.
 */
package com.dorromex.youchelai.appupdate.provider

import com.dorromex.lib.businessweak.view.BaseView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.appupdate.AppUpdateHelper

@Route(path = "/appUpdate/service")
class AppUpdateServiceImpl : IAppUpdateService {
    override fun createUpdateHelper(baseView: BaseView): IAppUpdateService.UpdateHelper {
        return AppUpdateHelper(baseView)
    }
}
