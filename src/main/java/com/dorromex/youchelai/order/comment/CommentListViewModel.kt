/*
 * Holds the comment list's query state and builds each page request from it. It also loads the
 * shop list that the shop chooser is given.
 */
package com.dorromex.youchelai.order.comment

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.order.entity.CommentEntity
import com.dorromex.youchelai.order.entity.CommentPageEntity
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpRequestManager

class CommentListViewModel : BasePagingViewModel<CommentPageEntity, CommentEntity>() {
    var keyword: String = ""
    var shopIds: ArrayList<Int> = arrayListOf()
    var filterIndex = 0
    /**
     * Kept as one observable instance; loadShops() replaces its contents in place, so holders of
     * this list see the new shops.
     */
    val shops = ObservableArrayList<ShopInfoEntity>()

    /**
     * Every request reads the current keyword, filterIndex and shopIds. Each setter below is
     * followed by refreshList() so the list matches them.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<CommentPageEntity> = OrderApi.getCommentList(keyword, filterIndex, shopIds)

    fun selectFilter(index: Int) {
        filterIndex = index
        refreshList()
    }

    fun filterByShops(shops: ArrayList<Int>) {
        shopIds = shops
        refreshList()
    }

    fun loadShops() {
        HttpRequestManager.getShopList(0)
            .onStart { showLoading() }.onFinish { dismissLoading() }
            .onSuccess {
                with(shops) {
                    clear()
                    addAll(it.map { shop -> ShopInfoEntity(shop.id, shop.name, shop.logo, shop.address, phone = shop.phone) })
                }
            }.execute()?.let { addDisposable(it) }
    }
}
