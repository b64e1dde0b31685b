/*
 * Backs a screen for sharing a shop project's service: it loads the saved share settings, checks
 * the service area list, and exposes display text and editable price lists for binding.
 * loadProjectData fetches the entity and hands it to requestShareData, which stores it in
 * shareData and copies its two price lists into priceList and stylePriceList. The derived
 * ObservableFields recompute on every get and are re-notified through their declared dependencies.
 * validatePrices checks the edited lists, then either calls submitShare or posts completeEvent
 * when a settlement price changed; submitShare writes the edited lists back into shareData and
 * saves them.
 */
package com.dorromex.youchelai.shop.share

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.entity.ServiceModelEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.shop.repository.KanbanAdsRepository
import com.dorromex.youchelai.shop.entity.ShareProjectEntity
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.market.provider.IMarketService as RequestChainProvider
import com.dorromex.youchelai.shop.event.ShopEvent

class ShareProjectViewModel : BaseViewModel() {
    /**
     * Defaults to 0, so setProjectId must run before loadProjectData or submitShare for the right
     * project to be loaded and reported.
     */
    private var projectId = 0

    fun setProjectId(id: Int) {
        projectId = id
    }

    val shareData = ObservableField(ShareProjectEntity())

    /**
     * Passing shareData as a dependency makes this field notify whenever shareData is set; the
     * value is looked up again on each get rather than stored.
     */
    val selectedService = object : ObservableField<ServiceModelEntity?>(shareData) {
        override fun get(): ServiceModelEntity? {
            val serviceType = shareData.get()?.serviceType
            // Picks the config whose serviceType equals the entity's serviceType; with no match or
            // no data it yields null, and every text field below then falls back to empty or
            // partial text.
            return shareData.get()?.serviceConfig?.find { it.serviceType == serviceType }
        }
    }

    val serviceModelText = object : ObservableField<String>(selectedService) {
        override fun get(): String {
            return when (selectedService.get()?.serviceType) {
                0 -> getString(R.string.shop_model_one)
                1 -> getString(R.string.shop_model_two)
                else -> ""
            }
        }
    }

    /**
     * Depends on shareData directly rather than on selectedService, but it reads selectedService
     * on each get, so it shows the same mode as serviceModelText.
     */
    val serviceModelDesc = object : ObservableField<String>(shareData) {
        override fun get(): String {
            return when (selectedService.get()?.serviceType) {
                0 -> getString(R.string.shop_model_one_desc)
                1 -> getString(R.string.shop_model_two_desc)
                else -> ""
            }
        }
    }

    val serviceScopeText = object : ObservableField<String>(selectedService) {
        override fun get(): String {
            if (selectedService.get()==null){
                return ""
            }
            // The scope text and the radius part are joined by a separator only when both are
            // present; a radius of -1 means no radius is shown.
            return buildString {
                append("服务范围：")
                if (selectedService.get()!!.scope.isNotEmpty()) {
                    append(selectedService.get()!!.scope)
                }
                if (selectedService.get()!!.serviceRadius != -1F) {
                    if (selectedService.get()!!.scope.isNotEmpty()) {
                        append("；")
                    }
                    // The radius is multiplied by 100 and truncated to an Int before formatting,
                    // e.g. 2.5 becomes 250.
                    append("门店范围${PriceFormatter.format((selectedService.get()!!.serviceRadius*100).toInt())}公里")
                }
            }
        }
    }

    val receiveTypeText = object : ObservableField<String>(selectedService) {
        override fun get(): String {
            val receiveType = selectedService.get()?.receiveType
            // A null or unknown receiveType leaves an empty gap between the fixed prefix and
            // suffix rather than hiding the line.
            return "接送方式：由" + when (receiveType) {
                0 -> "提供方"
                1 -> "启用方"
                else -> ""
            } + "接送车"
        }
    }

    val pricingText = object : ObservableField<String>(shareData) {
        override fun get(): String {
            val pricingName =
                PricingEnum.entries.find { it.pricing == shareData.get()?.pricing }?.pricingName
            // When no PricingEnum entry matches the entity's pricing, the result is just the empty
            // brackets.
            return "（${pricingName ?: ""}）"
        }
    }

    /**
     * Posted only by validatePrices when a settlement price differs from the loaded value;
     * submitShare is not called in that case.
     */
    val completeEvent: LiveEvent<Unit> = EventChannelFactory.create()

    /**
     * Working copies of the loaded lists, edited by the UI; they are deep copies, so the entity's
     * own lists stay as the originals that validatePrices compares against.
     */
    val priceList: ObservableArrayList<ShareProjectEntity.ShareProjectItem> =
        ObservableArrayList<ShareProjectEntity.ShareProjectItem>()

    val stylePriceList: ObservableArrayList<ShareProjectEntity.ShareProjectItem> =
        ObservableArrayList<ShareProjectEntity.ShareProjectItem>()

    fun validatePrices() {
        // 未共享时直接提交，不需要验证价格
        if (shareData.get()?.shared != 1) {
            submitShare()
            return
        }

        // A serviceType of -1 means no service model has been chosen, so sharing is blocked until
        // one is.
        if (shareData.get()?.serviceType == -1) {
            showInputToast(R.string.shop_service_model)
            return
        }

        // 是否修改过结算价
        var priceChange = false

        // 验证项目价格
        priceList.forEachIndexed { index, item ->
            if (item.settlementPrice == -1) {
                showInputToast(R.string.shop_settlement_price)
                return
            }
            // 检查建议零售最低价和最高价的关系
            if (item.suggestPrice.min == -1 && item.suggestPrice.max != -1) {
                showInputToast("建议零售最低价")
                return
            }
            if (item.suggestPrice.min != -1 && item.suggestPrice.max == -1) {
                showInputToast("建议零售最高价")
                return
            }

            // 如果建议零售最低价有效，需要大于等于结算价
            if (item.suggestPrice.min != -1 && item.suggestPrice.min < item.settlementPrice) {
                showMessage("最低价需要大于等于结算价")
                return
            }

            // 如果建议零售最高价有效，需要大于等于最低价
            if (item.suggestPrice.min != -1 && item.suggestPrice.max != -1 && item.suggestPrice.max < item.suggestPrice.min) {
                showMessage("最高价需要大于等于最低价")
                return
            }

            // 判断是否修改过结算价
            shareData.get()?.list?.get(index)?.let { original ->
                val originalPrice = original.settlementPrice
                if (originalPrice != -1 && item.settlementPrice != originalPrice) {
                    priceChange = true
                }
                // Any raise flags the item; since -1 marks an unset original, a first price such
                // as 50 is also flagged, though it does not count as a change for priceChange.
                if (item.settlementPrice > originalPrice) {
                    item.settlementPriceStatus = 1
                }
            }
        }

        // 验证风格价格
        stylePriceList.forEachIndexed { index, item ->
            if (item.settlementPrice == -1) {
                showInputToast(R.string.shop_settlement_price)
                return
            }
            // 检查建议零售最低价和最高价的关系
            if (item.suggestPrice.min == -1 && item.suggestPrice.max != -1) {
                showInputToast("建议零售最低价")
                return
            }
            if (item.suggestPrice.min != -1 && item.suggestPrice.max == -1) {
                showInputToast("建议零售最高价")
                return
            }

            // 如果建议零售最低价有效，需要大于等于结算价
            if (item.suggestPrice.min != -1 && item.suggestPrice.min < item.settlementPrice) {
                showMessage("最低价需要大于等于结算价")
                return
            }

            // 如果建议零售最高价有效，需要大于等于最低价
            if (item.suggestPrice.min != -1 && item.suggestPrice.max != -1 && item.suggestPrice.max < item.suggestPrice.min) {
                showMessage("最高价需要大于等于最低价")
                return
            }

            // 判断是否修改过结算价
            shareData.get()?.stylePricingList?.get(index)?.let { original ->
                val originalPrice = original.settlementPrice
                if (originalPrice != -1 && item.settlementPrice != originalPrice) {
                    priceChange = true
                }
                if (item.settlementPrice > originalPrice) {
                    item.settlementPriceStatus = 1
                }
            }
        }
        // 结算价有变动时通知界面确认
        if (priceChange) {
            completeEvent.post(Unit)
            return
        }

        submitShare()
    }

    /**
     * 根据服务范围初始化共享数据
     */
    fun requestShareData(data: ShareProjectEntity) {
        // If no market service is registered the chain is null and nothing runs, so the loading
        // layout set by loadProjectData stays shown.
        ServiceLocator.getService(RequestChainProvider::class.java)?.fetchAreaList()
            ?.onSuccess { areas ->
                //判断服务范围是否还存在
                if (areas.isEmpty()) {
                    //不存在
                    this.showEmpty()
                } else {
                    this.showContent()
                    //判断服务范围是否全部
                    data.serviceConfig.forEach {
                        // Compared as sets, so order and duplicate areas do not matter; e.g.
                        // [2,1,1] against [1,2] counts as all areas.
                        it.isSelectedAllArea = it.area.toSet() == areas.toSet()
                    }

                    // 选中已保存的模式
                    data.serviceConfig.find { it.serviceType == data.serviceType }?.isSelected =
                        true
                    // Set after the flags above are applied, so the dependent text fields read the
                    // final config state when notified.
                    shareData.set(data)
                    // 初始化服务项目列表
                    JsonUtil.fromJsonList(
                        JsonUtil.toJson(data.list), ShareProjectEntity.ShareProjectItem::class.java
                    )?.let {
                        priceList.clear()
                        priceList.addAll(it)
                    }
                    // 初始化风格价格列表
                    JsonUtil.fromJsonList(
                        JsonUtil.toJson(data.stylePricingList), ShareProjectEntity.ShareProjectItem::class.java
                    )?.let {
                        stylePriceList.clear()
                        stylePriceList.addAll(it)
                    }
                    // The UI is given the project list when it has items, otherwise the style
                    // list, which may also be empty.
                    if (priceList.isNotEmpty()) {
                        priceListEvent.post(priceList)
                    } else {
                        priceListEvent.post(stylePriceList)
                    }
                }
            }?.onFailed { code, message ->
                showError(code, message)
            }?.execute()?.let { addDisposable(it) }
    }

    fun loadProjectData() {
        KanbanAdsRepository.getShareData(projectId)
            .onStart {
                // 加载共享数据
                showLoadingLayout()
            }
            .onSuccess {
                // The loading layout stays until requestShareData shows content, empty or error.
                requestShareData(it)
            }.onFailed { code, message ->
                showError(code, message)
            }
            .execute()?.let { addDisposable(it) }
    }


    fun submitShare() {
        // Keeps the loaded lists so they can be put back if the save fails, leaving the next
        // validatePrices comparing against the loaded values.
        val originals = shareData.get()?.let { Pair(it.list, it.stylePricingList) }
        shareData.get()?.list = priceList
        shareData.get()?.stylePricingList = stylePriceList
        // 调用API保存数据
        KanbanAdsRepository.saveShareData(
            shareData.get() ?: ShareProjectEntity(),
        )
            .onStart { showLoading() }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                if (shareData.get()?.shared == 1) {
                    showMessage("已成功发布到服务市场")
                } else {
                    showMessage(getString(R.string.common_save_success))
                }
                ShopEvent.refreshServiceListEvent.post(Unit)
                // Reports the project id with its shared flag, 0 when no data is present.
                ShopEvent.openSharedProjectEvent
                    .post(Pair(projectId, shareData.get()?.shared ?: 0))
                back()
            }
            .onFailed { _, message ->
                shareData.get()?.let { data ->
                    originals?.let { data.list = it.first; data.stylePricingList = it.second }
                }
                showMessage(message)
            }
            .execute()?.let { addDisposable(it) }
    }

    /**
     * Declared after the methods that post to it, but it is initialized during construction,
     * before any of those methods can run.
     */
    val priceListEvent: LiveEvent<ArrayList<ShareProjectEntity.ShareProjectItem>> = EventChannelFactory.create()

}
