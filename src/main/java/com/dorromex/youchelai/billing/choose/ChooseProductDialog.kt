/*
 * A bottom-sheet style dialog for choosing products or items for one billing service, shown with
 * the banner, a product list and a running total. initParam copies the route parameters into the
 * view model and starts loading, and the lifecycle observers then feed banner items, product lists
 * and project events into the adapter and the total label. Taps on product rows change selection
 * or quantity in the adapter, and every change goes back through updateTotal, which picks a
 * pricing routine from the project's pricing and isContainsGoods values. When the view model emits
 * serviceEvent, the result goes to the host through mChosenCommodityListener, so the host must
 * register it with setChosenCommodityListener before that happens.
 */
package com.dorromex.youchelai.billing.choose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.click
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.stringOf
import com.dorromex.lib.route.RouteParams
import com.dorromex.lib.route.RouteServiceLocator
import com.dorromex.lib.util.PriceFormatUtil
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.billing.BillingBindings
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.tool.TireSpecFormatter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.dialog.BaseVmDialog2
import com.dorromex.youchelai.common.widget.BannerItem
import com.dorromex.youchelai.common.widget.BannerPageChangeListener
import com.dorromex.youchelai.common.widget.CommonBannerAdapter
import com.dorromex.youchelai.common.widget.NumIndicator
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.youth.banner.config.IndicatorConfig
import databinding.DialogChooseProductBinding
import item.TireTypeItem
import lifecycle.observe
import lifecycle.observeNotNull
import router.BillingRouteProvider

/**
 * Binds ChooseProductViewModel to the generated DialogChooseProductBinding; the layout variable
 * used for binding is BillingBindings.viewModel.
 */
class ChooseProductDialog :
    BaseVmDialog2<ChooseProductViewModel, DialogChooseProductBinding>() {
    companion object {
        /**
         * Intent extra key that onActivityResult reads the edited tire specification from.
         */
        private const val CHOSEN_TIRE_SPECIFICATIONS = "chosen_tire_specifications"
        /**
         * Pairs the modify-tire navigation started from ibModifyTire with its result in
         * onActivityResult.
         */
        private const val REQUEST_CODE_MODIFY_TIRES = 1001
    }
    /**
     * pricingMode is read once, on first access to the adapter; later changes to pricingMode do
     * not reach an adapter that already exists.
     */
    private val mCommodityAdapter by lazy {
        ChooseProductAdapter(viewModel.pricingMode)
    }
    /**
     * Invoking this before setChosenCommodityListener has run throws
     * UninitializedPropertyAccessException, so any serviceEvent depends on the host having set it.
     */
    private lateinit var mChosenCommodityListener: (BillingServiceEntity) -> Unit

    private fun showBanner(list: ArrayList<BannerItem>) {
        // An empty list leaves the banner unconfigured, with no adapter, indicator or page
        // listener.
        if (list.isEmpty()) return
        binding.banner.addBannerLifecycleObserver(this)

        val adapter = CommonBannerAdapter().apply {
            setOnItemClick {
                // The check is != false, so a missing project (null) also navigates; only an
                // explicit hasContent of false blocks it.
                if (viewModel.billingProject.get()?.hasContent != false) {
                    navigateToTireRoute()
                    // Only the click path marks the adapter as clicked; the page-change path below
                    // navigates without setting it.
                    setClicked(true)
                }
            }
        }

        binding.banner.setAdapter(adapter)
            .setDatas(list)
            .setIndicator(NumIndicator(requireContext()))
            .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
            .setIndicatorMargins(IndicatorConfig.Margins(0, 0, Dimens.defaultMargin, Dimens.defaultMargin))
            .addOnPageChangeListener(BannerPageChangeListener(binding.banner) {
                // Same guard as the click handler, so swiping the banner also opens the tire
                // route.
                if (viewModel.billingProject.get()?.hasContent != false) {
                    navigateToTireRoute()
                }
            })
    }

    /**
     * Builds one TireTypeItem per tire, in the same order as the project's tire list, so the
     * position chosen in the sheet indexes straight back into tires.
     */
    private fun showTiresTitleDialog() {
        val tires = viewModel.billingProject.get()?.tire
        val list = ArrayList<TireTypeItem>()
        tires?.map {
            it.tireType
        }?.forEach {
            TireTypeItem().apply {
                isSelected = false
                // Any tire type value outside the four known ones gets the left-front label.
                name = when (it) {
                    TireTypeEnum.LEFT_FRONT.value -> stringOf(R.string.billing_title_left_front)
                    TireTypeEnum.RIGHT_FRONT.value -> stringOf(R.string.billing_title_right_front)
                    TireTypeEnum.LEFT_BACK.value -> stringOf(R.string.billing_title_left_rear)
                    TireTypeEnum.RIGHT_BACK.value -> stringOf(R.string.billing_title_right_rear)
                    else -> stringOf(R.string.billing_title_left_front)
                }
            }.apply { list.add(this) }
        }
        // setTitle uses tireTitle with !!, so the title must be set before this sheet can open.
        BottomTireTypeDialog.Builder(this)
            .setData(list)
            .setTitle(viewModel.tireTitle.get()!!)
            .setOnItemSelected { item, position ->
                viewModel.apply {
                    // The flag and the new title and spec are all set before refresh, so the
                    // reload runs with the chosen tire.
                    isTireChanged = true
                    tireTitle.set(item.name)
                    // Width, ratio and diameter come from the tire at the chosen position; a
                    // missing tire or value becomes the text "null" through toString.
                    tireSpec.set(
                        TireSpecFormatter.format(
                            tires?.get(position)?.width.toString(),
                            tires?.get(position)?.ratio.toString(),
                            tires?.get(position)?.diameter.toString()
                        )
                    )
                    refresh()
                }
            }
            .show()
    }

    private fun navigateToTireRoute() {
        // A null route from the provider means no navigation happens.
        BillingRouteProvider.toBannerDetail(viewModel.tireType.get())?.navigate(this)
    }

    // Maps a tire type code to its TireTypeEnum, or null for unknown codes.
    private fun toTireType(what: Int): TireTypeEnum? = when (what) {
        30009 -> TireTypeEnum.LEFT_FRONT
        30010 -> TireTypeEnum.RIGHT_FRONT
        30011 -> TireTypeEnum.LEFT_BACK
        30012 -> TireTypeEnum.RIGHT_BACK
        else -> null
    }

    /**
     * Stamps every item with the project's pricing before the adapter sees it; onProductChildClick
     * later branches on item.pricing. The !! throws if the project or its pricing is null.
     */
    private fun setAdapterData(list: ArrayList<BillingItemProductEntity>) {
        list.forEach {
            it.pricing = viewModel.billingProject.get()?.pricing!!
        }
        mCommodityAdapter.apply {
            // isNumber falls back to 0 when there is no project.
            isNumber = viewModel.billingProject.get()?.isNumber ?: 0
            setNewData(list)
        }
    }

    /**
     * The unchecked cast turns adapter.data into the ArrayList type that updateTotal takes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onProductChildClick(
        view: View,
        item: BillingItemProductEntity,
        position: Int
    ) {
        // Selection, plus and minus child views are handled here; clicks on other ids are ignored.
        when (view.id) {
            R.id.flSelected, R.id.btnSelected -> {
                mCommodityAdapter.itemSelected(item)
                // For pricing-1 items the dialog-wide numText is set from the item's quantity,
                // because the single and number totals read numText rather than item.num.
                if (item.pricing == 1) {
                    viewModel.apply {
                        numText.set(item.num.toString())
                        updateNum(item.num)
                    }
                }
                updateTotal(mCommodityAdapter.data as ArrayList<BillingItemProductEntity>)
            }

            R.id.ibPlus -> {
                // At 99 or more the toast is shown and the method returns without changing the
                // quantity or the total; so 98 can still go to 99, but 99 stays 99.
                if (item.num >= 99) {
                    showToast(R.string.billing_num_out_of_range)
                    return
                }
                mCommodityAdapter.numPlus(item, position)
                updateTotal(mCommodityAdapter.data as ArrayList<BillingItemProductEntity>)
            }

            R.id.ibMinus -> {
                // Any lower bound on the quantity is left to numMinus.
                mCommodityAdapter.numMinus(item, position)
                updateTotal(mCommodityAdapter.data as ArrayList<BillingItemProductEntity>)
            }
        }
    }

    /**
     * Total for projects that contain goods. Example with isNumber not 0: item A member 50 × 2 and
     * item B with no member price, retail 30 × 1, gives a member total of 130 and a retail total
     * of 2·A.retail + 30.
     */
    private fun updateMultiTotal(list: ArrayList<BillingItemProductEntity>) {
        // With nothing selected the total label is hidden.
        if (list.any { it.isSelected }) {
            val totalMemberPrice =
                if (viewModel.billingProject.get()?.isNumber == 0) {
                    // When isNumber is 0 only the first selected item's unit price is used, and
                    // its quantity is ignored.
                    list.first { it.isSelected }.memberPrice
                } else {
                    // The sum runs over every item in the list, using the member price wherever an
                    // item has one and the retail price otherwise.
                    list.sumOf { if (it.hasMemberPrice()) it.memberPrice * it.num else it.retailPrice * it.num }
                }
            val totalRetailPrice =
                if (viewModel.billingProject.get()?.isNumber == 0) list.first { it.isSelected }.retailPrice else list.sumOf { it.retailPrice * it.num }
            showViews(binding.totalPrice)
            // In pricingMode 1 the member total is shown only if at least one selected item has a
            // member price; otherwise, and in any other mode, the retail total is shown.
            if (viewModel.pricingMode == 1) {
                if (list.filter { it.isSelected }.any { it.hasMemberPrice() }) {
                    binding.totalPrice.text = PriceFormatUtil.formatPrice(totalMemberPrice)
                } else {
                    binding.totalPrice.text = PriceFormatUtil.formatPrice(totalRetailPrice)
                }
            } else {
                binding.totalPrice.text = PriceFormatUtil.formatPrice(totalRetailPrice)
            }
        } else {
            hideViews(binding.totalPrice)
        }
    }

    // A quantity of 0 is priced as 1.
    private fun updateSingleTotal(list: ArrayList<BillingItemProductEntity>) {
        // An empty list returns at once and leaves the label as it was.
        if (list.isEmpty()) return
        // Only the first item is priced. Example: retail 80 with numText "3" shows 240; with
        // numText "0" the quantity counts as 1 and 80 is shown.
        val billingItemProductEntity = list.first()
        if (viewModel.pricingMode == 1) {
            if (billingItemProductEntity.hasMemberPrice()) {
                val totalMemberPrice = billingItemProductEntity.memberPrice * (
                        if (viewModel.numText.get()?.toInt() == 0) 1 else viewModel.numText.get()?.toInt()
                        )!!
                binding.totalPrice.text = PriceFormatUtil.formatPrice(totalMemberPrice)
            } else {
                val totalNormalPrice =
                    billingItemProductEntity.retailPrice * (
                            if (viewModel.numText.get()?.toInt() == 0) 1 else viewModel.numText.get()?.toInt()
                            )!!
                binding.totalPrice.text = PriceFormatUtil.formatPrice(totalNormalPrice)
            }
        } else {
            val totalRetailPrice = billingItemProductEntity.retailPrice * (
                    if (viewModel.numText.get()?.toInt() == 0) 1 else viewModel.numText.get()?.toInt()
                    )!!
            binding.totalPrice.text = PriceFormatUtil.formatPrice(totalRetailPrice)
        }
    }

    /**
     * Suppresses the lint warning about setting text that is not localised.
     */
    @SuppressLint("SetTextI18n")
    private fun updateNumberTotal(list: ArrayList<BillingItemProductEntity>) {
        // No selection hides the label; otherwise the first selected item's unit price is
        // multiplied by numText, with 0 counted as 1.
        if (list.none { it.isSelected }) {
            hideViews(binding.totalPrice)
        } else {
            showViews(binding.totalPrice)
            val totalNumberMemberPrice = list.first { it.isSelected }.memberPrice
            val totalNumberRetailPrice = list.first { it.isSelected }.retailPrice
            if (viewModel.pricingMode == 1) {
                // Member price is used only in pricingMode 1 and only when some selected item has
                // one; e.g. member 45 with numText "2" shows 90.
                if (list.filter { it.isSelected }.any { it.hasMemberPrice() }) {
                    val totalNumberPrice =
                        totalNumberMemberPrice * (
                                if (viewModel.numText.get()?.toInt() == 0) 1 else viewModel.numText.get()?.toInt()
                                )!!
                    binding.totalPrice.text = PriceFormatUtil.formatPrice(totalNumberPrice)
                } else {
                    val totalNumberPrice = totalNumberRetailPrice *
                            (if (viewModel.numText.get()?.toInt() == 0) 1 else viewModel.numText.get()?.toInt())!!
                    binding.totalPrice.text = PriceFormatUtil.formatPrice(totalNumberPrice)
                }
            } else {
                val totalNumberPrice = totalNumberRetailPrice * (
                        if (viewModel.numText.get()?.toInt() == 0) 1 else viewModel.numText.get()?.toInt()
                        )!!
                binding.totalPrice.text = PriceFormatUtil.formatPrice(totalNumberPrice)
            }
        }
    }

    /**
     * Shows the billing_no_price string while advancePricing is on and hides the label while it is
     * off.
     */
    private fun showNoPriceTotal() {
        if (viewModel.advancePricing.get()) {
            showViews(binding.totalPrice)
            binding.totalPrice.text = ResourcesUtil.getString(R.string.billing_no_price)
        } else {
            hideViews(binding.totalPrice)
        }
    }

    /**
     * Chooses how the total is shown. Any pricing value other than 1 or 2, or a missing project,
     * leaves the label untouched.
     */
    private fun updateTotal(list: ArrayList<BillingItemProductEntity>) {
        when (viewModel.billingProject.get()?.pricing) {
            // For pricing 2, a project whose isContainsGoods is not 1 gets the single total, an
            // empty list falls back to the no-price label, and a non-empty list with
            // isContainsGoods 1 gets the multi total. For an empty list with isContainsGoods not
            // 1, updateSingleTotal returns at once and the no-price branch then decides the label.
            2 -> {
                if (viewModel.billingProject.get()?.commodityAttribute?.isContainsGoods != 1
                ) {
                    updateSingleTotal(list)
                }
                if (list.isEmpty()) {
                    showNoPriceTotal()
                }
                if (list.isNotEmpty()) {
                    if (viewModel.billingProject.get()?.commodityAttribute?.isContainsGoods == 1
                    ) {
                        updateMultiTotal(list)
                    }
                }
            }

            1 -> {
                // For pricing 1 with one entry, itemId 0 takes the single total; any other itemId
                // takes the number total, but only when isContainsGoods is 0.
                if (list.size == 1) {
                    if (list.first().itemId == 0
                    ) {
                        updateSingleTotal(list)
                    } else if (viewModel.billingProject.get()?.commodityAttribute?.isContainsGoods == 0
                    ) {
                        updateNumberTotal(list)
                    }
                }
                // For sizes other than 1, including an empty list, only isContainsGoods 0 is
                // handled; an empty list then hides the label because nothing is selected.
                if (list.size != 1) {
                    if (viewModel.billingProject.get()?.commodityAttribute?.isContainsGoods == 0
                    ) {
                        updateNumberTotal(list)
                    }
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.apply {
            // A tap on flRoot dismisses; serviceEvent may later replace this handler with one that
            // delivers the result first.
            flRoot.click {
                dismissDialog()
            }
            // clRoot gets a no-op click handler, so taps on it are handled there.
            clRoot.click {}
            errorLayout.setOnErrorLayoutButtonClick { viewModel.refresh() }
            ibClose.click { dismissDialog() }
            llPrompt.click {
                viewModel.apply {
                    // Missing commodity attributes are passed to the prompt route as empty
                    // strings.
                    BillingRouteProvider.toPromptDialog(
                        billingProject.get()?.commodityAttribute?.viscosity ?: "",
                        billingProject.get()?.commodityAttribute?.useLevel ?: "",
                        billingProject.get()?.commodityAttribute?.level ?: "",
                        billingType,
                        carType
                    )?.navigate(this@ChooseProductDialog)
                }
            }

            ibModifyTire.click {
                // If no IVehicleService is registered, the modify-tire tap does nothing.
                val service = RouteServiceLocator.getService(IVehicleService::class.java)
                service?.modifyTire(
                    toTireType(viewModel.tireType.get()),
                    viewModel.tireSpec.get()?.replace(Regex("\\s"), "") ?: ""
                )?.navigateForResult(this@ChooseProductDialog, REQUEST_CODE_MODIFY_TIRES)
            }

            tvTiresTitle.click {
                // With exactly one tire there is nothing to switch to, so the chooser is not
                // opened.
                if (viewModel.billingProject.get()?.tire?.size == 1) return@click
                showTiresTitleDialog()
            }

            mCommodityAdapter.setOnProductClickListener { view, item, position ->
                onProductChildClick(view, item, position)
            }

            ivRemind.click {
                BillingRouteProvider.toRemind(viewModel.tireType.get())
                    ?.navigate(this@ChooseProductDialog)
            }

            // Pricing-1 entries open item detail by itemId, and an itemId of 0 opens nothing;
            // every other pricing value opens commodity detail.
            mCommodityAdapter.setOnItemActionListener { item, _ ->
                if (viewModel.billingProject.get()?.pricing == 1) {
                    if (item.itemId == 0) return@setOnItemActionListener
                    BillingRouteProvider.toItemDetail(item.itemId)
                        ?.navigate(this@ChooseProductDialog)
                } else {
                    BillingRouteProvider.toCommodityDetail(item.commodityId)
                        ?.navigate(this@ChooseProductDialog)
                }
            }
            // Flips advancePricing and redraws only the no-price label, without recomputing any
            // product total.
            tvAdvancePricing.click {
                viewModel.apply {
                    advancePricing.set(!advancePricing.get())
                }
                showNoPriceTotal()
            }
        }
    }

    /**
     * Copies the route parameters into the view model; billing_Service must be present, or the !!
     * throws.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        val params = RouteParams(this)
        viewModel.apply {
            billingService = params.getParcelable("billing_Service")!! as BillingServiceEntity
            modelId = params.getString("model_id")
            sf = params.getString("sf")
            hphm = params.getString("hphm")
            isMember = params.getInt("is_member")
            source = params.getInt("source")
            needShowAdvancePricing.set(params.getBoolean("is_need_show_advance_pricing"))
            // loadData is called only after all route parameters have been copied into the view
            // model.
            loadData()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.apply {
            errorLayout.setLayoutBackgroundResource(R.color.common_white)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = mCommodityAdapter
        }
    }

    /**
     * Refreshes when the base dialog runs its deferred load.
     */
    override fun lazyData() {
        super.lazyData()
        viewModel.refresh()
    }

    override fun initLifecycleObserver() {
        super.initLifecycleObserver()
        // Null banner emissions are skipped; product lists are pushed into the adapter and then
        // totalled.
        observeNotNull(viewModel.bannerItems) { showBanner(it) }
        observe(viewModel.productItems) { list ->
            setAdapterData(list)
            updateTotal(list)
        }
        // Project events recompute the total from the event's own list without touching the
        // adapter data.
        observe(viewModel.projectEvent) {
            updateTotal(it.list)
        }
        // How the chosen service reaches the host depends on chooseType and needConfirm.
        observeNotNull(viewModel.serviceEvent) { billingServiceEntity ->
            when (viewModel.chooseType) {
                // Type 0 notifies the host right away. When confirmation is needed and the current
                // product list is not empty, the close and outside-tap handlers switch to
                // confirming. It then dismisses if nothing in the service's current product is
                // selected, and confirms otherwise.
                0 -> {
                    mChosenCommodityListener(billingServiceEntity)
                    if (viewModel.needConfirm.get() && viewModel.productGroup.currentProduct.list.isNotEmpty()
                    ) {
                        binding.ibClose.click {
                            viewModel.confirmService(billingServiceEntity)
                        }
                        binding.flRoot.click {
                            viewModel.confirmService(billingServiceEntity)
                        }
                    }
                    if (billingServiceEntity.currentProduct.list.filter { it.isSelected }
                            .isEmpty()) {
                        dismissDialog()
                    } else {
                        viewModel.confirmService(billingServiceEntity)
                    }
                }

                // Type 2 notifies the host and dismisses at once; the handlers rebound before that
                // notify the host again if they are triggered.
                2 -> {
                    if (viewModel.needConfirm.get() && viewModel.productGroup.currentProduct.list.isNotEmpty()
                    ) {
                        binding.ibClose.click {
                            mChosenCommodityListener(billingServiceEntity)
                        }
                        binding.flRoot.click {
                            mChosenCommodityListener(billingServiceEntity)
                        }
                    }
                    mChosenCommodityListener(billingServiceEntity)

                    dismissDialog()
                }

                else -> {
                    // Any other type delays delivery while confirmation is needed: the host is
                    // notified and the dialog closed only when the user taps close or outside.
                    // Without confirmation it delivers and closes immediately.
                    if (viewModel.needConfirm.get()) {
                        binding.ibClose.click {
                            mChosenCommodityListener(billingServiceEntity)
                            dismissDialog()
                        }
                        binding.flRoot.click {
                            mChosenCommodityListener(billingServiceEntity)
                            dismissDialog()
                        }
                    } else {
                        mChosenCommodityListener(billingServiceEntity)
                        dismissDialog()
                    }
                }
            }
        }
    }


    override fun getLayoutId() = R.layout.billing_dialog_choose_product

    override fun getVariableId(): Int = BillingBindings.viewModel

    /**
     * Only a successful result from the modify-tire request that carries data is used, and a
     * missing spec extra is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_MODIFY_TIRES && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra(CHOSEN_TIRE_SPECIFICATIONS)?.let { viewModel.setTireSpec(it) }
        }
    }

    /**
     * Must be called by the host before the view model emits serviceEvent; a later call replaces
     * the listener.
     */
    fun setChosenCommodityListener(listener: (BillingServiceEntity) -> Unit) {
        mChosenCommodityListener = listener
    }
}
