package com.dorromex.youchelai.market.route

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.market.MarketActivity
import com.dorromex.youchelai.market.list.SortTypeDialog

/**
 * The market module's pages, by the route each is registered under and the extras each reads.
 */
object MarketRouter {
    /** 服务市场：[action] 2 打开 [json] 给出的服务（item_id、c3_id、sid），其他值只打开市场 */
    fun toMarket(action: Int, json: String) =
        RouteNavigation("/market/market").putInt("action", action).putString("json", json)

    /** 服务市场页面的类名（首页按它找已打开的页面） */
    fun marketUrl(): String = MarketActivity::class.java.simpleName

    /**
     * 市场服务 [itemId]（三级分类 [c3Id]，门店 [shopId]）的详情页。树里没有这个页面（没有它的路由），
     * 所以返回 null，调用处什么也不打开。
     */
    @Suppress("UNUSED_PARAMETER")
    fun resolveService(itemId: Int, c3Id: Int, shopId: Int): RouteNavigation? = null

    /**
     * 排序方式弹窗：顶在筛选按钮的位置（状态栏下 [offsetY]），[sortType] 当前排序（1 到 5），
     * 选中后把新的排序交给 [onChosen]
     */
    fun showAreaPicker(fragment: Fragment, offsetY: Int, sortType: Int, onChosen: (Int) -> Unit) {
        SortTypeDialog().apply {
            arguments = bundleOf("margin_top" to offsetY, "current_type" to sortType)
            setListener(onChosen)
        }.show(fragment.childFragmentManager, SortTypeDialog::class.java.simpleName)
    }
}
