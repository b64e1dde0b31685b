/*
 * Holds the state of the basic setting screen: the current logo and shop list, plus a baseline
 * (originalLogo, originalShops) of the last loaded or saved values. loadInfo fills both the
 * current values and the baseline. handleBack compares them to decide whether to warn before
 * leaving. checkBeforeSave validates and then asks for confirmation through saveEvent. submit
 * uploads the logo only when it changed, then saveInfo sends the logo URL and shop ids and resets
 * the baseline.
 */
package com.dorromex.youchelai.member.setting

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.ShopEntity
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.member.api.RequestManager
import com.dorromex.youchelai.member.event.MemberEvent

class MemberBasicViewModel : BaseViewModel() {
    /**
     * Set after a first-time setup is saved. From then on, handleBack leaves without checking for changes.
     */
    var saved: Boolean = false

    val logo = ObservableField("")

    val shopList = ObservableArrayList<ShopEntity>()
    val backEvent2: LiveEvent<Unit> = EventChannelFactory.create()
    val saveEvent: LiveEvent<Unit> = EventChannelFactory.create()
    /**
     * The activity reads this as "hide delete buttons". It is true after a load that found any
     * data and after a save, and false when nothing is set yet or after cancel.
     */
    val canSave: MutableLiveData<Boolean> = MutableLiveData(false)

    var originalLogo: String = ""
    var originalShops = ArrayList<ShopEntity>()

    fun checkBeforeSave() {
        // isNullOrEmpty covers both an empty logo and a null from the ObservableField.
        if (logo.get().isNullOrEmpty()) {
            showInputToast(R.string.member_unite_logo)
            return
        }
        if (shopList.isEmpty()) {
            showInputToast(R.string.member_applicable_shop)
            return
        }

        saveEvent.post(Unit)
    }

    fun handleBack() {
        if (saved) {
            back()
            return
        }
        // Ask before leaving when the shops or the logo differ from the loaded ones
        var changed = false
        // Only shop ids are compared, so reordering alone is not a change. For example, original
        // {1,2} and current {1,3} gives changed, because 3 is not found.
        for (item in shopList) {
            if (originalShops.find { it.shopId == item.shopId } == null) {
                changed = true
            }
        }
        
        // The loop misses pure removals, such as {1,2} becoming {1}, so the size check catches
        // those.
        if (shopList.size != originalShops.size) {
            changed = true
        }

        // A newly picked logo holds a different string from the loaded URL, so it counts as a
        // change.
        if (changed || originalLogo != logo.get()) {
            backEvent2.post(Unit)
        } else {
            back()
        }
    }

    fun loadInfo() {
        RequestManager.getBasicInfo().onStart {
            showLoadingLayout()
        }.onSuccess {
            showContent()
            // If nothing is configured yet, false is posted, so the delete buttons show right
            // away.
            canSave.post(it.logo.isNotEmpty() || it.shop.isNotEmpty())

            originalLogo = it.logo
            originalShops.clear()
            originalShops.addAll(it.shop)
            logo.set(it.logo)

            shopList.clear()
            shopList.addAll(it.shop)
        }.onFailed { code, message ->
            showError(code, message)
        }.execute()?.let { addDisposable(it) }
    }

    fun replaceShopList(list: ArrayList<ShopEntity>) {
        shopList.clear()
        shopList.addAll(list)
    }

    fun removeShop(pos: Int) {
        shopList.removeAt(pos)
    }

    fun saveInfo(url: String, needLoading: Boolean) {
        // Only the shop ids are sent, together with the given logo URL.
        RequestManager.saveBasicInfo(url, shopList.map { it.shopId }.toCollection(ArrayList()))
            .onStart {
                if (needLoading) {
                    showLoading()
                }
            }.onFinish {
                dismissLoading()
            }.onSuccess {
                MemberEvent.refreshScoreCardSettingEvent.post(Unit)
                // An empty baseline means first-time setup. Setting saved makes later handleBack
                // calls leave without comparing. The baseline below is still updated afterwards.
                if (originalLogo.isEmpty() && originalShops.isEmpty()) {
                    saved = true
                    back()
                }
                // The saved values become the new baseline for handleBack.
                logo.set(url)
                originalLogo = url
                originalShops.clear()
                originalShops.addAll(shopList)
                canSave.post(true)
            }.onFailed { code, message ->
                showMessage(message)
            }.execute()?.let {
                addDisposable(it)
            }
    }

    fun setLogo(url: String) {
        logo.set(url)
    }

    fun submit() {
        // Example: after loading, logo equals originalLogo, so the stored URL is resent with its
        // own loading indicator. After a new pick, the path differs, so it is uploaded first.
        if (originalLogo == logo.get()) {
            saveInfo("${logo.get()}", true)
        } else {
            // The upload path shows loading once and passes needLoading=false, so saveInfo does
            // not show it again. saveInfo's onFinish or the upload failure callback dismisses it.
            showLoading()
            UploadImageTool.upload(
                UploadFileType.VEHICLE_TEMP,
                arrayListOf("${logo.get()}"),
                {
                    // One path was uploaded, so the first result is taken as the new logo URL.
                    saveInfo(it.first(), false)
                },
                {
                    showMessage(it)
                    dismissLoading()
                },
            )
        }
    }
}
