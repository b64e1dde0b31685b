package com.dorromex.youchelai.application

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * Registers the route tables of com.alibaba.android.arouter.routes by name, the way ARouter's
 * register plugin does (LogisticsCenter.register for each Root, Providers table), so no dex scan
 * is needed. It runs before ARouter.init: init keeps what is registered, and its scan then adds
 * nothing. The activity and fragment routes are also handed to TheRouter, which RouteNavigation
 * navigates with. A table whose class is not in the app is skipped.
 */
object RouteTables {
    private const val PREFIX = "com.alibaba.android.arouter.routes.ARouter\$\$"

    private val MODULES = listOf(
        "appupdateimpl", "attendanceimpl", "billingimpl", "cardimpl", "constructionimpl",
        "couponimpl", "customerimpl", "h5impl", "hardwareimpl", "homeimpl", "inventoryimpl",
        "launchimpl", "marketimpl", "memberimpl", "orderimpl", "payimpl", "pushimpl",
        "receptionvehicleimpl", "recordimpl", "revisitimpl", "scanimpl", "searchimpl", "shopimpl", "staffimpl",
        "taskimpl", "userimpl", "vehicleimpl", "businessimpl",
        "clueimpl"
    )

    /** Root tables: ARouter's own (its interceptor and autowired services), then the app's. */
    private val ROOTS = listOf("arouterapi", "mainimpl") + MODULES

    private val PROVIDERS = listOf("arouterapi") + MODULES

    private var registered = false

    @Synchronized
    fun register() {
        if (registered) return
        registered = true
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
            .apply { isAccessible = true }
        (ROOTS.map { "${PREFIX}Root\$\$$it" } + PROVIDERS.map { "${PREFIX}Providers\$\$$it" })
            .filter { exists(it) }
            .forEach { register.invoke(null, it) }
        ROOTS.map { "${PREFIX}Root\$\$$it" }.filter { exists(it) }.forEach { addToTheRouter(it) }
    }

    private fun addToTheRouter(rootName: String) {
        val groups = HashMap<String, Class<out IRouteGroup>>()
        (Class.forName(rootName).getConstructor().newInstance() as IRouteRoot).loadInto(groups)
        groups.values.forEach { group ->
            val routes = HashMap<String, RouteMeta>()
            // A group naming a class that is not in the app cannot load; its routes stay with
            // ARouter alone, which reports them when they are asked for.
            runCatching { group.getConstructor().newInstance().loadInto(routes) }
            routes.forEach { (path, meta) ->
                if (meta.type == RouteType.ACTIVITY || meta.type == RouteType.FRAGMENT) {
                    addRouteItem(RouteItem(path, meta.destination.name, "", ""))
                }
            }
        }
    }

    private fun exists(className: String) =
        runCatching { Class.forName(className) }.isSuccess
}
