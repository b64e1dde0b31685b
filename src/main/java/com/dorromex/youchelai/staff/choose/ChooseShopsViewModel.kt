/*
 * Holds the shop list, the selected-only filter flag and the names to pre-tick for
 * `ChooseShopsDialog`. `loadShops` fetches shops, copies each into a new `ShopInfoEntity`, ticks
 * those named in `selectedShopNames` and replaces `shops` in one clear-and-add. An empty response
 * calls `refresh()` and leaves `shops` untouched.
 */
package com.dorromex.youchelai.staff.choose

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.HttpRequestManager

class ChooseShopsViewModel : BaseViewModel() {
    val shops = ObservableArrayList<ShopInfoEntity>()

    /**
     * Toggled by the dialog to switch between all shops and only the ticked ones.
     */
    val selectAll = ObservableBoolean(false)

    /**
     * Must be set before a load succeeds, because ticking reads it at that moment.
     */
    var selectedShopNames = arrayListOf<String>()

    /**
     * Only the first shop with a given name is ticked. Names with no matching shop are skipped.
     * Names are matched exactly.
     */
    private fun markSelectedShops(list: ArrayList<ShopInfoEntity>) {
        selectedShopNames.forEach { name ->
            list.firstOrNull { it.shopName == name }?.isSelected = true
        }
        shops.clear()
        shops.addAll(list)
    }

    fun loadShops() {
        HttpRequestManager.getShopList(0)
            .onFinish {
                showContent()
            }
            .onSuccess { list ->
                if (list.isEmpty()) {
                    refresh()
                } else {
                    // Each response item is copied into a fresh ShopInfoEntity with no categories as its
                    // fifth argument, so selection starts false before marking.
                    val shopList = ArrayList<ShopInfoEntity>().apply {
                        list.forEach {
                            add(it.run {
                                ShopInfoEntity(
                                    id,
                                    name,
                                    logo,
                                    address,
                                    arrayListOf(),
                                    phone
                                    )
                            })
                        }
                    }
                    markSelectedShops(shopList)
                    navigate()
                }
            }
            .onFailed { code, message ->
                postResult(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
