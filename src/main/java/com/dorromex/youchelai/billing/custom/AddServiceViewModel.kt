/*
 * Holds the form state for adding a custom service and turns it into a billing entry. The screen
 * sets serviceId, vehicleInfo, categories and selectedServices, then fetchServiceDetail loads the
 * service into selectedCategory and picks an initial pricing type. Observable fields bound to the
 * form feed derived totals that recompute when their source fields change. On confirm,
 * validateInput checks the fields the chosen pricing type needs, and buildServiceEntity converts
 * the form into a BillingServiceEntity whose selectedList holds product lines priced in cents.
 */
package com.dorromex.youchelai.billing.custom

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.entity.ServiceDetailEntity
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.billing.repository.BillingRepository

class AddServiceViewModel : BaseViewModel() {
    var serviceId = 0
    val vehicleInfo = MutableLiveData(TopVehicleInfoEntity())
    var selectedServices = arrayListOf<BillingServiceEntity>()
    var categories = arrayListOf<BillingServiceCategoryEntity>()
    /**
     * Service detail set by fetchServiceDetail; maxNum reads its isNum() and buildServiceEntity
     * its name, icon and desc.
     */
    val selectedCategory = ObservableField<ServiceDetailEntity>()
    // 计价方式
    val pricingType = ObservableInt(0)
    // 单价
    val unitPrice = ObservableField("")
    // 数量
    val serviceNum = ObservableInt(1)
    /**
     * A count of 0 means no commodity; buildServiceEntity adds a commodity line only when this is
     * above 0.
     */
    val commodityNum = ObservableInt(0)
    /**
     * Upper bound for serviceNum, recomputed from selectedCategory: 99 when isNum() is true,
     * otherwise 1, which is also the value before the detail loads.
     */
    private val maxNum = object : ObservableInt(selectedCategory) {
        override fun get(): Int {
            return if (selectedCategory.get()?.isNum() == true) 99 else 1
        }
    }

    val minServiceNum = ObservableInt(1)
    val customDesc = ObservableField("")
    /**
     * Unit price in cents times serviceNum, so "12.5" and 2 give 1250 × 2 = 2500 before
     * formatting; text that does not parse counts as 0.
     */
    val totalPrice = object : ObservableField<String>(unitPrice, serviceNum) {
        override fun get(): String {
            return if (unitPrice.get().isNullOrEmpty()) "¥-" else {
                val price = unitPrice.get().toCents() * serviceNum.get()
                PriceFormatter.format(price)
            }
        }
    }

    val workingHoursPrice = ObservableField("")

    // 商品名字
    val commodityName = ObservableField("")
    // 商品价格
    val commodityPrice = ObservableField("")

    /**
     * Same rule as totalPrice for the commodity price and commodityNum; a count of 0 formats a
     * zero total rather than showing ¥-.
     */
    val commodityTotal = object : ObservableField<String>(commodityPrice, commodityNum) {
        override fun get(): String {
            return if (commodityPrice.get().isNullOrEmpty()) "¥-" else {
                val total = commodityPrice.get()?.toCents()?.times(commodityNum.get())
                total?.let{
                    PriceFormatter.format(total)
                } ?: "¥-"
            }
        }
    }

    /**
     * Parsed commodity price times count plus the working-hours price, in cents; values 10, 2 and 5
     * give 2500, shown as 25. Still shows ¥- while the commodity price is empty, even if hours are
     * set.
     */
    val hourTotal = object : ObservableField<String>(commodityPrice, commodityNum, workingHoursPrice) {
        override fun get(): String {
            return if (commodityPrice.get().isNullOrEmpty()) "¥-" else {
                val total = commodityPrice.get()?.toCents()?.times(commodityNum.get())
                    ?.plus(workingHoursPrice.get().toCents())
                total?.let{
                    PriceFormatter.format(total)
                } ?: "¥-"
            }
        }
    }

    /**
     * Shows the input toast for the first missing field and returns false; which fields are
     * required depends on pricingType.
     */
    fun validateInput() : Boolean{
        if(pricingType.get() == PricingEnum.SERVICE.pricing){
            if(unitPrice.get().isNullOrEmpty()){
                showInputToast(R.string.billing_service_unit_price)
                return false
            }
        }

        if(pricingType.get() == PricingEnum.PRODUCT_HOUR.pricing){
            if(workingHoursPrice.get().isNullOrEmpty()){
                showInputToast(R.string.billing_including_working_hours_price)
                return false
            }
            // Commodity details are optional, but once a name, a price or a count above 0 is
            // entered, all three are required; a name alone fails on the price.
            if(!commodityPrice.get().isNullOrEmpty() || (!commodityName.get().isNullOrEmpty() || commodityNum.get() > 0)){
                if(commodityName.get().isNullOrEmpty()){
                    showInputToast(R.string.billing_commodity_name)
                    return false
                }
                if(commodityPrice.get().isNullOrEmpty()){
                    showInputToast(R.string.billing_commodity_price)
                    return false
                }
                if(commodityNum.get() == 0){
                    showInputToast(R.string.billing_commodity_num)
                    return false
                }
            }
        }
        return true
    }

    fun buildServiceEntity(): BillingServiceEntity {
        // customize is always 1 here, and customizePrice holds the unit price in cents even under
        // hour pricing.
        val item = BillingServiceEntity().apply {
            c3Id = serviceId
            c3Name = selectedCategory.get()?.name.toString()
            icon = selectedCategory.get()?.icon.toString()
            desc = selectedCategory.get()?.desc.toString()
            pricing = pricingType.get()
            isContainsGoods = if(commodityNum.get() > 0) 1 else 0
            manHourCost = workingHoursPrice.get().toIntOrZero()
            customize = 1
            // Prices in this method become cents through BigDecimal, so "12.34" gives 1234 and
            // empty text gives 0; unlike toCents, toBigDecimal throws on text that is not a
            // number.
            customizePrice = unitPrice.get()?.let { it.ifEmpty { "0" }.toBigDecimal().movePointRight(2).toInt() } ?: 0
            customizeDesc = customDesc.get() ?: ""
        }
        val products = ArrayList<BillingItemProductEntity>()
        // Hour pricing gives an optional commodity line plus a man-hour item with num 1 carrying
        // the working-hours price; other pricing gives one line at the unit price and serviceNum.
        if(pricingType.get() == PricingEnum.PRODUCT_HOUR.pricing){
            if (commodityNum.get() > 0) {
                BillingItemProductEntity(name = "${commodityName.get()}", retailPrice = commodityPrice.get()?.let { it.ifEmpty { "0" }.toBigDecimal().movePointRight(2).toInt() } ?: 0,num = commodityNum.get(), status = ProductStatusEnum.NORMAL).let{
                    products.add(it)
                }
            }
            products.add(BillingItemProductEntity.createSpecialItem(type = ProductStatusEnum.MAN_HOUR_TOTAL_COST, retailPrice = workingHoursPrice.get()?.let { it.ifEmpty { "0" }.toBigDecimal().movePointRight(2).toInt() } ?: 0, num = 1))
        }else{
            // Without a description the line takes the default string as its name and DEFAULT
            // status; otherwise it uses the description and NORMAL.
            BillingItemProductEntity(name = customDesc.get()?.ifEmpty { getString(R.string.billing_default) } ?: getString(R.string.billing_default), retailPrice = unitPrice.get()?.let { it.ifEmpty { "0" }.toBigDecimal().movePointRight(2).toInt() } ?: 0,num = serviceNum.get(), status = if(customDesc.get().isNullOrEmpty()) ProductStatusEnum.DEFAULT else  ProductStatusEnum.NORMAL).let{
                products.add(it)
            }
        }

        item.selectedList = products
        return item
    }

    /**
     * Shows content on success and the error layout with code and message on failure, and the
     * returned disposable, if any, goes to addDisposable.
     */
    fun fetchServiceDetail() {
        BillingRepository.getServiceDetail(serviceId)
            .onFinish { dismissLoading() }
            .onSuccess {
                selectedCategory.set(it)
                // A single pricing value picks the type, 1 meaning SERVICE and any other value
                // PRODUCT_HOUR; an empty or longer list falls back to SERVICE.
                if(it.pricing.size == 1){
                    if (it.pricing.first() == 1) {
                        pricingType.set(PricingEnum.SERVICE.pricing)
                    } else {
                        pricingType.set(PricingEnum.PRODUCT_HOUR.pricing)
                    }
                }else{
                    pricingType.set(PricingEnum.SERVICE.pricing) // default item 为服务计价
                }

                showContent()

            }
            .onFailed { code, msg -> showError(code, msg) }
            .execute()
            ?.let{
                addDisposable(it)
            }

    }

    fun decreaseCommodityNum(){
        // The count stops at 0, the no-commodity state.
        if(commodityNum.get() == 0){
            return
        }
        commodityNum.set(commodityNum.get() - 1)
    }

    fun decreaseServiceNum(){
        // Stops at minServiceNum, which is 1 unless changed.
        if(serviceNum.get() == minServiceNum.get()){
            return
        }
        serviceNum.set(serviceNum.get() - 1)
    }

    fun increaseCommodityNum(){
        // The commodity count is capped at 99 whatever the service.
        if(commodityNum.get() == 99){
            showToast(R.string.billing_num_out_of_range)
            return
        }
        commodityNum.set(commodityNum.get() + 1)
    }

    fun increaseServiceNum(){
        // For a service whose isNum() is false, maxNum is 1, so the count cannot pass 1.
        if (serviceNum.get() == maxNum.get()){
            showToast(R.string.billing_num_out_of_range)
            return
        }
        serviceNum.set(serviceNum.get() + 1)
    }

    /**
     * Null, empty or unparsable text gives 0, and extra decimals are dropped, so "12.345" gives
     * 1234.
     */
    private fun String?.toCents(): Int =
        this?.toBigDecimalOrNull()?.movePointRight(2)?.toInt() ?: 0
}
