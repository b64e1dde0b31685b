/*
 * Shows four fixed sorting menu rows and turns a tapped row into a load request whose result opens
 * the sort screen. The row position plus one is passed to the view model as the sort type. Type 1
 * comes back on serviceSortEvent as a single root entity and navigates at once. Other types come
 * back on menuSortEvent and first go through a picker, and the entity chosen there is then
 * navigated to.
 */
package com.dorromex.youchelai.home.sort

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.ServiceSortEntity

import com.dorromex.youchelai.home.databinding.HomeActivitySortServiceListBinding
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.route.navigate
//🌟 子服务、项目排序-列表
class SortServiceListActivity : BaseDataBindingActivity<SortServiceListViewModel, HomeActivitySortServiceListBinding>() {
    private val menuAdapter: SortServiceMenuAdapter = SortServiceMenuAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SortServiceListActivity)
            adapter = menuAdapter
        }

        val menuTitles = getMenuTitles()
        menuAdapter.setNewData(menuTitles)
    }

    /**
     * The order matters because position 0 becomes type 1 (first-level categories), position 1
     * becomes type 2, and so on, which lines up with the type check in the view model.
     */
    fun getMenuTitles(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add("一级类目排序")
        list.add("二级类目排序")
        list.add("服务排序")
        list.add("项目排序")
        return list
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_sort_service_list
    }

    override fun initListeners() {
        super.initListeners()
        menuAdapter.setOnItemClickBound { _, position ->
            viewModel.loadSortData(position + 1)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(this, viewModel.serviceSortEvent) {
            //1级分类排序，过滤掉没有子节点的分类
            val iterator = ArrayList<ServiceSortEntity>()
            // Childless categories are gathered into a separate list and removed afterwards,
            // because removing from it.nodes while forEach walks it would throw
            // ConcurrentModificationException.
            it.nodes.forEach { node ->
                if (node.nodes.isEmpty()) {
                    iterator.add(node)
                }
            }
            iterator.forEach { node ->
                it.nodes.remove(node)
            }
            RouteNavigator.toSortService(it).navigate(this)
        }
        observe(this, viewModel.menuSortEvent) {
            RouteNavigator.showSortPicker(this, it.first, it.second) { entity ->
                RouteNavigator.toSortService(entity).navigate(this)
            }
        }
    }
}
