/*
 * Shows a service index screen for one vehicle and one service type, both read from the launch
 * arguments, and sends the user on to related screens. The view model loads tire, tire-service,
 * inspection, product, reminder and warranty data. The observers in observeViewModel push each
 * result into the adapters and bound views. Billing events and vehicle-info updates trigger
 * loadTireIndexService(false), while the first load and the error retry pass true. The
 * pending-items adapter's data is the shared state: checking an item or changing its product
 * recomputes prices, and the order button builds the billing services from that same data.
 */
package com.dorromex.youchelai.vehicle.index

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.RelatedServiceEntity
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.receptionvehicle.provider.IReceptionVehicleService
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.noober.background.drawable.DrawableCreator
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dorromex.youchelai.vehicle.databinding.TireIndexBinding
import com.dorromex.youchelai.vehicle.entity.TireData
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.lifecycle.post

import com.dorromex.youchelai.vehicle.route.VehicleRouter
import com.dorromex.youchelai.vehicle.entity.InspectProjectEntity
import com.dorromex.youchelai.billing.provider.getBillingEvent
import com.dorromex.youchelai.billing.provider.getBillingRefreshEvent
import com.dorromex.youchelai.billing.provider.showProductDialog
import com.dorromex.youchelai.billing.provider.toBilling
import com.dorromex.youchelai.billing.provider.toChooseService
import com.dorromex.youchelai.vehicle.extension.setIndicatorCount
import com.dorromex.lib.route.navigate

/**
 * The base activity binds the view model to the layout through BR.viewModel and calls the init and
 * observe hooks overridden below.
 */
class IndexActivity : BaseDataBindingActivity<IndexViewModel, TireIndexBinding>() {
    /**
     * The adapters are created lazily on first use; initViews attaches them to their pagers and
     * lists, and observeViewModel fills them.
     */
    private val mTireInfoAdapter by lazy { TireInfoAdapter() }
    private val mTireServiceAdapter by lazy { TireServiceAdapter() }
    private val mTirePendingAdapter by lazy { TirePendingAdapter(false) }
    private val mRemindAdapter by lazy { RemindAdapter() }

    override fun getVariableId() = BR.viewModel

    override fun getLayoutId() = R.layout.vehicle_activity_tire_index

    override fun initListeners() {
        super.initListeners()

        // A retry from the error layout reloads with the same true flag as the first load in
        // initData().
        mBinding.statusLayout.setOnErrorLayoutButtonClick { mViewModel.loadTireIndexService(true) }
        mBinding.includeVehicleInfo.btnManual.onClick{
            // Requires the top vehicle info to be set; `!!` throws if it is null.
            // tvMaintenanceManual below takes the same route.
            VehicleRouter.toMaintenanceManual(mViewModel.getTopVehicleInfo().value!!)
                ?.navigate(this)
        }
        mBinding.includeVehicleInfo.tvCurrentMile.onClick{
            // A mileage of 0 counts as not yet recorded, so the user edits it; initViews also
            // shows it as "-". Any other value opens the mileage record for the plate.
            if ((mViewModel.getTopVehicleInfo().value?.mileage == 0)) {
                ServiceLocator.getService(IReceptionVehicleService::class.java)
                    ?.toEditMileage(mViewModel.getTopVehicleInfo().value!!)
                    ?.navigate(this)
            } else {
                ServiceLocator.getService(IReceptionVehicleService::class.java)
                    ?.toMileageRecord(mViewModel.getTopVehicleInfo().value?.plateNo!!)
                    ?.navigate(this)
            }
        }
        // Does nothing when no vehicle info has been posted.
        mBinding.includeTireInfo.btnToImproveTireInfo.onClick{
            mViewModel.getTopVehicleInfo().value?.let {
                ServiceLocator.getService(IReceptionVehicleService::class.java)
                    ?.toImproveTireInfo(it, true)?.navigate(this)
            }
        }
        mBinding.includeInspection.btnFullReport.onClick{
            // A missing plate or inspection falls back to "" and 0.
            VehicleRouter.toFullReport(
                mViewModel.getTopVehicleInfo().value?.plateNo ?: "",
                mViewModel.getInspection().value?.id ?: 0,
                mViewModel.getServiceType()
            )?.navigate(this)
        }
        // Wraps the tapped service's level-one category as a one-element list and passes its c1Id
        // as the chosen category.
        mTireServiceAdapter.setListener {
            val list = ArrayList<BillingServiceCategoryEntity>().apply {
                add(
                    BillingServiceCategoryEntity(
                        id = it.c1Id,
                        name = it.c1Name
                    )
                )
            }
            ServiceLocator.getService(IBillingService::class.java)
                ?.toChooseService(list, it.c1Id, mViewModel.getTopVehicleInfo().value!!)
                ?.navigate(this)
        }

        mTirePendingAdapter.setProductBtnClickListener { item, position ->
            // 点击选择、更换商品
            showChooseProductDialog(item, position)
        }

        // Any check change reprices the whole pending list, not just the toggled row.
        mTirePendingAdapter.setOnItemChecked {
            mViewModel.refreshPrices(mTirePendingAdapter.data)
        }
        mBinding.btnOrder.onClick{
            // Navigation runs when the product list LiveData delivers a value to this observer,
            // not directly on the click.
            observe(mViewModel.getProductList()) {
                gotoBilling()
            }
        }
        mBinding.tvInspectReport.onClick{
            // toInspectReport and toBillingRecord are called without a safe call, so their results
            // are used as non-null.
            VehicleRouter.toInspectReport(mViewModel.getTopVehicleInfo().value?.plateNo ?: "")
                .navigate(this)
        }

        mBinding.tvBilling.onClick{
            VehicleRouter.toBillingRecord(mViewModel.getTopVehicleInfo().value?.plateNo ?: "")
                .navigate(this)
        }

        mBinding.tvMaintenanceManual.onClick{

            VehicleRouter.toMaintenanceManual(mViewModel.getTopVehicleInfo().value!!)
                ?.navigate(this)
        }

        mBinding.includeReserve.btnReserveNow.onClick{
            // If no appointment is selected, the button does nothing; otherwise it follows the
            // same choose-service path as the tire service listener.
            mViewModel.getSelectedAppoint()?.run {
                val list = ArrayList<BillingServiceCategoryEntity>().apply {
                    add(
                        BillingServiceCategoryEntity(
                            id = c1Id,
                            name = c1Name
                        )
                    )
                }
                ServiceLocator.getService(IBillingService::class.java)
                    ?.toChooseService(list, c1Id, mViewModel.getTopVehicleInfo().value!!)
                    ?.navigate(this@IndexActivity)
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        ArgumentReader(this).run {
            // Both "vehicle_info" and "index_type" must be in the arguments; a missing one throws
            // at `!!`. initViews and updateTitle read these values.
            mViewModel.getTopVehicleInfo().post(getParcelable<TopVehicleInfoEntity>("vehicle_info")!!)
            mViewModel.setServiceType(get<Int>("index_type")!!)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        StatusBarUtil.setStatusBarColor(this, R.color.common_green_12)

        updateTitle()
        // The header gets a solid green background; a 0 dp radius gives square corners.
        mBinding.includeHeader.layoutHeader.background =
            DrawableCreator.Builder().setSolidColor(ResourcesUtil.getColor(R.color.common_green_12))
                .setCornersRadius(CommonUtil.dip2px(this, 0f).toFloat()).build()

        mBinding.includeTireInfo.vpTireInfo.adapter = mTireInfoAdapter
        mBinding.includeTireService.vpTireService.adapter = mTireServiceAdapter
        mBinding.includeRemind.rvRemind.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mRemindAdapter
        }
        val vehicleInfoBinding = mBinding.includeVehicleInfo
        vehicleInfoBinding.run {
            // Example: mileage 0 shows "-", while mileage 12000 shows "12000".
            if (mViewModel.getTopVehicleInfo().value?.mileage == 0)
                tvCurrentMile.text = "-"
            else
                tvCurrentMile.text = mViewModel.getTopVehicleInfo().value?.mileage.toString()

            val vehicleTypeText =
                PlateNoUtils.formatVehicleAge(mViewModel.getTopVehicleInfo().value?.vehicleAge!!)
            tvVehicleAge.text = vehicleTypeText
        }
        // 已选订单栏
        mBinding.rvTirePending.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mTirePendingAdapter
        }
    }

    override fun initData() {
        super.initData()
        // First load of all index data, with the same flag as the error retry.
        mViewModel.loadTireIndexService(true)
    }

    private fun updateTitle() {
        // Service type codes pick the title: 10 tire, 11 general maintenance, 12 cleaning, 13
        // routine maintenance. Any other code leaves the layout's title unchanged.
        when (mViewModel.getServiceType()) {
            10 -> {
                mBinding.titleLayout.setTitleText(R.string.vehicle_tire)
            }

            11 -> {
                mBinding.titleLayout.setTitleText(R.string.vehicle_general_maintain)
            }

            12 -> {
                mBinding.titleLayout.setTitleText(R.string.vehicle_cleaning)
            }

            13 -> {
                mBinding.titleLayout.setTitleText(R.string.vehicle_routine_maintain)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Billing completion and billing refresh events both reload the index with false, so the
        // pending list and prices reflect the new orders.
        ServiceLocator.getService(IBillingService::class.java)
            ?.getBillingEvent()?.observe(this) {
                mViewModel.loadTireIndexService(false)
            }

        ServiceLocator.getService(IBillingService::class.java)
            ?.getBillingRefreshEvent()?.observe(this) {
                mViewModel.loadTireIndexService(false)
            }

        // A successful vehicle-info update reloads the index in the same way.
        observe(VehicleEvent.updateVehicleInfoSuccessEvent) {
            mViewModel.loadTireIndexService(false)
        }

        observe(mViewModel.getTireList()) {
            mTireInfoAdapter.setNewData(it)
            mBinding.includeTireInfo.indicatorTireInfo.run {
                // The indicator shows only for more than one page. For example, one tire hides it,
                // and three tires show three dots linked to the pager.
                visibility = if (it.size > 1) View.VISIBLE else View.GONE
                setIndicatorCount(it.size)
                setViewPager(mBinding.includeTireInfo.vpTireInfo)
            }
        }

        observe(mViewModel.getTireServiceList()) {
            mTireServiceAdapter.setNewData(it)
            mBinding.includeTireService.indicatorTireService.run {
                visibility = if (it.size > 1) View.VISIBLE else View.GONE
                setIndicatorCount(it.size)
                setViewPager(mBinding.includeTireService.vpTireService)
            }
        }

        observe(mViewModel.getInspection()) {
            updateInspectionInfo(it)
        }

        observe(mViewModel.getProductList()) {
            // The member flag is set before setNewData so it is in place when the rows bind. It
            // requires member to be non-null.
            mTirePendingAdapter.setMember(mViewModel.getTopVehicleInfo().value?.member!!)
            mTirePendingAdapter.setNewData(it)
        }

        observe(mViewModel.getRemind()) {
            // A null or empty reminder list leaves the previous reminders in place.
            it?.let {
                if (it.isNotEmpty()) {
                    mBinding.includeRemind.run {
                        mRemindAdapter.setNewData(it)
                    }
                }
            }
        }

        observe(mViewModel.getOriginalWarranty()) { tireStatus ->
            mBinding.includeVehicleInfo.run {
                // An empty warranty title shows "-".
                if (tireStatus.title.isEmpty()) tvWarranty.setText("-") else tvWarranty.setText(tireStatus.title)
                // Status 0 hides the icon, and 1 and 2 pick an icon. Other values leave the icon
                // as it was.
                when (tireStatus.status) {
                    0 -> ivWarrantyStatus.visibility = View.GONE
                    1 -> {
                        ivWarrantyStatus.visibility = View.VISIBLE
                        ivWarrantyStatus.setImageResource(R.drawable.vehicle_status_in_insurance)
                    }

                    2 -> {
                        ivWarrantyStatus.visibility = View.VISIBLE
                        ivWarrantyStatus.setImageResource(R.drawable.vehicle_status_overdue)
                    }
                }
            }
        }
    }

    // 显示选择商品弹窗
    private fun showChooseProductDialog(item: InspectProjectEntity, position: Int) {
        // Without vehicle info, no dialog opens. The item is converted to a billing service, and
        // the vehicle's model, price and member values are passed along.
        mViewModel.getTopVehicleInfo().value?.let {
            ServiceLocator.getService(IBillingService::class.java)
                ?.showProductDialog(
                    this,
                    mViewModel.toBillingService(item, true),
                    it.modelId,
                    it.modelPrice.toString(),
                    it.sf,
                    it.hphm,
                    true,
                    it.member,
                    2,
                ) { response ->
                    mTirePendingAdapter.replaceItem(
                        mViewModel.bindServiceToItem(
                            item,
                            response
                        ), position
                    )
                    mViewModel.refreshPrices(mTirePendingAdapter.data)
                }
        }
    }

    // 更新巡检信息
    private fun updateInspectionInfo(inspection: TireData.TireGroup) {
        // The reserve title depends only on the service type, so it is refreshed with each
        // inspection update.
        updateInspectButtonText()
        mBinding.includeInspection.run {
            tvInspector.text = getString(R.string.vehicle_inspector2, inspection.inspector)
            tvInspectionDate.text = getString(R.string.vehicle_inspection_date, inspection.createTime)
            // Built from one formatted string with no spans added, so the text is plain.
            tvInspectionMile.text = SpannableStringBuilder().run {
                append(getString(R.string.vehicle_inspection_mile, inspection.mile))
                SpannedString(this)
            }
        }
    }

    private fun updateInspectButtonText() {
        // Uses the same 10–13 codes as updateTitle; any other code sets an empty title.
        mBinding.includeReserve.tvInspectTitle.setText(
            when (mViewModel.getServiceType()) {
                10 -> {
                    ResourcesUtil.getString2(R.string.vehicle_tire_inspect)
                }

                11 -> {
                    ResourcesUtil.getString2(R.string.vehicle_brake_inspect)
                }

                12 -> {
                    ResourcesUtil.getString2(R.string.vehicle_carbon_inspect)
                }

                13 -> {
                    ResourcesUtil.getString2(R.string.vehicle_maintain_inspection)
                }

                else -> {
                    ""
                }
            }
        )
    }

    // 跳转结算
    private fun gotoBilling() {
        // 是否存在未选子项目
        val noSelectedItem = ArrayList<RelatedServiceEntity>()
        // noSelectedItem collects related services required by selected items, and noSelectedName
        // collects the names of those still unchecked.
        val noSelectedName = ArrayList<String>()

        // Example: a group holds A (selected, related [B]) and B (unselected). B's id matches A's
        // related entry, so B's name is collected. noSelectedItem is never cleared between groups,
        // so related entries from earlier groups are also matched against later groups. If two
        // selected items both list B, B's name is added twice.
        mTirePendingAdapter.data.forEach { group ->
            val selectedServiceList = group.list.filter { it.isSelected }

            selectedServiceList.forEach { item ->
                noSelectedItem.addAll(item.relatedService)
            }

            group.list.forEach {
                noSelectedItem.forEach { no ->
                    if (it.id == no.id && !it.isSelected) {
                        noSelectedName.add(no.name)
                    }
                }
            }
        }
        // The hint joins the names as 「B」「C」 after the prompt string. It is only a toast, so
        // billing still opens below.
        if (noSelectedName.isNotEmpty()) {
            SpannableStringBuilder().run {
                appendString(R.string.common_hint_select)
                noSelectedName.forEach { name ->
                    append("「$name」")
                }
                ToastUtil.show(SpannedString(this).toString())
            }
        }

        ServiceLocator.getService(IBillingService::class.java)?.run {
            // A missing vehicle info falls back to a default TopVehicleInfoEntity. The pending
            // data is converted to billing services, and a missing inspection id becomes 0.
            val item = (mViewModel.getTopVehicleInfo().value) ?: TopVehicleInfoEntity()
            toBilling(
                item,
                mViewModel.buildBillingServices(mTirePendingAdapter.data),// 服务订单
                mViewModel.getInspection().value?.id ?: 0,
                mViewModel.getServiceType()
            )?.navigate(this@IndexActivity)
        }
    }

    /**
     * The empty companion object declares no members.
     */
    companion object
}
