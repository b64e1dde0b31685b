/*
 * Shows a paged list of reservations through ReserveListAdapter, plus a slide-in panel of
 * reserve-type filters laid out three per row. initParams copies launch arguments into the view
 * model and adapter. initViews then sets up the title, paging and empty state from them, and
 * initData wires the clicks. Confirming the filter or calling searchByKeywords stores criteria on
 * the view model and refreshes the list. A billing tap either queries the reservation or posts the
 * plate to plateNoSubject, whose observer opens billing.
 */
package com.dorromex.youchelai.order.reserve

import android.annotation.SuppressLint
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.home.provider.IHomeService
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.entity.ReserveItemEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderFragmentReserveListBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.order.entity.ReserveListParams
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.event.RefreshEventService
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator

import com.dorromex.lib.util.AnimUtils
import com.dorromex.youchelai.vehicle.provider.IVehicleService

class ReserveListFragment : BaseDataBindingPagingFragment<ReserveViewModel, OrderFragmentReserveListBinding, ReserveListParams, ReserveItemEntity>() {
    companion object

    /**
     * Its items' isSelected flags are the only record of the panel choice until Confirm copies the
     * chosen types into the view model.
     */
    private val filterAdapter = FilterAdapter()

    override fun getLayoutId() = R.layout.order_fragment_reserve_list

    override fun createAdapter() = ReserveListAdapter()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // Arguments must be read here, before initViews and onFirstShow, because both branch on
        // the flags stored in the view model.
        with(ArgumentReader(this)) {
            viewModel.phone = getString("phone")
            viewModel.loadMore = getBoolean("is_autoload")
            viewModel.reserveType = getInt("applet_uid")
            viewModel.initialized = getBoolean("has_title")
            viewModel.plateNo = getString("plate_no")
            (adapter as ReserveListAdapter).apply {
                listHasRadio = getBoolean("is_list_has_radio")
                // shopId takes the same value as reserveType, so any positive applet_uid argument
                // switches rows to the shop-name layout.
                shopId = viewModel.reserveType
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The has_title argument, stored as initialized, decides whether the title bar with its
        // back and filter controls is shown.
        binding.titleLayout.isVisible = viewModel.initialized

        pagingHelper.setLoadMoreEnabled(viewModel.loadMore)
        // Empty-state styling is customised only when load-more is enabled, which is also the only
        // case where onFirstShow loads data.
        if (viewModel.loadMore) {
            statusLayout.getEmptyLayoutConfig().apply {
                setTextMarginTop(Dimens.emptyTextMarginTop())
                setText(getString(R.string.common_no_content))
                setTextSize(Dimens.emptyTextSize())
                setImageVisibility(View.GONE)
                setButtonVisible(false)
                statusLayout.getEmptyLayout().setBackgroundResource(R.color.common_white)
            }
        }

        val recyclerView = binding.filterLayout.rvFilter
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)

        recyclerView.addItemOffsets(item = {
            it.left = Dimens.itemSpacing()
            it.bottom = Dimens.itemSpacing()
        })
        recyclerView.adapter = filterAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.moreView.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)
                ?.navigate(this@ReserveListFragment, AppCodeEnum.FAST_APPOINTMENT)
        }

        binding.titleLayout.apply {
            setOnBackClickListener {
                // An open filter panel is closed first; the navigation to home follows either way
                // and is skipped if the home service is not found.
                if (binding.filterLayout.root.isVisible) {
                    toggleFilterPanel()
                }
                ServiceLocator.getService(IHomeService::class.java)?.navigateToHome()?.navigate(this@ReserveListFragment)
            }
            setClickListener {
                toggleFilterPanel()
            }
        }

        binding.filterLayout.apply {
            root.onClick{
                toggleFilterPanel()
            }
            tvReset.onClick{
                // Reset only clears the panel selection; the list is not reloaded until Confirm is
                // pressed.
                filterAdapter.data.forEach {
                    it.isSelected = false
                }
                filterAdapter.notifyDataSetChanged()
            }
            // Confirm closes the panel and reloads with the reserve types of the checked options;
            // with nothing checked, an empty list is passed.
            tvConfirm.onClick{
                toggleFilterPanel()
                val selectedItems = filterAdapter.data.filter {
                    it.isSelected
                }
                val ids = selectedItems.map { it.reserveType }
                filterByReserveTypes(ArrayList(ids))
            }
        }

        adapter.apply {
            setOnItemClickBound { item, _ ->
                OrderRouter.toFastAppointment(item.id).navigate(this@ReserveListFragment)
            }
            setOnItemChildClick { view, item, _ ->
                when (view.id) {
                    R.id.btnToBilling -> {
                        // A plate whose vehicle is not yet added goes through queryReservation.
                        // Everything else goes straight to billing via plateNoSubject, including
                        // an empty plate. For example, a non-empty plate with isVehicleAdded
                        // already true posts the plate at once.
                        if (item.plateNo.isNotEmpty() && !item.isVehicleAdded.isTrue()) {
                            viewModel.queryReservation(item.plateNo)
                        } else {
                            viewModel.plateNoSubject.post(item.plateNo)
                        }
                    }
                }
            }
        }
    }

    override fun onFirstShow() {
        // Without load-more, the first automatic load is skipped, so the list stays empty until a
        // search, a filter or a refresh event calls refreshList.
        if (viewModel.loadMore) {
            super.onFirstShow()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // When a vehicle is added, every row with the emitted plate that is not yet marked is
        // flagged as added and rebound in place. Its next billing tap then skips the query.
        ServiceLocator.getService(IVehicleService::class.java)?.addVehicleSuccessEvent()?.observe(this) {
            adapter.data.forEachIndexed { index, reserveItemEntity ->
                if (reserveItemEntity.plateNo == it && !reserveItemEntity.isVehicleAdded.isTrue()) {
                    adapter.data[index].isVehicleAdded = 1
                    adapter.notifyItemChanged(index)
                }
            }
        }

        ServiceLocator.getService(RefreshEventService::class.java)?.refreshEvent()?.observe(this) {
            refreshList()
        }

        observe(viewModel.plateNoSubject) {
            // Opens billing with an empty list, 0, false and a vehicle info carrying only the
            // plate; nothing happens if the billing service is missing.
            ServiceLocator.getService(IBillingService::class.java)?.getBillingRoute(arrayListOf(), 0, TopVehicleInfoEntity(plateNo = it), false)?.navigate(this)
        }
    }

    /**
     * Replaces the plate taken from the arguments with the typed keywords before reloading.
     */
    fun searchByKeywords(keywords: String) {
        viewModel.plateNo = keywords
        refreshList()
    }

    /**
     * Clears rows locally, without a request, and switches the status layout back to content.
     */
    fun clearList() {
        adapter.setNewData(ArrayList())
        statusLayout.showContent()
    }

    fun filterByReserveTypes(ids: ArrayList<Int>) {
        viewModel.selectedIds = ids
        refreshList()
    }

    /**
     * When hiding, the root becomes invisible only in the slide-out callback, so the animation can
     * be seen. When showing, the root must be visible before the slide-in starts. The title
     * triangle rotates in each animation's callback.
     */
    fun toggleFilterPanel() {
        if (binding.filterLayout.root.isVisible) {
            AnimUtils.slideOut(binding.filterLayout.clContent) {
                binding.filterLayout.root.isVisible = false
                binding.titleLayout.rotateTriangleUp()
            }
        } else {
            binding.filterLayout.root.isVisible = true
            AnimUtils.slideIn(binding.filterLayout.clContent) {
                binding.titleLayout.rotateTriangleDown()
            }
        }
    }
}
