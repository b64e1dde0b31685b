/*
 * Shows the service groups under one top-level category as two linked lists: a group list and a
 * flattened service list with sticky group headers. initViews finds the category in the activity's
 * shared CatalogViewModel, links each service to its group and records where each group starts.
 * initData keeps the lists in sync: scrolling the service list selects the matching group, and
 * tapping a group scrolls the service list to that group's first row. Header and row clicks open
 * either the editable or the read-only service screen, chosen by viewModel.isEditable.
 */
package com.dorromex.youchelai.staff.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.staff.databinding.StaffFragmentCatalogBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCatalogHeadBinding
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.entity.CatalogC1Item
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.common.widget.StickyDecoration
import com.dorromex.youchelai.common.tool.GroupListener

class CatalogFragment : BaseDataBindingFragment<BaseViewModel, StaffFragmentCatalogBinding>() {

    /**
     * Id matched against the ids in viewModel.resultLiveData's list in initViews; its child list
     * holds the groups shown here.
     */
    private var categoryId: Int = 0

    /**
     * Set by a group click so that the next onScrolled call does not change the selection;
     * onScrolled clears it right away.
     */
    private var ignoreScroll: Boolean = false

    /**
     * Scoped to the activity, so the catalog data and isEditable are shared with the host screen
     * and are not loaded by this fragment.
     */
    override val viewModel: CatalogViewModel by activityViewModels()

    private val groupAdapter: CatalogGroupAdapter = CatalogGroupAdapter()

    private val serviceAdapter: CatalogServiceAdapter = CatalogServiceAdapter()

    override fun getLayoutId() = R.layout.staff_fragment_catalog

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        categoryId = ArgumentReader(this).getInt("c1id")
    }

    @SuppressLint("InflateParams")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        serviceAdapter.setEditable(viewModel.isEditable)

        // 分组列表
        binding.rvServiceGroup.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = groupAdapter
        }
        // The footer sits after the data rows, so adapter positions past data.size are not data
        // items.
        groupAdapter.addFooterView(layoutInflater.inflate(R.layout.staff_include_catalog_footer, null, false))

        // 服务列表
        binding.rvServiceList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = serviceAdapter
        }
        serviceAdapter.addFooterView(layoutInflater.inflate(R.layout.staff_include_catalog_footer, null, false))

        // The decoration asks for a group name and header view by service-list position; its click
        // handler gets that position as i.
        binding.rvServiceList.addItemDecoration(
            StickyDecoration.Builder
                .init(object : GroupListener {

                    override fun getGroupName(position: Int): String? {
                        // getOrNull returns null for positions past the data, such as the footer,
                        // instead of throwing.
                        return serviceAdapter.data.getOrNull(position)?.parent?.name
                    }

                    override fun getGroupView(position: Int): View? {
                        if (serviceAdapter.data.size <= position) {
                            return null
                        }

                        // A new header is inflated on every call; nothing is cached between
                        // positions.
                        val headBinding = DataBindingUtil.inflate<StaffRecycleItemCatalogHeadBinding>(
                            layoutInflater,
                            R.layout.staff_recycle_item_catalog_head,
                            null,
                            false
                        )
                        with(headBinding) {
                            tvHead.text = getGroupName(position)

                            // Each service row's parent is the group it was linked to during setup
                            // below.
                            val c2 = serviceAdapter.data[position].parent

                            // The indicator, title and arrow all show the selected state when the
                            // group has a non-empty tag.
                            vIndicator.isSelected = (c2?.tag?.length ?: 0) > 0
                            tvTitle.isSelected = (c2?.tag?.length ?: 0) > 0
                            ivArrowRight.isSelected = (c2?.tag?.length ?: 0) > 0
                            ivArrowRight.isVisible = viewModel.isEditable
                            // A non-empty tag is shown as is; an empty tag shows the settings
                            // string when editable and "未设置" otherwise; a null tag leaves the
                            // title text null.
                            tvTitle.text = c2?.tag?.let {
                                it.ifEmpty {
                                    if (viewModel.isEditable) {
                                        getString(R.string.staff_setting)
                                    } else {
                                        "未设置"
                                    }
                                }
                            }
                        }

                        return headBinding.root
                    }
                })
                .setGroupBackground(ResourcesUtil.getColor(R.color.common_white))
                .setGroupHeight(Dimens.stickyHeaderHeight())
                .setOnClickListener { i, _ ->
                    if (viewModel.isEditable) {
                        // 跳转编辑
                        val c2 = serviceAdapter.data[i]?.parent?.id!!
                        // In edit mode every header opens the level-2 editor with the group's id
                        // and name.
                        val c1 = serviceAdapter.data[i]?.parent?.name!!
                        CatalogRouter.openEditableService(
                            c2 = c2,
                            catalogType = viewModel.getCatalogType(),
                            name = c1,
                            level = 2
                        ).navByLeaf(this)
                    } else {
                        // In read-only mode a header opens the service screen only when its group
                        // has a non-empty tag; otherwise the click does nothing.
                        val c2 = serviceAdapter.data[i]?.parent?.tag

                        // 员工服务设置
                        if (!c2.isNullOrEmpty()) {
                            val c2 = serviceAdapter.data[i]?.parent?.id!!
                            val c1 = serviceAdapter.data[i]?.parent?.name!!
                            CatalogRouter.openService(
                                c2 = c2,
                                catalogType = viewModel.getCatalogType(),
                                name = c1
                            ).navByLeaf(this)
                        }
                    }
                }
                .build()
        )

        // 初始化数据
        val child = viewModel.resultLiveData.value?.list?.find { it.id == categoryId }?.child
        // A null or empty group list shows only the empty-state text; the group list appears only
        // when there are at least two groups.
        binding.tvNoMatchedService.isVisible = child.isNullOrEmpty()
        binding.rvServiceList.isVisible = child.isNullOrEmpty().not()
        binding.rvServiceGroup.isVisible = (child?.size ?: 0) > 1

        child?.let { list ->
            if (list.isEmpty()) {
                return@let
            }

            // Exactly one group starts selected: the first.
            list.forEach {
                it.isSelected = false
            }
            list.first().isSelected = true

            // Flattens every group's children into one list in group order and points each child
            // back to its group, which the sticky headers and the scroll sync rely on.
            val c2List = ArrayList<CatalogC1Item>()
            list.forEach { c1 ->
                c1.child.forEach {
                    it.parent = c1
                    c2List.add(it)
                }
            }

            // Records each group's first index in the flat list. For example, groups with 2, 0 and
            // 4 children give 0, an unchanged value and 2. The return only skips to the next
            // element; isFirst keeps later matches from overwriting the index.
            list.forEach { c1 ->
                var isFirst = true
                c2List.forEachIndexed { index, c2 ->
                    if (c1.id == c2.parent?.id && isFirst) {
                        c1.isFirstPosition = index
                        isFirst = false
                        return@forEachIndexed
                    }
                }
            }

            // Both adapters get the same group objects, so selection flags set here are the ones
            // the group adapter draws.
            groupAdapter.setNewData(list)
            serviceAdapter.setNewData(c2List)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.rvServiceList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {

                @SuppressLint("NotifyDataSetChanged")
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Skips one callback after a group tap. Otherwise the first visible row could
                    // belong to an earlier group, for example when the last group is too short to
                    // reach the top, and would override the tapped group.
                    if (ignoreScroll) {
                        ignoreScroll = false
                        return
                    }

                    if (serviceAdapter.data.isEmpty()) {
                        return
                    }

                    val manager = (binding.rvServiceList.layoutManager as LinearLayoutManager)
                    // coerceAtLeast turns RecyclerView.NO_POSITION (-1) into 0.
                    val top = manager.findFirstVisibleItemPosition().coerceAtLeast(0)
                    val id = serviceAdapter.data[top].parent?.id
                    // Finds the group that owns the top visible service, by id, and makes it the
                    // only selected group.
                    val position = groupAdapter.data.indexOfFirst { it.id == id }

                    groupAdapter.data.forEach {
                        it.isSelected = false
                    }

                    groupAdapter.data[position].isSelected = true
                    groupAdapter.notifyDataSetChanged()
                }
            }
        )

        // Scrolls the tapped group's first service to the top with no offset; the group list is
        // only restyled when the selection changes.
        groupAdapter.setOnItemClickUnbound { item, position ->
            ignoreScroll = true
            (binding.rvServiceList.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(item.isFirstPosition, 0)

            // An already-selected group still triggers the scroll above but skips the restyle.
            if (item.isSelected) {
                return@setOnItemClickUnbound
            }

            groupAdapter.data.forEach {
                it.isSelected = false
            }

            item.isSelected = true
            groupAdapter.notifyDataSetChanged()

            binding.rvServiceGroup.scrollToPosition(position)
        }

        // Sub-item clicks open level 4: the item's parent id is passed as c3 and the item's own id
        // as c4.
        serviceAdapter.setOnSubItemClickListener { item ->
            if (viewModel.isEditable) {
                CatalogRouter.openEditableService(
                    c3 = item.parent?.id!!,
                    c4 = item.id,
                    catalogType = viewModel.getCatalogType(),
                    pricing = item.pricing,
                    name = item.name,
                    level = 4
                ).navByLeaf(this)
            } else {
                // In read-only mode an item with an empty tag cannot be opened.
                if (item.tag.isEmpty()) {
                    return@setOnSubItemClickListener
                }

                CatalogRouter.openService(
                    c3 = item.parent?.id!!,
                    c4 = item.id,
                    catalogType = viewModel.getCatalogType(),
                    name = item.name
                ).navByLeaf(this)
            }
        }

        // Row child clicks work the same way at level 3, with the item's own id as c3.
        serviceAdapter.setOnItemChildClick { _, item, _ ->
            if (viewModel.isEditable) {
                // 跳转编辑
                CatalogRouter.openEditableService(
                    c3 = item.id,
                    catalogType = viewModel.getCatalogType(),
                    pricing = item.pricing,
                    name = item.name,
                    level = 3
                ).navByLeaf(this)
            } else {
                // 员工服务设置
                if (item.tag.isEmpty()) {
                    return@setOnItemChildClick
                }

                CatalogRouter.openService(
                    c3 = item.id,
                    catalogType = viewModel.getCatalogType(),
                    name = item.name
                ).navByLeaf(this)
            }
        }
    }

    companion object
}
