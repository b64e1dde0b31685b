/*
 * Handles toScanBarCode by requesting camera permission and, inside the callback given to
 * PermissionUtil, navigating to the inventory's default screen. Scan results arrive through the
 * inventory service's search event and are emitted as an object with a barCode field. The observer
 * is attached at construction and uses the emit name stored by the last onInvoke.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.PermissionUtil
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.inventory.provider.IInventoryService
import com.dorromex.youchelai.h5.tool.H5Context
import com.dorromex.lib.lifecycle.LiveDataObserver
import org.json.JSONObject

/**
 * 去库存的扫码页面
 */
class ToScanBarCodeNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    /**
     * Null until the first onInvoke, and any search event before that is ignored.
     */
    private var emitName: String? = null

    override fun getMethodName(): String = "toScanBarCode"

    init {
        ServiceLocator.getService(IInventoryService::class.java)
            ?.searchEvent
            ?.run {
                LiveDataObserver.observe(context.view.getLifecycleOwner(), this) {
                    emitName ?: return@observe // the page never asked for a scan
                    context.bridge?.emit(
                        emitName!!,
                        JSONObject().put("barCode", it).toString()
                    )
                }
            }
    }

    override fun onInvoke(args: JSONObject) {
        // Stored before the permission request, so the name stays set even if the navigation
        // callback never runs.
        emitName = args.getString("emit")
        PermissionUtil.requestPermissions(arrayOf(PermissionUtil.PermissionEnum.CAMERA), {
            ServiceLocator.getService(IInventoryService::class.java)
                ?.toInventoryDefault()
                ?.run { context.navigate(this) }
        })
    }
}
