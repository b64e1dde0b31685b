/*
 * Handles toScan by reading the action argument inside the callback given to
 * PermissionUtil.requestPermissions. Only OPEN_CABINET_BOX leads anywhere: the scan service is
 * asked for its cabinet-box route, and the app navigates there. Nothing is emitted back to the
 * page.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.PermissionUtil
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.scan.constant.ScanActionEnum
import com.dorromex.youchelai.scan.provider.IScanService
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

/**
 * 去扫一扫的扫码页面
 */
class ToScanNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    override fun getMethodName(): String = "toScan"

    override fun onInvoke(args: JSONObject) {
        PermissionUtil.requestPermissions(arrayOf(PermissionUtil.PermissionEnum.CAMERA), {
            val action = args.getString("action")
            // An action that matches no enum value gives null, so the call does nothing.
            val savedAction = ScanActionEnum.values().find { it.value == action }
            if (savedAction == ScanActionEnum.OPEN_CABINET_BOX) {
                ServiceLocator.getService(IScanService::class.java)
                    ?.openCabinetBox(args.getString("order_id"), args.getString("type") == "save")
                    ?.run { context.navigate(this) }
            }
        })
    }
}
