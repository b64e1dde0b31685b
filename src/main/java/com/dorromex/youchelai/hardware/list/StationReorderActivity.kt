/*
 * Lets the user drag stations into a new order and submit it. initParams copies the list passed
 * under "sort_list" into the view model's groups, and initViews builds a vertical drag helper and
 * shows those groups. Each drag step swaps two adjacent rows in the adapter's data. A drag starts
 * only from a row's sort handle, which the adapter wires to the helper it receives through
 * setItemTouchHelper.
 */
package com.dorromex.youchelai.hardware.list

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationReorderBinding as StationReorderBinding
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationReorderBinding as StationReorderItemBinding
import com.dorromex.youchelai.hardware.extension.setLinearItemSpacing
import com.dorromex.youchelai.common.constant.Dimens
import java.util.Collections

import com.dorromex.lib.route.ArgumentReader
class StationReorderActivity :
    BaseDataBindingActivity<StationReorderViewModel, StationReorderBinding>() {
    companion object

    private val adapter = ReorderAdapter()
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun getLayoutId() =
        R.layout.hardware_activity_station_reorder

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        ArgumentReader(this).apply {
            viewModel.groups.clear()
            // The !! makes a missing "sort_list" argument throw here, and clearing first keeps the
            // groups from doubling if this runs again.
            viewModel.groups.addAll(getArrayList<StationCameraGroupEntity>("sort_list")!!)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.listReorder.apply {
            layoutManager = LinearLayoutManager(this@StationReorderActivity)
            setLinearItemSpacing(
                itemOffsets = { Dimens.pageMargin() },
                firstOffsets = { it.top = Dimens.firstItemSpacing() },
                lastOffsets = { it.top = Dimens.itemSpacing() },
            )
            val callback = object : ItemTouchHelper.Callback() {
                // A long press on the whole row does not start a drag; only the handle's long
                // click in ReorderAdapter does.
                override fun isLongPressDragEnabled(): Boolean {
                    return false
                }

                override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                    // Up and down drags are allowed and the swipe flags are 0, so rows cannot be
                    // swiped away and onSwiped has nothing to do.
                    return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // onMove fires once for each neighbour passed, so dragging row 0 to row 2
                    // gives the swaps (0,1) then (1,2), which leaves the dragged item at 2 and
                    // shifts the others up.
                    val fromPosition = viewHolder.layoutPosition
                    val toPosition = target.layoutPosition
                    Collections.swap(this@StationReorderActivity.adapter.data, fromPosition, toPosition)
                    this@StationReorderActivity.adapter.notifyItemMoved(fromPosition, toPosition) // 通知移动
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }
            }
            itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper?.attachToRecyclerView(this)
            adapter = this@StationReorderActivity.adapter
        }

        // Must come after the helper is created above, because until this call the handle's long
        // click has no helper and starts nothing.
        adapter.setItemTouchHelper(itemTouchHelper)
        adapter.setNewData(viewModel.groups)
    }

    override fun initData() {
        super.initData()

        binding.btnAddStation.onClick{
            viewModel.submitReorder()
        }
    }

    class ReorderAdapter :
        BaseDataBindingAdapter<StationCameraGroupEntity, StationReorderItemBinding>(R.layout.hardware_recycle_item_station_reorder) {

        private var itemTouchHelper: ItemTouchHelper? = null

        override fun convert(
            helper: DataBindingViewHolder<StationReorderItemBinding>,
            item: StationCameraGroupEntity
        ) {
            super.convert(helper, item)

            helper.binding.apply {
                ivSort.setOnLongClickListener {
                    // Returning true consumes the long click, so no other long-click handling runs
                    // once the drag has started.
                    itemTouchHelper?.startDrag(helper)
                    true
                }

                tvName.text = item.workstation
            }
        }

        fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper?) {
            this.itemTouchHelper = itemTouchHelper
        }
    }
}
