/*
 * Bottom dialog that shows the clues passed in the "clue_list" argument through a ClueListAdapter,
 * lets the user select at most one of them, and passes it to the callback from
 * setOnClueSelectedListener. initParams replaces clues with the argument list. initViews then
 * clears every flag, preselects the first clue and hands the list to the adapter. Clicks toggle
 * selection, so the user can also clear it, and confirming with nothing selected only dismisses.
 */
package com.dorromex.youchelai.clue.choose

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.clue.R
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.clue.list.ClueListAdapter
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.clue.databinding.ClueDialogChooseRelatedClueBinding as ChooseRelatedClueBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.constant.Dimens

class ChooseRelatedClueDialog : DataBindingBottomDialog<BaseViewModel, ChooseRelatedClueBinding>() {
    private val adapter = ClueListAdapter(false)
    /**
     * Empty until initParams runs; the !! there throws when the argument is missing.
     */
    private var clues = arrayListOf<ClueEntity>()
    private var onClueSelected: ((ClueEntity) -> Unit)? = null

    override fun getDialogHeight(): Int {
        return Dimens.bottomDialogHeight()
    }

    fun setOnClueSelectedListener(callback: (ClueEntity) -> Unit) {
        onClueSelected = callback
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = adapter
        binding.rvList.addItemOffsets(item = { rect ->
            rect.bottom = Dimens.itemSpacing()
        })

        // Clears any flags the passed-in entities carry so that only the first starts selected; an
        // empty list starts with nothing selected.
        clues.forEach { it.isSelected = false }
        clues.firstOrNull()?.apply { isSelected = true }
        adapter.setNewData(clues)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        clues = ArgumentReader(this).getArrayList("clue_list")!!
    }

    override fun getLayoutId() = R.layout.clue_dialog_choose_related_clue

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.ibClose.onClick{
            dismissSafely()
        }

        adapter.setOnItemClickBound { item, position ->
            if (item.isSelected) {
                item.isSelected = false
                adapter.notifyItemChanged(position)
            } else {
                // Looked up before the new flag is set, so it points at the previously selected
                // clue, or is -1 when none was selected.
                val selectedIndex = adapter.data.indexOfFirst { it.isSelected }
                item.isSelected = true
                adapter.notifyItemChanged(position)
                if (selectedIndex == -1) {
                    return@setOnItemClickBound
                }
                // For example, with clue 0 selected and clue 2 clicked, clue 2 is set first, then
                // index 0 is cleared and redrawn.
                adapter.data[selectedIndex].isSelected = false
                adapter.notifyItemChanged(selectedIndex)
            }
        }

        binding.btnPositive.onClick{
            // Returns the single selected clue, or null when the user cleared the selection.
            val clue = adapter.data.find { it.isSelected }
            if (clue != null) {
                onClueSelected?.invoke(clue)
            }
            dismissSafely()
        }
    }

    companion object
}
