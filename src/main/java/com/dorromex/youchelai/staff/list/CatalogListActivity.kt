/*
 * Shows a horizontal row of first-level catalog entries and swaps in a fragment for the selected
 * entry. initParams reads the catalog type and editable flag from the launch arguments into
 * CatalogViewModel, initViews sets the title and list from them, and initData starts the request.
 * Each result refills the adapter and opens the fragment of the entry marked selected. Selection
 * lives in two places, each item's isSelected and viewModel.selectedPosition, so a reload marks
 * the same index again.
 */
package com.dorromex.youchelai.staff.list

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffActivityCatalogListBinding as ActivityCatalogListBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.BR
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.staff.event.StaffEvent

class CatalogListActivity : BaseDataBindingActivity<CatalogViewModel, ActivityCatalogListBinding>() {
    private val adapter = CatalogC1Adapter()

    override fun getVariableId() = BR.viewModel

    override fun getLayoutId() = R.layout.staff_activity_catalog_list

    override fun observeViewModel() {
        super.observeViewModel()

        // Each result replaces the adapter data. If no entry is selected, the container keeps the
        // fragment it already had, for example with an empty list or a selectedPosition past the
        // end.
        observe(viewModel.resultLiveData) {
            adapter.setNewData(it.list)
            it.list.firstOrNull { item -> item.isSelected }?.run {
                showCatalogFragment(id)
            }
        }
        // Reloads after catalog settings are saved elsewhere. After a non-empty load, needReload
        // is false, so this refresh does not show the loading layout.
        observe(StaffEvent.catalogSettingSavedEvent) {
            viewModel.requestCatalog()
        }
    }

    override fun initListeners() {
        super.initListeners()

        binding.statusLayout.run {
            setOnEmptyLayoutButtonClick {
                viewModel.requestCatalog()
            }
            setOnErrorLayoutButtonClick {
                viewModel.requestCatalog()
            }
            setOnLayoutChangeListener {
                // For any layout state value other than 3, the white background with dp_12 rounded
                // corners is set again.
                if (it != 3) {
                    binding.statusLayout.background = DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_12)
                }
            }
        }

        // Clicking the entry that is already selected returns early, so its fragment is not
        // replaced with a new instance.
        adapter.setOnItemClickUnbound { item, position ->
            if (item.isSelected) {
                return@setOnItemClickUnbound
            }

            // Clears the previous selection first, so at most one item stays selected. Both
            // changed rows are notified with payload 1.
            val selectedPosition = adapter.data.indexOfFirst { item -> item.isSelected }
            if (selectedPosition != -1) {
                adapter.data[selectedPosition].isSelected = false
                adapter.notifyItemChanged(selectedPosition, 1)
            }
            item.isSelected = true
            // Stores the index so the next requestCatalog, for example after a settings save,
            // marks this same entry selected.
            viewModel.selectedPosition = position
            adapter.notifyItemChanged(position, 1)

            showCatalogFragment(item.id)
        }

        // When editable, clSetting opens the editor in mode 1. When read-only, it opens the
        // viewer, but only for entries with a non-empty tag. Entries without a tag are ignored.
        adapter.setOnItemChildClick { view, item, _ ->
            when (view.id) {
                R.id.clSetting -> {
                    if (viewModel.isEditable) {
                        CatalogRouter.editCatalog(
                            item.id,
                            catalogType = viewModel.catalogType,
                            name = item.name,
                            mode = 1
                        ).navigate(this@CatalogListActivity)
                    } else {
                        if (item.tag.isEmpty()) {
                            return@setOnItemChildClick
                        }
                        CatalogRouter.viewCatalog(
                            item.id,
                            catalogType = viewModel.catalogType,
                            name = item.name
                        ).navigate(this@CatalogListActivity)
                    }
                }
            }
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        // Must run before initViews and initData, because the title, the adapter's editable flag
        // and the request all read these values.
        viewModel.catalogType = reader.getInt("catalog_type")
        viewModel.isEditable = reader.getBoolean("is_editable")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Catalog type 1 gets the construction title, and every other value gets the order title.
        binding.titleLayout.setTitleText(
            when (viewModel.catalogType) {
                1 -> {
                    R.string.staff_catalog_construction
                }

                else -> {
                    R.string.staff_catalog_order
                }
            }
        )

        binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)

        binding.rvCatalog.run {
            layoutManager = LinearLayoutManager(this@CatalogListActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@CatalogListActivity.adapter
        }

        // Uses isEditable as read in initParams. Set here, before the first bind, so rows show the
        // matching placeholder and arrow.
        adapter.setEditable(viewModel.isEditable)
    }

    override fun initData() {
        super.initData()

        viewModel.requestCatalog()
    }

    /**
     * replace drops whatever fragment the container holds. commit is asynchronous, so the swap
     * happens after this call returns.
     */
    private fun showCatalogFragment(categoryId: Int) {
        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            CatalogRouter.createCatalogFragment(categoryId)
        ).commit()
    }

    companion object
}
