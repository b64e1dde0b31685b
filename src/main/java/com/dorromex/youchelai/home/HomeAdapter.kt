/*
 * Binds the home screen's vertical list, where each HomeDisplayItem is drawn as one of three row
 * layouts chosen by its view type: a shop header with messages, a grid of menu entries, or a
 * statistics dashboard. Full binds go through convert. Partial refreshes arrive as an Int payload
 * and rebind only the message list or the statistics. Each row that hosts a nested RecyclerView
 * sets up its layout manager, item offsets and inner adapter once per view, and later binds only
 * feed it new data. Menu inner adapters are also kept in menuAdapters, so updateAppItem can change
 * one entry's count without rebinding the whole row.
 */
package com.dorromex.youchelai.home

import android.annotation.SuppressLint
import android.text.style.AbsoluteSizeSpan
import android.view.MotionEvent
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.extension.CustomTypefaceSpan
import com.dorromex.youchelai.attendance.ClockInResultAdapter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.tool.MessageManager
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.home.databinding.HomeRecycleItemMenuCategoryBinding
import com.dorromex.youchelai.home.databinding.HomeRecycleItemShopInfoBinding
import com.dorromex.youchelai.home.databinding.HomeRecycleItemStatisticsBinding
import com.dorromex.youchelai.home.entity.HomeAppEntity
import com.dorromex.youchelai.home.entity.HomeDisplayItem

/**
 * The casts in convert and convertPayload rely on the view type numbers registered in init
 * matching the binding classes of those layouts.
 */
class HomeAdapter : BaseDataBindingMultiItemAdapter<HomeDisplayItem>() {
    /**
     * Filled in the order categories are first bound. updateAppItem finds the entry whose data is
     * the category's list.
     */
    private val menuAdapters = ArrayList<HomeMenuItemAdapter>()

    /**
     * Receives taps on menu entries forwarded from the inner menu adapters. While it is null, taps
     * are ignored.
     */
    private var itemClickListener: ((HomeAppEntity) -> Unit)? = null

    /**
     * Receives long presses on menu entries together with the pressed view. It is wired to the
     * inner adapters' long-click callback, not to child clicks.
     */
    private var itemChildClickListener: ((view: View, HomeAppEntity) -> Unit)? = null

    init {
        // 0: shop info, 1: menu category, 2: statistics
        addItemType(0, R.layout.home_recycle_item_shop_info)
        addItemType(
            1,
            R.layout.home_recycle_item_menu_category
        )
        addItemType(2, R.layout.home_recycle_item_statistics)
    }

    /**
     * Runs the base binding first, then casts the holder to the binding class of the layout
     * registered for its view type and fills that row.
     */
    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: HomeDisplayItem) {
        super.convert(helper, item)

        when (helper.itemViewType) {
            0 -> {
                bindShopInfo(helper as DataBindingViewHolder<HomeRecycleItemShopInfoBinding>, item)
            }
            1 -> {
                bindMenuCategory(helper as DataBindingViewHolder<HomeRecycleItemMenuCategoryBinding>, item)
            }
            2 -> {
                bindStatistics(helper as DataBindingViewHolder<HomeRecycleItemStatisticsBinding>, item)
            }
        }
    }

    /**
     * Handles partial rebinds. Only the first payload is read, and it is read as an Int. Any value
     * other than the two constants leaves the row as the base class bound it.
     */
    override fun convertPayload(
        helper: DataBindingViewHolder<ViewDataBinding>,
        item: HomeDisplayItem,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)

        when (payloads.first() as Int) {
            PAYLOAD_MESSAGE_CHANGED -> {
                // Only the message list in the shop header is refreshed here. The logo, name,
                // address and status keep their last values.
                bindMessageCategory(helper as DataBindingViewHolder<HomeRecycleItemShopInfoBinding>, item)
            }
            PAYLOAD_STATISTICS_CHANGED -> {
                bindStatistics(helper as DataBindingViewHolder<HomeRecycleItemStatisticsBinding>, item)
            }
            else -> {
            }
        }
    }

    /**
     * Replaces any earlier listener. The inner adapters read the field at click time, so a
     * listener set after rows are bound still takes effect.
     */
    fun setOnAppClickListener(listener: (HomeAppEntity) -> Unit) {
        itemClickListener = listener
    }

    /**
     * Same as above: the long-click lambdas read this field on every press, so replacing it
     * affects rows that are already bound.
     */
    fun setOnAppChildClickListener(listener: (view: View, HomeAppEntity) -> Unit) {
        itemChildClickListener = listener
    }

    private fun bindMenuCategory(
        holder: DataBindingViewHolder<HomeRecycleItemMenuCategoryBinding>,
        item: HomeDisplayItem
    ) {
        // Registering these ids lets taps on the search box, the voice button and the plate
        // scanner reach the outer adapter's child click handling.
        holder.addChildClickViewIds(R.id.viewSearch, R.id.btnVoiceSearch, R.id.btnScanPlateNo)

        with(holder.binding) {
            // Only the category with page 1 shows the search header, so a view reused for another
            // page hides it again.
            val isVisible = item.page == 1
            clSearch.isVisible = isVisible
            tvSearch.isVisible = isVisible

            // A null layout manager marks a freshly inflated view. Doing the setup only here stops
            // item decorations from stacking up and avoids creating a second inner adapter when
            // the view is rebound.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = GridLayoutManager(mContext, 4)
                val menuAdapter = HomeMenuItemAdapter(true).apply {
                    bindToRecyclerView(recyclerView)
                }
                // The add happens once per inflated view, so menuAdapters grows with the number of
                // menu row views created, not with the number of binds.
                menuAdapters.add(menuAdapter)
                // Inside this lambda, item is the tapped HomeAppEntity and shadows the outer
                // HomeDisplayItem.
                menuAdapter.setOnMenuClickListener { item ->
                    itemClickListener?.invoke(item)
                }
                menuAdapter.setOnMenuLongClickListener { view, item ->
                    itemChildClickListener?.invoke(view, item)
                }
                recyclerView.addItemOffsets(item = {
                    it.bottom = Dimens.dp_16
                })
            }

            (recyclerView.adapter as HomeMenuItemAdapter).setNewData(item.list)
        }
    }

    private fun bindMessageCategory(
        holder: DataBindingViewHolder<HomeRecycleItemShopInfoBinding>,
        item: HomeDisplayItem
    ) {
        with(holder.binding) {
            // The clear-all button is hidden when there are no messages. The listener below keeps
            // it in step when the inner list changes later.
            ibClearAll.isGone = item.messageList.isEmpty()
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                recyclerView.addItemOffsets(item = {
                    it.bottom = Dimens.dp_10
                })
                recyclerView.adapter = MessageParentAdapter().apply {
                    // Whenever the message adapter reports new data, the button's visibility
                    // follows the new list and MessageManager receives that same list.
                    setDataChangeListener {
                        ibClearAll.isGone = it.isEmpty()
                        MessageManager.updateMessages(it)
                    }
                }
            }

            (recyclerView.adapter as MessageParentAdapter).setNewData(item.messageList)
        }
    }

    private fun bindShopInfo(
        holder: DataBindingViewHolder<HomeRecycleItemShopInfoBinding>,
        item: HomeDisplayItem
    ) {
        // These ids route the clear-all and switch-shop buttons to the outer adapter's child click
        // handling.
        holder.addChildClickViewIds(R.id.ibClearAll, R.id.ibSwitchShop)

        with(holder.binding) {
            ivShopIcon.loadImage(
                item.user.shopInfo.logo,
                R.drawable.common_shop_default,
                R.drawable.common_shop_default
            )

            // Status -1 and 1 each get a label, while 0 and any other value give empty text. The
            // label view is hidden only when the status is 0.
            tvSuspend.text = when (item.user.shopInfo.suspend) {
                -1 -> "即将开业"
                1 -> "暂停营业"
                0 -> ""
                else -> ""
            }
            tvSuspend.isVisible = item.user.shopInfo.suspend != 0
            tvShopName.text = item.user.shopInfo.shopName
            tvShopAddress.text = item.user.shopInfo.address

            // A full bind of the header also refreshes the messages, so PAYLOAD_MESSAGE_CHANGED
            // can run this step on its own.
            bindMessageCategory(holder, item)
        }
    }

    /**
     * Fills every dashboard card. A -1 in a checked field stands for missing data: the text shows
     * a dash and progress views get 0. The suppression covers the touch listeners that turn
     * gestures into card clicks.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindStatistics(
        holder: DataBindingViewHolder<HomeRecycleItemStatisticsBinding>,
        item: HomeDisplayItem
    ) {
        holder.addChildClickViewIds(
            R.id.clMerchant, R.id.clEntry, R.id.clBusiness, R.id.clOrder, R.id.flConstruction,
            R.id.flAttendance, R.id.flTask, R.id.btnRefreshLoadData, R.id.llShopIncome,
            R.id.llTodayNewVehicleCustomer, R.id.clStationSupervision
        )

        with(holder.binding) {
            viewStatusBar.updateLayoutParams {
                height = StatusBarUtil.getStatusBarHeight()
            }

            // Without merchant view permission, the merchant card is not clickable and its lock
            // overlay stays visible.
            val isAdmin = PermissionChecker.hasPermission(
                AppCodeEnum.SETTLEMENT_ACCOUNT,
                PermissionCodeEnum.MERCHANT_VIEW, false
            )
            clMerchant.isClickable = isAdmin
            flMerchantLocked.isGone = isAdmin

            //金额统计
            with(item.statistics.amountStatistics) {
                tvArrivalAmount.text = if (arrivalAmount == -1) "¥-" else PriceFormatter.format(
                    item.statistics.amountStatistics.arrivalAmount
                )
                tvPayAmount.text = if (payAmount == -1) "¥-" else PriceFormatter.format(payAmount)
                tvFeeAmount.text = if (yeeFee == -1) "¥-" else PriceFormatter.format(yeeFee)
                tvPlatformAmount.text =
                    if (platformFee == -1) "¥-" else PriceFormatter.format(platformFee)
            }

            //顾客入场
            with(item.statistics.entryStatistics) {
                tvEntryWeekTotal.text = if (total == -1) "-" else total.toString()
                tvEntryWeekOldCustomer.text =
                    if (newCustomer == -1) "-" else newCustomer.toString()
                tvEntryWeekNewCustomer.text =
                    if (oldCustomer == -1) "-" else oldCustomer.toString()
                // Avoids a max of 0. When the total is 0 or unknown, both rings use 100, so a
                // progress of 0 draws as empty instead of dividing by nothing.
                if (total == -1 || total == 0) {
                    circleProgressEntryWeekOldCustomer.setMax(100)
                    circleProgressEntryWeekNewCustomer.setMax(100)
                } else {
                    circleProgressEntryWeekOldCustomer.setMax(total)
                    circleProgressEntryWeekNewCustomer.setMax(total)
                }
                circleProgressEntryWeekOldCustomer.setProgress(if (newCustomer == -1) 0 else newCustomer)
                circleProgressEntryWeekNewCustomer.setProgress(if (oldCustomer == -1) 0 else oldCustomer)
            }

            //技师业务
            with(item.statistics.businessStatistics) {
                tvBusinessNum.text = if (totalBusiness == -1) "-" else totalBusiness.toString()
                tvYoucheBusinessNum.text = if (yclBusiness == -1) "-" else yclBusiness.toString()
                // Returning true consumes every touch, so the bar cannot be dragged. Lifting the
                // finger is turned into a click on the business card instead.
                sbProgress.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) clBusiness.performClick()
                    true
                }
                // As with the rings, a zero or unknown total falls back to a max of 100.
                sbProgress.max =
                    if (totalBusiness == -1 || totalBusiness == 0) 100 else totalBusiness
                sbProgress.progress = if (yclBusiness == -1) 0 else yclBusiness
                // The ratio is scaled by 10000 and truncated to Int before formatting. For
                // example, 3 of 8 businesses gives 3/8*10000 = 3750, which is passed to
                // PriceFormatter and then followed by a percent sign.
                tvRatioBusiness.text = if (totalBusiness == -1 || yclBusiness == -1) "-%" else {
                    if (totalBusiness == 0) {
                        "0%"
                    } else {
                        (PriceFormatter.format((yclBusiness.toFloat() / totalBusiness * 10000).toInt())) + "%"
                    }
                }
            }

            //最新订单
            with(item.statistics.orderStatistics) {
                // A separate permission check governs the order card. This isAdmin shadows the
                // merchant one above.
                val isAdmin = PermissionChecker.hasPermission(
                    AppCodeEnum.ORDER, PermissionCodeEnum.SHOP_VIEW, false
                )
                clOrder.isClickable = isAdmin
                flOrderLocked.isGone = isAdmin

                tvOrderNum.text = if (totalNum == -1) "-" else totalNum.toString()
                tvOrderComein.text = if (serviceNum == -1) "-" else serviceNum.toString()
                tvOrderTotalDiscount.text =
                    if (discountAmount == -1) "¥-" else PriceFormatter.format(discountAmount)

                if (rvOrders.layoutManager == null) {
                    rvOrders.layoutManager = LinearLayoutManager(mContext)
                    rvOrders.addItemOffsets(
                        firstItem = {
                            it.top = Dimens.dp_12
                        },
                        otherItems = {
                            it.top = Dimens.dp_10
                        }
                    )
                    rvOrders.adapter = OrderStatisticsAdapter().apply {
                        // A tap on an order row acts as a tap on the order card, but only if
                        // isAdmin was true when this inner adapter was created.
                        setOnItemClickBound { _, _ ->
                            if (isAdmin) clOrder.performClick()
                        }
                    }
                }

                val orderStatisticsAdapter = rvOrders.adapter as OrderStatisticsAdapter
                // The total order count is passed to the adapter before the rows are replaced. The
                // list is then hidden if the adapter ends up with no data.
                orderStatisticsAdapter.setMaxCount(totalNum)
                orderStatisticsAdapter.setNewData(initOrderStatisticsListData())
                rvOrders.isGone = orderStatisticsAdapter.data.isEmpty()
            }

            //施工统计
            with(item.statistics.constructionStatistics) {
                tvConstructionCompletion.text = if (constructionCompletion == -1) "-%" else {
                    "${constructionCompletion}%"
                }
                // Completion is shown as a whole percent and fed straight into the progress bar.
                pbConstruction.setProgress(if (constructionCompletion == -1) 0 else constructionCompletion)
            }

            //任务完成率
            with(item.statistics.taskStatistics) {
                tvTaskCompletion.text = if (taskCompletion == -1) "-%" else {
                    "${taskCompletion}%"
                }
                pbTask.setProgress(if (taskCompletion == -1) 0 else taskCompletion)
            }

            //考勤记录
            with(item.statistics.signInStatistics) {
                // scheduling decides which is shown: the clock-in result list, or the no-schedule
                // text and image.
                tvNoScheduled.isGone = scheduling.isTrue()
                ivNoScheduled.isGone = scheduling.isTrue()
                rvClockInResult.isVisible = scheduling.isTrue()
                // Like the business bar, this list consumes all touches, so it cannot be scrolled
                // by hand. Lifting the finger becomes a click on the attendance card.
                rvClockInResult.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) flAttendance.performClick()
                    true
                }

                if (rvClockInResult.layoutManager == null) {
                    rvClockInResult.layoutManager =
                        LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    // Only items after the first get a left gap, so the first clock-in result sits
                    // flush with the list's start.
                    rvClockInResult.addItemOffsets(otherItems = {
                        it.left = Dimens.dp_10
                    })
                    rvClockInResult.adapter = ClockInResultAdapter(Dimens.dp_36)
                }

                val clockInResultAdapter =
                    rvClockInResult.adapter as ClockInResultAdapter
                clockInResultAdapter.setNewData(work)

                // Attendance counts, revenue, new customers and card sales have no -1 check and
                // are shown as received.
                tvLate.text = late.toString()
                tvLeaveEarly.text = leave.toString()
                tvAbsence.text = absence.toString()
            }

            //昨日收益和本月收益
            with(item.statistics.revenueStatistics) {
                tvYesterdayRevenue.text = PriceFormatter.format(day)
                tvMonthRevenue.text = PriceFormatter.format(month)
            }

            //今日新增车辆和新增用户数
            with(item.statistics.customerStatistics) {
                tvCustomerCarNum.text = vehicle.toString()
                tvCustomerCount.text = customer.toString()
            }

            //站点巡查
            with(item.statistics.stationStatistics) {
                tvStationConstructionNum.text = if (use == -1) "-" else use.toString()
                tvStationTotalNum.text = if (totalUse == -1) "共-" else "共" + totalUse
                // The number and its unit get different typefaces and sizes in one text. Passing
                // false to AbsoluteSizeSpan means the size is in pixels, not dips.
                tvStationProtectCarNum.text = buildSpannedString {
                    inSpans(CustomTypefaceSpan(CustomTypefaceEnum.MEDIUM)) {
                        inSpans(AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_18), false)) {
                            if (vehicle == -1) {
                                append("-")
                            } else {
                                append(vehicle.toString())
                            }
                        }
                    }
                    inSpans(CustomTypefaceSpan(CustomTypefaceEnum.REGULAR)) {
                        inSpans(AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_11), false)) {
                            append("辆")
                        }
                    }
                }

                tvStationEntryTimes.text = if (enterTimes == -1) {
                    "-次"
                } else enterTimes.toString() + "次"

                // The usage and construction rates go through PriceFormatter, the same as the
                // money amounts, and get a percent sign appended.
                tvStationUseRatio.text =
                    if (usageRate == -1) "-%" else PriceFormatter.format(usageRate) + "%"
                tvStationConstructionRatio.text = if (constructionRate == -1) {
                    "施工率-%"
                } else {
                    "施工率" + PriceFormatter.format(constructionRate) + "%"
                }
            }

            //套餐开单和充值开单
            with(item.statistics.openCardStatistics) {
                tvPackageCardAmount.text = PriceFormatter.format(packageCardAmount)
                tvPackageCardNum.text = packageCardNum.toString()
                tvRechargeCardAmount.text = PriceFormatter.format(rechargeCardAmount)
                tvRechargeCardNum.text = rechargeCardNum.toString()
            }

            // The refresh button appears only while the arrival amount holds the -1 placeholder.
            // This method uses that one field to signal that the statistics failed to load.
            btnRefreshLoadData.isVisible =
                item.statistics.amountStatistics.arrivalAmount == -1
        }
    }

    /**
     * Walks every menu category row, copies the new num onto the entry with the same id, and
     * redraws just that cell with payload 1. An id found in several categories updates each one.
     * An id found in none changes nothing.
     */
    fun updateAppItem(item: HomeAppEntity) {
        data.filter {
            it.type == 1
        }.forEach { category ->
            val index = category.list.indexOfFirst {
                it.id == item.id
            }
            if (index != -1) {
                // The entity is changed in place, so the inner adapter sees the new num without
                // getting a new list.
                category.list[index].num = item.num
                // The adapter currently showing this category holds its list as data.
                menuAdapters.firstOrNull { it.data === category.list }?.notifyItemChanged(
                    index,
                    1
                )
            }
        }
    }

    /**
     * Payload values read by convertPayload. They are separate from the view type numbers
     * registered in init and from the payload 1 that updateAppItem sends to the inner menu
     * adapters.
     */
    companion object {
        const val PAYLOAD_STATISTICS_CHANGED = 1
        const val PAYLOAD_MESSAGE_CHANGED = 2
    }
}
