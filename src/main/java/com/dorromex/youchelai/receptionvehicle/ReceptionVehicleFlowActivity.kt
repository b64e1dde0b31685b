/*
 * Shows the event timeline of one vehicle, chosen by the "id" argument, as a list under a header
 * with plate, brand, series and camera image. Loading runs as a chain: loadFlow fetches the flow
 * entity, loadOvertime then fetches the overtime config, and bindFlowEntity fills the header and
 * adapter only after both succeed. A loading flag runs through both steps. A first load uses the
 * status layout's loading and error pages, while a reload after changing the plate keeps the
 * current content and reports failures as toasts. Tapping a row routes by its type to other
 * modules looked up through ServiceLocator.
 */
package com.dorromex.youchelai.receptionvehicle

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.receptionvehicle.api.ReceptionVehicleApi as ReceptionFlowRequest
import com.dorromex.youchelai.common.tool.ExecutorBackgroundHelper
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.receptionvehicle.constant.ReceptionVehicleTypeEnum
import com.dorromex.youchelai.receptionvehicle.entity.ReceptionVehicleFlowEntity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityReceptionVehicleFlowBinding as ActivityReceptionVehicleFlowBinding
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemEntryFlowBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.util.DrawableHelper
import org.joda.time.DateTime
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.receptionvehicle.route.ReceptionVehicleRouter as ReceptionEventService
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.vehicle.provider.IVehicleService as VehicleIndexService
import com.dorromex.youchelai.vehicle.provider.vehicleIndexRoute
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.card.provider.ICardService

class ReceptionVehicleFlowActivity :
    BaseDataBindingActivity<BaseViewModel, ActivityReceptionVehicleFlowBinding>() {
    /**
     * Starts at 0 and is replaced in initParams. Every flow request, plate update and reception
     * route in this class passes it.
     */
    private var vehicleId = 0

    private val flowAdapter = FlowAdapter()

    /**
     * Replaced as soon as the flow request succeeds, before the overtime config arrives.
     * navigateByFlowType reads vehicle fields from it to build the billing header.
     */
    private var flowEntity = ReceptionVehicleFlowEntity()
    /**
     * Mirrors the plate of the last bound entity. queryByPlateNo compares against it to skip
     * unchanged plates, and the vehicle index button passes it on.
     */
    private var plateNo = ""
    /**
     * Stays empty until a bind, and the image click handler ignores taps while it is empty.
     */
    private var cameraImg = ""

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ReceptionVehicleFlowActivity)
            adapter = flowAdapter

            addItemOffsets(
                firstItem = {
                    it.top = Dimens.itemTopSpacing
                    it.bottom = Dimens.itemBottomSpacing
                },
                lastItem = {
                    it.bottom = Dimens.itemBottomSpacing
                })
        }
    }

    override fun shouldSlideOutOnFinish() = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        vehicleId = ArgumentReader(this).getInt("id")
    }

    override fun initListeners() {
        super.initListeners()

        // The first load uses loading = true, so the status layout shows its loading page, and on
        // failure an error page whose button retries.
        loadFlow(true)
    }

    override fun getLayoutId() = R.layout.reception_vehicle_activity_reception_vehicle_flow

    override fun initData() {
        super.initData()

        mBinding.ivCameraImg.onClick {
            if (cameraImg.isEmpty()) return@onClick
            FilePreviewer.previewImage(this@ReceptionVehicleFlowActivity, it, cameraImg)
        }

        mBinding.statusLayout.run {
            // The retry repeats the full load with loading = true, so errors again land on the
            // error page.
            setOnErrorLayoutButtonClick { loadFlow(true) }
            setOnLayoutChangeListener {
                // When the layout reports state 3 its background is left as is. Every other state
                // gets a white rounded background.
                if (it == 3) return@setOnLayoutChangeListener
                setBackground(DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10))
            }
        }

        mBinding.btnToVehicleIndex.onClick {
            // Either the service lookup or the route may be null, in which case the tap does
            // nothing.
            ServiceLocator.getService(VehicleIndexService::class.java)?.vehicleIndexRoute(plateNo)?.navigate(this)
        }

        flowAdapter.setOnItemClick { item, _ ->
            navigateByFlowType(item)
        }

        mBinding.tvChangePlateNo.onClick {
            // The chooser opens with an empty list and isAll = true. The picked plate goes to
            // queryByPlateNo.
            ServiceLocator.getService(ICardService::class.java)?.choosePlateNo(
                this@ReceptionVehicleFlowActivity,
                arrayListOf(),
                isAll = true,
                plateNoSelect = {
                    queryByPlateNo(it)
                }
            )
        }
    }

    /**
     * Sends the chosen plate for this vehicle to the server and then reloads the flow. Picking the
     * plate already shown sends nothing. Before the first bind plateNo is "", so any non-empty
     * pick is sent.
     */
    fun queryByPlateNo(plateNo: String) {
        if (this.plateNo == plateNo) return

        ReceptionFlowRequest.updatePlateNo(vehicleId, plateNo)
            .attach(this)
            .onStart {
                this@ReceptionVehicleFlowActivity.showLoading()
            }
            .onFinish {
                dismissLoading()
            }.onSuccess {
                // The flow is reloaded with loading = false, so the current content stays visible
                // and a failure only shows a toast. The loading dialog covers the wait
                // instead.
                loadFlow(false)
            }.onFailed { code, msg ->
                showToast(msg)
            }.execute()
    }

    /**
     * Finds the enum entry whose type equals entity.type, and a type with no match does nothing.
     * RECEPTION and RECEPTION_AREA both open the event detail for vehicleId, and RECEPTION_AREA
     * does so only when eventNo is non-empty. PASSING and MANAUL_ADD do nothing.
     */
    fun navigateByFlowType(entity: ReceptionVehicleFlowEntity.FlowEntity) {
        val type = ReceptionVehicleTypeEnum.entries.firstOrNull { it.type == entity.type }
        type?.let {
            when (it) {
                ReceptionVehicleTypeEnum.RECEPTION -> {
                    ReceptionEventService.eventDetailRoute(vehicleId)?.navigate(this)
                }

                ReceptionVehicleTypeEnum.ORDER,
                ReceptionVehicleTypeEnum.ORDER_PAY,
                ReceptionVehicleTypeEnum.ORDER_COMMENT -> {
                    // Example: tripartite true and tripartiteConfirm false opens billing with this
                    // record's tripartiteId. tripartite true with tripartiteConfirm true, or
                    // tripartite false, opens order detail by orderSn.
                    if (entity.tripartite.isTrue() && !entity.tripartiteConfirm.isTrue()) {
                        // The header is built from the activity-level flowEntity, not from the
                        // tapped record, so it reflects the last fetched flow.
                        val topVehicleInfoEntity = TopVehicleInfoEntity(
                            plateNo = flowEntity.plateNo,
                            plateNoCn = PlateNoUtils.splitPlateNo(flowEntity.plateNo).first,
                            plateNoEn = PlateNoUtils.splitPlateNo(flowEntity.plateNo).second,
                            logo = flowEntity.brandImg,
                            series = flowEntity.seriesName,
                            styleId = flowEntity.styleId,
                            styleName = flowEntity.styleName,
                        )
                        ServiceLocator.getService(IBillingService::class.java)?.billingRoute(
                            ArrayList(),
                            0,
                            topVehicleInfoEntity,
                            false,
                            tripartiteId = entity.tripartiteId
                        )?.navigate(this)
                    } else {
                        ServiceLocator.getService(IOrderService::class.java)?.orderDetailRoute(
                            entity.orderSn,
                            0
                        )?.navigate(this)
                    }
                }

                ReceptionVehicleTypeEnum.CONSTRUCTION -> {
                    // Opens the live view of the workstation recorded on this row.
                    ServiceLocator.getService(IHardwareService::class.java)?.liveRoute(entity.workstationLiveId)
                        ?.navigate(this)
                }

                ReceptionVehicleTypeEnum.ORDER_REVISIT -> {
                    // Opens the task detail for the row's taskId.
                    ServiceLocator.getService(TaskService::class.java)?.toTaskDetail(entity.taskId)?.navigate(this)
                }

                ReceptionVehicleTypeEnum.PASSING -> {
                }

                ReceptionVehicleTypeEnum.RECEPTION_AREA -> {
                    if (entity.eventNo.isEmpty()) return@let
                    ReceptionEventService.eventDetailRoute(vehicleId)?.navigate(this)
                }

                ReceptionVehicleTypeEnum.MANAUL_ADD -> {
                }
            }
        }
    }

    /**
     * Second loading step. On success it shows the content and binds the entity, and a non-zero
     * overtime value turns on overtime tags. For example, overtime 0 hides the tag on every row.
     * On failure it reacts like loadFlow: an error page when loading is true, otherwise a toast.
     * The entity is then not bound, although flowEntity already holds it.
     */
    fun loadOvertime(loading: Boolean, entity: ReceptionVehicleFlowEntity) {
        ServiceLocator.getService(IHardwareService::class.java)?.overtimeConfig()?.attach(this)?.onSuccess {
            mBinding.statusLayout.showContent()
            bindFlowEntity(entity, it.overtime != 0)
        }?.onFailed { code, msg ->
            if (loading) {
                mBinding.statusLayout.showError(code, msg)
            } else {
                showToast(msg)
            }
        }?.execute()
    }

    /**
     * With loading true the status layout shows its loading page at the start and an error page on
     * failure. With false the current content stays and a failure shows only a toast.
     */
    fun loadFlow(loading: Boolean) {
        ReceptionFlowRequest.getVehicleFlow(vehicleId)
            .attach(this)
            .onStart {
                if (loading) mBinding.statusLayout.showLoading()
            }.onSuccess {
                // Stored before the overtime config is known, so navigation can use it even if the
                // second step fails.
                flowEntity = it
                loadOvertime(loading, it)
            }.onFailed { code, msg ->
                if (loading) {
                    mBinding.statusLayout.showError(code, msg)
                } else {
                    showToast(msg)
                }
            }.execute()
    }

    fun bindFlowEntity(entity: ReceptionVehicleFlowEntity, isOvertime: Boolean) {
        plateNo = entity.plateNo

        PlateNoUtils.run {
            mBinding.ivBrand.loadImage(entity.brandImg)
            // The expired tag shows only when isExpire is exactly the string "-1".
            mBinding.tvExpired.isVisible = entity.isExpire == "-1"

            mBinding.tvPlateNo.text = formatPlateNo(entity.plateNo)
            mBinding.tvSeriesName.text = entity.seriesName

            mBinding.ivCameraImg.loadImage(entity.cameraImg)
            cameraImg = entity.cameraImg


            // The flag is set before setNewData so the rows bound from the new data already see
            // it.
            flowAdapter.setOvertimeEnabled(isOvertime)
            flowAdapter.setNewData(entity.flow)
        }
    }

    companion object

    /**
     * Binds one timeline row per FlowEntity. A row whose type matches no enum entry gets none of
     * its fields set here.
     */
    class FlowAdapter() :
        BaseDataBindingAdapter<ReceptionVehicleFlowEntity.FlowEntity, ReceptionVehicleRecycleItemEntryFlowBinding>(
            R.layout.reception_vehicle_recycle_item_entry_flow
        ) {
        /**
         * Stays true until the activity passes the overtime config result.
         */
        private var overtimeEnabled = true

        override fun convert(
            helper: DataBindingViewHolder<ReceptionVehicleRecycleItemEntryFlowBinding>,
            item: ReceptionVehicleFlowEntity.FlowEntity
        ) {
            super.convert(helper, item)
            helper.binding.let { mBinding ->
                val type = ReceptionVehicleTypeEnum.entries.firstOrNull { it.type == item.type }
                type?.let {
                    // For third-party records the fixed string resource replaces the type name,
                    // whatever the type.
                    mBinding.tvType.text = if (item.tripartite.isTrue()) {
                        R.string.reception_vehicle__third_party_order.getString()
                    } else {
                        type.typeName
                    }
                    mBinding.tvContent.text = item.content

                    mBinding.viewTypeTag.background = DrawableHelper.createCornerDrawable(
                        getBgColor(type),
                        R.dimen.dp_2,
                        bottomLeftRadius = R.dimen.dp_2
                    )

                    mBinding.tvTime.text =
                        DateFormatter.format(DateFormatter.toMillis(item.createdTime), "HH:mm:ss")

                    // The date is only shown for records that are not from today
                    mBinding.tvDate.text = DateTime(DateFormatter.toMillis(item.createdTime)).run {
                        // The year is compared first because dayOfYear alone would treat the same
                        // date in another year as today. A record from a past year shows
                        // yyyy-MM-dd, an earlier day this year shows MM-dd, and today shows
                        // nothing.
                        if (year != DateTime.now().year) {
                            DateFormatter.format(DateFormatter.toMillis(item.createdTime), "yyyy-MM-dd")
                        } else if (dayOfYear != DateTime.now().dayOfYear) {
                            DateFormatter.format(DateFormatter.toMillis(item.createdTime), "MM-dd")
                        } else {
                            ""
                        }
                    }

                    // Shown for ORDER, ORDER_PAY, ORDER_COMMENT, CONSTRUCTION, and RECEPTION_AREA
                    // with an eventNo. Hidden for RECEPTION, ORDER_REVISIT, PASSING, MANAUL_ADD,
                    // and RECEPTION_AREA without an eventNo.
                    mBinding.tvDetail.isVisible = !((type == ReceptionVehicleTypeEnum.RECEPTION_AREA
                        && item.eventNo.isEmpty())
                            || type == ReceptionVehicleTypeEnum.RECEPTION
                            || type == ReceptionVehicleTypeEnum.ORDER_REVISIT
                            || type == ReceptionVehicleTypeEnum.PASSING
                            || type == ReceptionVehicleTypeEnum.MANAUL_ADD)

                    // All three must hold: a reception-type row, overtime enabled by the config,
                    // and a status that isTrue.
                    mBinding.flOvertime.isVisible =
                        (type == ReceptionVehicleTypeEnum.RECEPTION || type == ReceptionVehicleTypeEnum.RECEPTION_AREA)
                                && overtimeEnabled
                                && item.status.isTrue()


                    mBinding.tvOvertime.text = SpannableStringBuilder().run {
                        // A zero overtime gives a fixed label. Otherwise a shorter prefix is
                        // followed by overTimeFormatted. The text is set even while the tag is
                        // hidden.
                        if (item.overtime.isZero) {
                            append("接车超时")
                        } else {
                            append("超时")
                            append(item.overTimeFormatted)
                        }
                        SpannedString(this)
                    }


                    mBinding.tvUseTime.run {
                        // Shown only for CONSTRUCTION rows with a positive workstationUseTime. The
                        // text is filled in either way.
                        isVisible =
                            type == ReceptionVehicleTypeEnum.CONSTRUCTION && item.workstationUseTime > 0
                        text = "占用${item.workstationUseTimeFormatted}"
                    }

                    mBinding.tvExecutor.run {
                        isVisible = type == ReceptionVehicleTypeEnum.ORDER_REVISIT
                                && item.executor.isNotEmpty()
                        // Shows at most the first two characters of the executor name. The
                        // background is chosen from the full name.
                        text = item.executor.take(2)
                        setBackgroundResource(ExecutorBackgroundHelper.getBackgroundRes(item.executor))
                    }
                }
            }
        }

        /**
         * ORDER_PAY is red, ORDER and ORDER_REVISIT are orange, and every other type is green. The
         * when has no else branch, so a new enum entry needs a branch here to compile.
         */
        fun getBgColor(type: ReceptionVehicleTypeEnum): Int {
            return when (type) {
                ReceptionVehicleTypeEnum.RECEPTION,
                ReceptionVehicleTypeEnum.ORDER_COMMENT,
                ReceptionVehicleTypeEnum.CONSTRUCTION,
                ReceptionVehicleTypeEnum.PASSING,
                ReceptionVehicleTypeEnum.RECEPTION_AREA,
                ReceptionVehicleTypeEnum.MANAUL_ADD -> {
                    R.color.common_green_12
                }

                ReceptionVehicleTypeEnum.ORDER,
                ReceptionVehicleTypeEnum.ORDER_REVISIT -> {
                    R.color.common_orange_FA
                }

                ReceptionVehicleTypeEnum.ORDER_PAY -> {
                    R.color.common_red_EE
                }
            }
        }

        /**
         * Only stores the flag, so rows already on screen change only when bound again, which is
         * why bindFlowEntity calls it before setNewData.
         */
        fun setOvertimeEnabled(isOvertime: Boolean) {
            this.overtimeEnabled = isOvertime
        }
    }
}
