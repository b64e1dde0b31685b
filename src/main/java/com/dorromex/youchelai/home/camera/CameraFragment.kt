/*
 * Shows a paged list of vehicles loaded through CameraViewModel, with a slide-in filter panel and
 * a single-day date picker. The "date_type" argument read in initParams becomes
 * viewModel.dateMode, and initViews and updateFilterTitle use it to choose margins, the right menu
 * and the title strings. Each filter RecyclerView gets its own adapter fed from a view-model list;
 * the reset button clears selections, and the confirm button retitles, closes the panel and calls
 * submitFilter. The running scroll offset decides whether the go-top button shows. Vehicle-service
 * events and the date picker refresh the list, and reloadEvent replaces the page with a fresh
 * instance.
 */
package com.dorromex.youchelai.home.camera

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.entity.VehicleInfoEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.home.databinding.HomeFragmentCameraBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.home.entity.CameraListResult
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.BR
import com.dorromex.lib.lifecycle.observe
import org.joda.time.DateTime
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.DrawableHelper

class CameraFragment : BaseDataBindingPagingFragment<CameraViewModel, HomeFragmentCameraBinding, CameraListResult, VehicleInfoEntity>() {
    /**
     * Running sum of the dy values from onScrolled; only the go-top click sets it back to 0, and 0
     * is read as "list is at the top" when deciding ibGoTop visibility.
     */
    private var scrollOffset = 0

    /**
     * 筛选列表适配器
     */
    private val filterAdapter = CameraFilterAdapter()
    /**
     * Each of these adapters is attached to one RecyclerView of the filter panel in initViews.
     */
    private val businessAdapter = CameraFilterAdapter()
    private val contactAdapter = CameraFilterAdapter()
    private val customerGroupAdapter = CameraFilterAdapter()
    /**
     * Shows viewModel.brandItems; its delete and add child clicks are handled in initData.
     */
    private val brandHeaderAdapter = CameraVehicleBrandHeaderAdapter()
    private val extraAdapter = CameraFilterAdapter()

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_camera
    }

    override fun getVariableId(): Int = BR.viewModel

    override fun initParams(extra: Bundle?) {
        super.initParams(extra)
        val args = ArgumentReader(this)
        // dateMode must be set here, before initViews runs, because the layout choices there read
        // it.
        viewModel.dateMode.set(args.getInt("date_type"))
        viewModel.resetDateRange()
    }

    override fun createAdapter(): LibBaseAdapter<VehicleInfoEntity, *> = CameraAdapter()

    override fun initViews(extra: Bundle?) {
        super.initViews(extra)

        binding.rightMenu.isVisible = viewModel.dateMode.get() == 0
        if (viewModel.dateMode.get() == 0) {
            recyclerView.addItemOffsets(item = {
                it.top = Dimens.dp_10
            })
        } else {
            recyclerView.addItemOffsets {
                it.top = Dimens.dp_10
            }
        }
        (adapter as CameraAdapter).setTimeType(viewModel.dateMode.get())

        (binding.llContent.layoutParams as ViewGroup.MarginLayoutParams).run {
            // Mode 0 gives the content and status layouts a 54dp top margin and every other mode
            // gives 10dp.
            topMargin = if (viewModel.dateMode.get() == 0) {
                Dimens.dp_54
            } else {
                Dimens.dp_10
            }
            // Setting layoutParams again makes the view apply the changed margin.
            binding.llContent.layoutParams = this
        }

        (binding.statusLayout.layoutParams as ViewGroup.MarginLayoutParams).run {
            topMargin = if (viewModel.dateMode.get() == 0) {
                Dimens.dp_54
            } else {
                Dimens.dp_10
            }
            binding.statusLayout.layoutParams = this
        }

        val filter = binding.filterPanel
        filter.rvCustomer.run {
            // Four-column grid of customer options, each with a 10dp bottom gap.
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = filterAdapter
            addItemOffsets(item = {
                it.bottom = Dimens.dp_10
            })
        }
        filterAdapter.setNewData(viewModel.customerItems)

        filter.rvBusiness.run {
            // Flexbox wraps the variable-width option chips onto new lines.
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = businessAdapter
            addItemOffsets(item = {
                it.bottom = Dimens.dp_10
                it.right = Dimens.dp_10
            })
        }
        businessAdapter.setNewData(viewModel.nicheItems)

        filter.rvContact.run {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = contactAdapter
            addItemOffsets(item = {
                it.bottom = Dimens.dp_10
            })
        }
        contactAdapter.setNewData(viewModel.contactItems)

        filter.rvCustomerGroup.run {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = customerGroupAdapter
            addItemOffsets(R.dimen.dp_8, R.dimen.dp_8)
        }
        //客户分组
        customerGroupAdapter.setNewData(viewModel.groupItems)

        filter.rvBrand.run {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = brandHeaderAdapter
            addItemOffsets(R.dimen.dp_0, R.dimen.dp_8)
        }
        //品牌
        brandHeaderAdapter.setNewData(viewModel.brandItems)

        filter.rvExtra.run {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = extraAdapter
            addItemOffsets(item = {
                it.bottom = Dimens.dp_10
                it.right = Dimens.dp_10
            })
        }
        this.extraAdapter.setNewData(viewModel.carEnterTypes)
    }

    /**
     * Wires the panel's buttons: a tap on the root area closes the panel, and reset only clears
     * selections and retitles without reloading the list.
     */
    private fun bindFilterClicks() {
        binding.filterPanel.apply {
            this.flFilterRoot.onClick{
                toggleFilterPanel()
            }

            this.btnReset.onClick{
                viewModel.clearSelections()
                updateFilterTitle()
            }

            this.btnSure.onClick{
                updateFilterTitle()
                toggleFilterPanel()

                // Restores ibGoTop at once from the scroll offset; the slide-out's onEnd applies
                // the same rule again when the animation finishes.
                if (this@CameraFragment.scrollOffset == 0) {
                    hideViews(binding.ibGoTop)
                } else {
                    showViews(binding.ibGoTop)
                }
                // The list is reloaded only after the title has been updated and the panel has
                // started to close.
                viewModel.submitFilter()
            }
        }
    }

    /**
     * Treats the root's visibility as the open state. When opening, it hides go-top and makes the
     * root visible before sliding in. When closing, it hides the root only in the animation's
     * onEnd, so the slide-out stays visible.
     */
    private fun toggleFilterPanel() {
        val filterView = binding.filterPanel.root
        if (filterView.visibility == View.VISIBLE) {
            binding.titleLayout.getTriangleButton().rotation = 0f
            AnimUtils.slideOut(binding.filterPanel.llFilterBody, onEnd = {
                binding.filterPanel.root.visibility = View.GONE
                if (this.scrollOffset == 0) {
                    hideViews(binding.ibGoTop)
                } else {
                    showViews(binding.ibGoTop)
                }
            })
        } else {
            hideViews(binding.ibGoTop)
            filterView.visibility = View.VISIBLE
            binding.titleLayout.getTriangleButton().rotation = 180f
            AnimUtils.slideIn(binding.filterPanel.llFilterBody)
        }
    }

    fun showDatePicker() {
        // The selectable range runs from three years before yesterdayEndMillis up to
        // yesterdayEndMillis.
        val startDt = DateTime(viewModel.yesterdayEndMillis).minusYears(3)
        val endDt = DateTime(viewModel.yesterdayEndMillis)
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle("选择日期")
            .setMillisRange(startDt, endDt)
            .setDefaultDateTime(DateTime(viewModel.endDate.get()))
            .setPositiveAction { _, dt ->
                viewModel.startDate.set(dt.withMillisOfDay(0).millis)
                // The chosen day becomes a full-day range: picking any time on a day gives a start
                // of 00:00:00 and an end of midnight plus one day minus one second, which is
                // 23:59:59 of that day.
                viewModel.endDate.set(dt.withMillisOfDay(0).plusDays(1).minusSeconds(1).millis)
                refreshList()
            }
            .show()
    }

    fun reopenPage() {
        // Starts a new instance of this page without a transition and finishes the current
        // activity in the callback, so the new instance replaces it.
        RouteNavigator.cameraNavigator().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .navigateFragment(this) {
                requireActivity().finish()
            }
    }

    fun updateFilterTitle() {
        // Any selected niche, contact, customer or group option counts as an active filter.
        var isFilter = viewModel.nicheItems.any { it.isSelected }
                || viewModel.contactItems.any { it.isSelected }
                || viewModel.customerItems.any { it.isSelected }
                || viewModel.groupItems.any { it.isSelected }

        // brandItems holds an entry with isAdd = true (appended at 312), so any entry without that
        // flag is a chosen brand and also counts as a filter.
        if (!isFilter && viewModel.brandItems.any { it.isAdd.not() }) {
            isFilter = true
        }

        binding.titleLayout.run {
            this.getTriangleButton().visibility = View.VISIBLE
            // Picks one of four titles: filtered or not, crossed with dateMode 0 or any other
            // mode.
            this.getTitleTextView().text = if (isFilter) {
                if (viewModel.dateMode.get() == 0) {
                    getString(R.string.home_camera_filter)
                } else {
                    getString(R.string.home_camera_come_history_filter)
                }
            } else {
                if (viewModel.dateMode.get() == 0) {
                    getString(R.string.home_camera)
                } else {
                    getString(R.string.home_camera_come_history)
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.llAddRecord.onClick{
            ServiceLocator.getService(IVehicleService::class.java)?.openVehicleCreate()?.navigate(this)
        }
        binding.rightMenu.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(
                this,
                AppCodeEnum.VEHICLE_MANAGE
            )
        }
        // The rounded gray background is set for every status except 3 and is not removed when the
        // status later becomes 3.
        binding.statusLayout.setOnLayoutChangeListener { status ->
            if (status != 3) {
                binding.statusLayout.background =
                    DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_15)
            }
        }
        binding.tvDate.onClick{ showDatePicker() }
        bindFilterClicks()
        binding.arrivalTab.root.onClick{
            val activity = requireActivity()
            // Switches the host to tab 3 only when hosted by VehicleArrivalActivity; in any other
            // activity the tap does nothing.
            if (activity is VehicleArrivalActivity) {
                activity.selectTab(3)
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                // isInvisible keeps the button's layout space, so the layout does not shift when
                // it toggles.
                binding.ibGoTop.isInvisible = scrollOffset == 0
            }
        })

        binding.ibGoTop.onClick{
            recyclerView.scrollToPosition(0)
            // scrollToPosition does not report the jumped distance through dy, so the offset is
            // zeroed by hand.
            scrollOffset = 0
        }

        binding.titleLayout.apply {
            this.getTitleTextView().setOnClickListener {
                // The panel cannot open until the view model has received data.
                if (viewModel.dataReceived) {
                    toggleFilterPanel()
                }
            }

            this.getTriangleButton().setOnClickListener {
                if (viewModel.dataReceived) {
                    toggleFilterPanel()
                }
            }
        }

        brandHeaderAdapter.setOnItemChildClick { view, item, position ->
            if (view.id == R.id.ivDelete) {
                // Deleting removes the entry from brandItems directly.
                viewModel.brandItems.remove(item)
            } else if (view.id == R.id.ivAddBrand) {
                ServiceLocator.getService(IVehicleService::class.java)?.let { router ->
                    val selectedIds =
                        viewModel.brandItems.filter { it.isAdd.not() }.map { it.brandId }
                    router.chooseVehicleBrand(this, selectedIds) { result ->
                        val newItem = VehicleBrandEntity().apply { isAdd = true }
                        // The chooser result replaces the whole list, and a fresh isAdd entry is
                        // appended last so the add button stays at the end.
                        result.add(newItem)
                        viewModel.brandItems.clear()
                        viewModel.brandItems.addAll(result)
                    }
                }
            }
        }

        // Opening a vehicle's detail page is keyed by its plate number.
        adapter.setOnItemClickBound { item, _ ->
            ServiceLocator.getService(IVehicleService::class.java)?.toVehicleBasisInfo(item.vehicle.plateNo)?.navigate(this)
        }
    }

    override fun onFirstShow() {
        // Vehicle groups are loaded on the first show, not on every show.
        viewModel.loadVehicleGroups()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Both vehicle-service events refresh the list; if the service is not found, neither
        // observer is registered.
        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleGroupSuccessEvent()
            ?.observe(this) {
                refreshList()
            }

        ServiceLocator.getService(IVehicleService::class.java)?.addVehicleSuccessEvent()
            ?.observe(this) {
                refreshList()
            }

        observe(viewModel.reloadEvent) {
            // A reload rebuilds the whole page instead of refreshing the list.
            reopenPage()
        }

        observe(viewModel.refreshEvent4) {
            // refreshEvent4 only retitles, so the title matches the current selections.
            updateFilterTitle()
        }
    }

    companion object
}
