/*
 * Adds a group index beside the service list: groups sit in serviceRecyclerView and services in
 * the inherited recyclerView. A tap on a group, or a new viewModel.groupList, jumps the service
 * list to that group's first row. Scrolling the service list moves the group selection to the
 * group of the first visible row. pendingScroll stops a jump from being read back as a user
 * scroll, and updateGroupSelection keeps the selection about three rows from the group list's
 * edge.
 */
package com.dorromex.youchelai.billing.list

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceGroupEntity
import lifecycleext.observeNonNull

abstract class ServiceListWithGroupFragment<VM : ServiceListWithGroupViewModel, VB : ViewDataBinding> :
    BaseServiceListFragment<VM, VB>() {
    /**
     * Holds the group list; initView gives it serviceGroupAdapter and its own layout manager.
     */
    protected abstract val serviceRecyclerView: RecyclerView

    private lateinit var serviceGroupLayoutManager: LinearLayoutManager

    private val serviceGroupAdapter = BillingServiceGroupAdapter()

    private var serviceGroups = arrayListOf<BillingServiceGroupEntity>()

    override fun initLifecycleObserver() {
        super.initLifecycleObserver()
        observeNonNull(viewModel.groupList) { serviceGroupList ->
            serviceGroupAdapter.setNewData(serviceGroupList)
            // viewModel.pageSize is matched against group ids to pick the target group; no match
            // means no jump.
            val targetPosition = serviceGroupList.indexOfFirst { info -> info.id == viewModel.pageSize }
            if (targetPosition >= 0) {
                (requireActivity() as BillingServiceListActivity).getSortView().updateStatus(isSelected = false, force = true)
                // Adding headerLayoutCount turns a data index into an adapter position; with one
                // header, a group starting at data index 3 scrolls to position 4.
                serviceLayoutManager.scrollToPositionWithOffset(serviceGroupList[targetPosition].firstItemPosition + serviceAdapter.headerLayoutCount, 0)
                val locationStatus = serviceGroupList[targetPosition].locationStatus
                // A group already in MIDDLE status, which getSelectedPosition reads as selected,
                // is scrolled to without reselecting.
                if (locationStatus != BillingServiceGroupEntity.LocationStatus.MIDDLE) {
                    pendingScroll = locationStatus != BillingServiceGroupEntity.LocationStatus.MIDDLE
                    updateGroupSelection(targetPosition)
                }
            }
        }
    }

    /**
     * Set true before a programmatic jump so the next onScrolled call is skipped.
     */
    private var pendingScroll = false

    override fun initListener() {
        super.initListener()

        serviceGroupAdapter.onThrottleItemClick { item, position ->
            (requireActivity() as BillingServiceListActivity).getSortView().updateStatus(isSelected = false, force = true)
            serviceLayoutManager.scrollToPositionWithOffset(item.firstItemPosition + serviceAdapter.headerLayoutCount, 0)

            val locationStatus = item.locationStatus
            if (locationStatus != BillingServiceGroupEntity.LocationStatus.MIDDLE) {
                pendingScroll = locationStatus != BillingServiceGroupEntity.LocationStatus.MIDDLE
                updateGroupSelection(position)
            }
        }

        addGroupScrollListener()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        serviceGroupLayoutManager = LinearLayoutManager(requireContext())
        serviceRecyclerView.layoutManager = serviceGroupLayoutManager
        serviceRecyclerView.adapter = serviceGroupAdapter
        // updateGroupSelection counts this footer when deciding how far down it may scroll.
        serviceGroupAdapter.addFooterView(layoutInflater.inflate(R.layout.billing_recycle_footer_service, null, false))
    }

    private fun addGroupScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (pendingScroll) {
                    pendingScroll = false
                    return
                }

                if (serviceAdapter.data.isEmpty()) {
                    return
                }
                // With one header still first on screen this gives -1, and the index check below
                // stops the call.
                val dataIndex = serviceLayoutManager.findFirstVisibleItemPosition() - serviceAdapter.headerLayoutCount
                if (dataIndex !in serviceAdapter.data.indices) {
                    return
                }
                val position = serviceAdapter.data[dataIndex].groupPosition
                val locationStatus = serviceGroupAdapter.data[position].locationStatus
                if (locationStatus != BillingServiceGroupEntity.LocationStatus.MIDDLE) {
                    updateGroupSelection(position)
                }
            }
        })
    }

    /**
     * 更新分组位置卡片信息
     *
     * @param position Int
     */
    private fun updateGroupSelection(position: Int) {
        // Read before selectGroup so the direction of the move is known; with no earlier selection
        // the group list is not scrolled.
        val beforeSelectedPosition = getSelectedPosition()
        serviceGroupAdapter.selectGroup(position)
        if (beforeSelectedPosition == -1) {
            return
        }
        // Moving up: previous 8, new 5, first visible 4 gives 5 - 4 = 1 < 3, so the list scrolls
        // to 2; for new position 2 the target -1 is skipped.
        if (beforeSelectedPosition > position) {
            val firstVisiblePosition = serviceGroupLayoutManager.findFirstVisibleItemPosition()
            val updateVisibleIndex = 3
            if (position - firstVisiblePosition < updateVisibleIndex) {
                val scrollPosition = position - updateVisibleIndex
                if (scrollPosition >= 0) {
                    serviceRecyclerView.scrollToPosition(scrollPosition)
                }
            }
        } else {
            // Moving down or staying: with 10 groups and one footer, finalPosition is 10; new 6
            // and last visible 7 give 1 < 3, so the list scrolls to 9.
            val finalVisiblePosition = serviceGroupLayoutManager.findLastVisibleItemPosition()
            val finalPosition = serviceGroupAdapter.data.lastIndex + serviceGroupAdapter.footerLayoutCount
            val updateVisibleIndex = 3
            if (finalVisiblePosition - position < updateVisibleIndex) {
                val scrollPosition = position + updateVisibleIndex
                if (scrollPosition <= finalPosition) {
                    serviceRecyclerView.scrollToPosition(scrollPosition)
                }
            }
        }
    }

    // 返回最后一个处于 MIDDLE 状态的分组下标，没有时返回 -1
    private fun getSelectedPosition(): Int {
        var selectedPosition = -1
        serviceGroupAdapter.data.forEachIndexed { index, item ->
            if (item.locationStatus == BillingServiceGroupEntity.LocationStatus.MIDDLE) {
                selectedPosition = index
            }
        }
        return selectedPosition
    }
}
