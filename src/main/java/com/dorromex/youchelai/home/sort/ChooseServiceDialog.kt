/*
 * Shows a bottom sheet where a service category tree is browsed in up to three side-by-side
 * columns and one entity is picked and passed to a listener. initParams reads the root list and a
 * choose level from the arguments; initViews sets the title, the visible columns and their widths;
 * initListeners runs refreshData to prune the tree and fill the columns; initData wires the click
 * handlers. Selection lives in the isSelected flags of the entities themselves, so refreshData,
 * the three adapters and the click handlers all read and write the same objects. The choose level
 * decides which column ends the pick: 2 is the first, 3 the second and 4 the third.
 */
package com.dorromex.youchelai.home.sort

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString

import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.ServiceSortEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.home.databinding.HomeDialogChooseServiceBinding

class ChooseServiceDialog : DataBindingBottomDialog<BaseViewModel, HomeDialogChooseServiceBinding>() {
    /**
     * Set through setSelectListener and invoked by the click handler of the column that ends the
     * pick; while null, a pick only dismisses the sheet.
     */
    private var selectListener: ((serviceEntity: ServiceSortEntity) -> Unit)? = null
    private val levelOneAdapter = ChooseServiceAdapter()
    private val levelTwoAdapter = ChooseServiceAdapter()
    private val levelThreeAdapter = ChooseServiceAdapter()

    /**
     * Root entities from the arguments; refreshData removes entries from this list and from its
     * nested nodes lists in place.
     */
    private var serviceSortList = arrayListOf<ServiceSortEntity>()
    /**
     * Expected values are 2, 3 or 4; any other value leaves the title empty and keeps all three
     * columns visible with their widths unchanged.
     */
    private var chooseLevel = 1

    override fun getDialogHeight(): Int = Dimens.dp_500

    override fun getLayoutId() = R.layout.home_dialog_choose_service

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        // The !! throws if the argument is missing, so callers must always pass the list.
        serviceSortList = reader.getArrayList("sort_service_list")!!
        chooseLevel = reader.getInt("choose_level")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.tvTitle.text = when (chooseLevel) {
            2 -> {
                getString(R.string.home_select_first_level_category)
            }

            3 -> {
                getString(R.string.home_select_secondary_category)
            }

            4 -> {
                getString(R.string.home_choose_service)
            }

            else -> {
                ""
            }
        }
        binding.rvServiceLevelOne.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = levelOneAdapter
        }
        binding.rvServiceLevelTwo.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = levelTwoAdapter
        }

        binding.rvServiceLevelThree.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = levelThreeAdapter
        }

        // The last active column gets MATCH_PARENT to take the remaining width, earlier columns
        // WRAP_CONTENT, and deeper columns plus their divider lines are hidden; e.g. level 3 gives
        // a wrapping column one, a filling column two, and a hidden column three.
        when (chooseLevel) {
            2 -> {
                binding.rvServiceLevelOne.run {
                    layoutParams = layoutParams.apply {
                        width = MATCH_PARENT
                    }
                }
                hideViews(
                    binding.viewDriverLineTwo,
                    binding.rvServiceLevelTwo,
                    binding.viewDriverLineThree,
                    binding.rvServiceLevelThree
                )
            }

            3 -> {
                binding.rvServiceLevelOne.run {
                    layoutParams = layoutParams.apply {
                        width = WRAP_CONTENT
                    }
                }
                binding.rvServiceLevelTwo.run {
                    layoutParams = layoutParams.apply {
                        width = MATCH_PARENT
                    }
                }
                hideViews(binding.viewDriverLineThree, binding.rvServiceLevelThree)
            }

            4 -> {
                binding.rvServiceLevelOne.run {
                    layoutParams = layoutParams.apply {
                        width = WRAP_CONTENT
                    }
                }
                binding.rvServiceLevelTwo.run {
                    layoutParams = layoutParams.apply {
                        width = WRAP_CONTENT
                    }
                }

                binding.rvServiceLevelThree.run {
                    layoutParams = layoutParams.apply {
                        width = MATCH_PARENT
                    }
                }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Fills the columns through the adapters and binding views that initViews sets up.
        refreshData()
    }

    /**
     * Prunes branches too shallow to reach the chosen depth, preselects first entries and seeds
     * the columns; e.g. at level 4 a root A whose only child B holds only a childless C loses C,
     * then B, then A, and if nothing is left the no-content view shows.
     */
    private fun refreshData() {
        val list = serviceSortList
        // Drop categories that have no child nodes, down to the chosen level
        when (chooseLevel) {
            3 -> {
                list.forEach { entity ->
                    val set = arrayListOf<ServiceSortEntity>()
                    entity.nodes.forEach { node ->
                        if (node.nodes.isEmpty()) {
                            set.add(node)
                        }
                    }
                    set.forEach { node ->
                        entity.nodes.remove(node)
                    }
                }
            }

            // Deepest level is pruned first so a level-two node emptied here is caught by the next
            // pass, and the root pass below then catches emptied roots.
            4 -> {
                list.forEach { level1 ->
                    level1.nodes.forEach { level2 ->
                        val set = arrayListOf<ServiceSortEntity>()
                        level2.nodes.forEach { node ->
                            if (node.nodes.isEmpty()) {
                                set.add(node)
                            }
                        }
                        set.forEach { node ->
                            level2.nodes.remove(node)
                        }
                    }
                }
                list.forEach { entity ->
                    val set = arrayListOf<ServiceSortEntity>()
                    entity.nodes.forEach { node ->
                        if (node.nodes.isEmpty()) {
                            set.add(node)
                        }
                    }
                    set.forEach { node ->
                        entity.nodes.remove(node)
                    }
                }
            }
        }
        var set = arrayListOf<ServiceSortEntity>()
        list.forEach { entity ->
            if (entity.nodes.isEmpty()) {
                set.add(entity)
            }
        }
        set.forEach { entity ->
            list.remove(entity)
        }

        // At level 2 a tap on column one picks directly, so nothing is preselected.
        if (chooseLevel != 2) {
            list.firstOrNull()?.isSelected = true
        }

        binding.llContent.isVisible = list.isNotEmpty()
        binding.tvNoContent.isVisible = list.isNotEmpty().not()

        levelOneAdapter.setNewData(list)

        // At level 2 no root is selected, so columns two and three stay empty; at level 3 no child
        // is preselected, leaving column three empty; at level 4 the first child is preselected,
        // so the block below fills column three with its children.
        levelOneAdapter.data.find { it.isSelected }?.let { entity ->
            entity.nodes.let {
                if (chooseLevel != 3) {
                    it.firstOrNull()?.isSelected = true
                }
                levelTwoAdapter.setNewData(it)
            }
        }


        levelTwoAdapter.data.find { it.isSelected }?.let {
            levelThreeAdapter.setNewData(it.nodes)
        }
    }

    /**
     * A second call replaces the earlier listener.
     */
    fun setSelectListener(listener: ((serviceEntity: ServiceSortEntity) -> Unit)) {
        selectListener = listener
    }

    /**
     * The whole list is redrawn after selection flags change across many rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        binding.ibClose.onClick{
            dismissSafely()
        }

        // At level 2 the pick is reported and the sheet dismissed; tapping the already selected
        // row otherwise does nothing, and a new row clears every flag, loads its children into
        // column two and empties and hides column three until a level-two row is tapped.
        levelOneAdapter.setOnItemClickUnbound { item, _ ->
            if (chooseLevel == 2) {
                selectListener?.invoke(item)
                dismissSafely()
            }
            if (item.isSelected) {
                return@setOnItemClickUnbound
            }
            // Flags are cleared three levels deep so no selection from the previous branch
            // remains.
            levelOneAdapter.data.forEach {
                it.isSelected = false
                it.nodes.forEach { level2 ->
                    level2.isSelected = false
                    level2.nodes.forEach { level3 ->
                        level3.isSelected = false
                    }
                }
            }
            item.isSelected = true
            levelOneAdapter.notifyDataSetChanged()

            levelOneAdapter.data.find { it.isSelected }?.let {
                it.nodes.let { node ->
                    levelTwoAdapter.setNewData(node)
                    showViews(binding.viewDriverLineTwo, binding.rvServiceLevelTwo)
                }
            }

            levelThreeAdapter.setNewData(arrayListOf())
            hideViews(binding.viewDriverLineThree, binding.rvServiceLevelThree)
        }

        // Same pattern one level down: at level 3 this column reports the pick; otherwise the
        // tapped row's children fill and reveal column three.
        levelTwoAdapter.setOnItemClickUnbound { item, _ ->
            if (chooseLevel == 3) {
                selectListener?.invoke(item)
                dismissSafely()
            }
            if (item.isSelected) {
                return@setOnItemClickUnbound
            }

            levelTwoAdapter.data.forEach {
                it.isSelected = false
                it.nodes.forEach { level3 ->
                    level3.isSelected = false
                }
            }

            item.isSelected = true
            levelTwoAdapter.notifyDataSetChanged()

            levelTwoAdapter.data.find { it.isSelected }?.let { level2 ->
                level2.nodes.let {
                    levelThreeAdapter.setNewData(it)
                    showViews(binding.viewDriverLineThree, binding.rvServiceLevelThree)
                }
            }
        }

        // Any tap here is a final pick at level 4.
        levelThreeAdapter.setOnItemClickUnbound { item, _ ->
            selectListener?.invoke(item)
            dismissSafely()
        }
    }

    companion object
}
