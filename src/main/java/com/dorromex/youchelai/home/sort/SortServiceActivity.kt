/*
 * Lets the user reorder the children of one service category by dragging and then save the order.
 * initParams stores the passed entity in viewModel.sortEntity, initViews builds the title and a
 * drag-only list bound to that entity's nodes, and the save button either closes the screen when
 * there is nothing to sort or calls viewModel.saveSort. Drag moves go through adapter.moveItem
 * with adapter positions.
 */
package com.dorromex.youchelai.home.sort

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.ServiceSortEntity
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.home.databinding.HomeActivitySortServiceBinding

/**
 * 服务排序
 */
class SortServiceActivity : BaseDataBindingActivity<SortServiceViewModel, HomeActivitySortServiceBinding>() {
    private val adapter = SortServiceAdapter()

    override fun getLayoutId(): Int {
        return R.layout.home_activity_sort_service
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        // The argument can be missing, leaving sortEntity null; every later read of it is
        // null-safe.
        viewModel.sortEntity.set(reader.getParcelable<ServiceSortEntity>("service_sort"))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        updateTitle()
        initRecyclerView()
        // A null entity or null nodes gives false, so the no-content view only shows for an empty
        // nodes list.
        binding.tvNoContent.isVisible = viewModel.sortEntity.get()?.nodes?.isEmpty() ?: false
    }

    private fun updateTitle() {
        viewModel.sortEntity.get()?.let { sortEntity ->
            val text = when (sortEntity.level) {
                0 -> {
                    "一级类目排序"
                }
                1 -> {
                    "${sortEntity.name}二级类目排序"
                }
                2 -> {
                    "${sortEntity.name}服务排序"
                }
                3 -> {
                    "${sortEntity.name}项目排序"
                }
                else -> { "" }
            }
            binding.titleBar.setTitleText(text)
        }
    }

    private fun initRecyclerView() {
        binding.rvSortService.run {
            layoutManager = LinearLayoutManager(this@SortServiceActivity)
            ItemTouchHelper(object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Only vertical drags are enabled and swipe flags are 0, so onSwiped is never
                    // reached.
                    val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    return makeMovementFlags(dragFlags, 0)
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Returning true tells ItemTouchHelper the move was applied, so dragging
                    // continues to later positions.
                    this@SortServiceActivity.adapter.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }

            }).attachToRecyclerView(this)
            // The first row gets 10dp above and below, the others 10dp below, giving even 10dp
            // gaps including the top edge.
            addItemOffsets(
                firstItem = {
                    it.top = Dimens.dp_10
                    it.bottom = Dimens.dp_10
                },
                otherItems = {
                    it.bottom = Dimens.dp_10
                }
            )
            adapter = this@SortServiceActivity.adapter
            this@SortServiceActivity.adapter.setNewData(viewModel.sortEntity.get()?.nodes)
        }
    }

    override fun initData() {
        super.initData()
        binding.btnSave.onClick{
            val sortEntity = viewModel.sortEntity.get()
            // A null entity does not match here and falls through to saveSort; only an empty nodes
            // list closes without saving.
            if (sortEntity?.nodes?.isEmpty() == true) {
                finish()
                return@onClick
            }
            viewModel.saveSort()
        }
    }

    companion object
}
