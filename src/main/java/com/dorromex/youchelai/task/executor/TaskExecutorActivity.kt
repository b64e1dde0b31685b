/*
 * Lets the user pick task executors from three lists: recommended (primary), other executors
 * (secondary) and executors grouped by shop. The request arrives as a SelectExecutorEntity under
 * "query_param" and is kept in the view model. Executors are requested in initListeners and again
 * from the empty or error layout buttons. In single-select mode any tap posts that one executor on
 * executorChosenEvent and closes the screen. In multi-select mode taps toggle isSelected, and
 * confirm gathers every selected executor from all three lists, posts them and closes.
 */
package com.dorromex.youchelai.task.executor

import com.dorromex.youchelai.task.event.TaskEvent

import com.dorromex.lib.util.ResourcesUtil
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.databinding.TaskActivityExecutorBinding
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.entity.TaskExecutorEntity

class TaskExecutorActivity : BaseDataBindingActivity<TaskExecutorViewModel, TaskActivityExecutorBinding>() {
    private val primaryExecutorAdapter = TaskExecutorAdapter()

    private val secondaryExecutorAdapter = TaskExecutorAdapter()

    private val shopExecutorAdapter = ShopExecutorAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvPrimary.apply {
            layoutManager = LinearLayoutManager(this@TaskExecutorActivity)
            adapter = primaryExecutorAdapter
        }

        binding.rvSecondary.apply {
            layoutManager = LinearLayoutManager(this@TaskExecutorActivity)
            adapter = secondaryExecutorAdapter
        }

        binding.rvShop.apply {
            layoutManager = LinearLayoutManager(this@TaskExecutorActivity)
            addItemOffsets { it.top = Dimens.itemSpacing() }
            adapter = shopExecutorAdapter
        }
    }

    override fun shouldSlideOutOnFinish() = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // Every later use of selectedExecutorInfo treats null as nothing to do: taps then post
        // nothing, and confirm only closes the screen.
        viewModel.selectedExecutorInfo.set(ArgumentReader(this).get<SelectExecutorEntity>("query_param"))
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.requestExecutors()
    }

    override fun getLayoutId(): Int = R.layout.task_activity_executor

    override fun initData() {
        super.initData()

        binding.statusLayout.run {
            setOnEmptyLayoutButtonClick { viewModel.requestExecutors() }
            setOnErrorLayoutButtonClick { viewModel.requestExecutors() }
        }
        primaryExecutorAdapter.setOnItemClickUnbound { item, _ ->
            toggleExecutor(item, true)
        }
        secondaryExecutorAdapter.setOnItemClickUnbound { item, _ ->
            toggleExecutor(item, false)
        }
        shopExecutorAdapter.run {
            // This listener acts only in single-select mode. In multi-select mode
            // ShopExecutorAdapter toggles the entity itself, and confirm collects the result.
            setOnSelectListener { selectedExecutor ->
                val selectedExecutorInfo = viewModel.selectedExecutorInfo.get()
                if (selectedExecutorInfo != null && !selectedExecutorInfo.isMultiSelect) {
                    selectedExecutorInfo.selectedExecutors = listOf(selectedExecutor)
                    TaskEvent.executorChosenEvent.post(selectedExecutorInfo)
                    finish()
                }
            }
        }
        // Confirm always finishes the screen but posts only when selection info exists. The list
        // is built in this order: primary, then secondary, then each shop group in adapter order.
        binding.btnConfirm.onClick{
            viewModel.selectedExecutorInfo.get()?.run {
                val list = ArrayList<TaskExecutorEntity>()
                list.addAll(primaryExecutorAdapter.data.filter { it.isSelected })
                list.addAll(secondaryExecutorAdapter.data.filter { it.isSelected })
                shopExecutorAdapter.data.forEach {
                    list.addAll(it.list.filter { info -> info.isSelected })
                }
                selectedExecutors = list
                TaskEvent.executorChosenEvent.post(this)
            }
            finish()
        }
    }

    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.run {
            // The recommended list fills the primary adapter, and executorList fills the secondary
            // one.
            observe(recommendList) {
                primaryExecutorAdapter.setNewData(it)
            }

            observe(shopList) { list ->
                shopExecutorAdapter.multiSelect = viewModel.selectedExecutorInfo.get()?.isMultiSelect == true
                shopExecutorAdapter.setNewData(list)
            }

            observe(executorList) {
                secondaryExecutorAdapter.setNewData(it)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggleExecutor(executor: TaskExecutorEntity, isPrimary: Boolean) {
        val adapter = if(isPrimary) primaryExecutorAdapter else secondaryExecutorAdapter
        // Ignores a tap on an executor that is not found in this adapter's current data.
        if (adapter.data.indexOf(executor) == -1) return
        val selectedExecutorInfo = viewModel.selectedExecutorInfo.get() ?: return
        // The flag flips in both modes. In single-select mode the executor is sent alone and the
        // screen closes, so only multi-select needs the row redrawn.
        executor.isSelected = !executor.isSelected
        if (selectedExecutorInfo.isMultiSelect) {
            adapter.notifyItemChanged(adapter.data.indexOf(executor), 1)
        } else {
            selectedExecutorInfo.selectedExecutors = listOf(executor)
            TaskEvent.executorChosenEvent.post(selectedExecutorInfo)
            finish()
        }
    }

    companion object
}
