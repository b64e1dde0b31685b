/*
 * Holds the setting rows and fills them from a single config request. Each row pairs a title
 * string resource with an entity. The fetched push and advertise configs replace the entities
 * while keeping the titles.
 */
package com.dorromex.youchelai.home.shop

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.home.repository.ShopRepository
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.CabinetMainConfigEntity
import com.dorromex.youchelai.home.entity.PushInfoEntity

class ShopSettingViewModel : BaseViewModel() {
    /**
     * Both rows start with default-constructed entities, so the list can show before any data
     * loads.
     */
    val items = ObservableArrayList<Pair<Int, Any>>().apply {
        add(R.string.home_applet_follow_message to PushInfoEntity())
        add(R.string.home_cabinet_advertise to CabinetMainConfigEntity())
    }

    fun loadShopFollowMessage() {
        ShopRepository.getPushConfig()
            .onStart {
                showLoading()
            }.onFinish {
                dismissLoading()
            }
            .onSuccess {
                // The target row is found by the type of its value, not by a fixed position. For
                // example, index 0 holds PushInfoEntity and becomes (home_applet_follow_message,
                // it.shopFollow).
                val itemIndex = items.indexOfFirst { item -> item.second is PushInfoEntity }
                // An index of -1 means no row of that type is present, so nothing is replaced.
                if (itemIndex != -1) {
                    items[itemIndex] = items[itemIndex].first to it.shopFollow
                }

                // The second row is handled the same way, with CabinetMainConfigEntity receiving
                // it.cabinetAdvertise.
                val itemIndexAdvertise =
                    items.indexOfFirst { item -> item.second is CabinetMainConfigEntity }
                if (itemIndexAdvertise != -1) {
                    items[itemIndexAdvertise] =
                        items[itemIndexAdvertise].first to it.cabinetAdvertise
                }
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
