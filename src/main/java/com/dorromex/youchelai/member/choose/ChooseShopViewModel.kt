/*
 * Loads the shop list for the dialog and marks the shops the caller already chose. It then
 * publishes them through shops, with allSelected showing whether every loaded shop is selected.
 */
package com.dorromex.youchelai.member.choose

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.member.api.ShopApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.entity.ShopEntity

import com.dorromex.lib.lifecycle.post
class ChooseShopViewModel : BaseViewModel() {

    var selectedShops = java.util.ArrayList<ShopEntity>()
    val shops = MutableLiveData<ArrayList<ShopEntity>>()
    val allSelected = ObservableBoolean(false)

    /**
     * Only ever sets flags to true, matching by shopId; for an empty list all() returns true, so
     * allSelected starts set.
     */
    private fun applySelection(list: ArrayList<ShopEntity>) {
        selectedShops.forEach {
            list.find { shop -> shop.shopId == it.shopId }?.isSelected = true
        }
        allSelected.set(list.all { it.isSelected })
        shops.post(list)
    }

    fun loadShops() {
        ShopApi.getShopList()
            .onStart { showLoadingLayout() }
            .onSuccess {
                applySelection(it)
                showContent()
            }
            .onFailed { _, message ->
                showContent()
                showMessage(message)
            }
            .execute().let { if (it != null) addDisposable(it) }
    }
}
