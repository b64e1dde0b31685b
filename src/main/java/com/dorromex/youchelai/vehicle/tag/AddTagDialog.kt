/*
 * Bottom dialog where the user either types a new tag or picks one from a library list passed in
 * as an argument. The chosen tag goes to a listener and the dialog closes. The library list is
 * read in initParams and shown in a wrapping Flexbox list. Typing and picking are kept mutually
 * exclusive: input clears any selected tag, and tapping a tag clears the input. Selection lives in
 * each entity's isSelected field, which TagAdapter reflects onto the item view.
 */
package com.dorromex.youchelai.vehicle.tag

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.textOf

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity
import com.google.android.flexbox.FlexboxLayoutManager

import com.dorromex.youchelai.vehicle.databinding.VehicleDialogTagAddBinding
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemLibraryTagBinding
import com.dorromex.lib.route.ArgumentReader
class AddTagDialog : DataBindingBottomDialog<BaseViewModel, VehicleDialogTagAddBinding>() {

    /**
     * Starts empty and is replaced by the argument list in initParams.
     */
    private var tags = ArrayList<VehicleTagEntity>()

    private val tagAdapter = TagAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvTags.run {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = tagAdapter
        }
        tagAdapter.setNewData(tags)
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // If getArrayList returns null, the !! throws, so the dialog must be opened with a
        // library_tags argument.
        tags = ArgumentReader(this).getArrayList<VehicleTagEntity>("library_tags")!!
    }

    override fun getLayoutId(): Int {
        return R.layout.vehicle_dialog_tag_add
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.etTag.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field, including the setText call in the item click handler,
                // returns here, so that handler's new selection is not undone.
                if (s.isNullOrEmpty()) {
                    return
                }

                // Clearing only the first selected item is enough because the click handler keeps
                // at most one selected.
                val index = tagAdapter.data.indexOfFirst { it.isSelected }
                if (index != -1) {
                    tagAdapter.data[index].isSelected = false
                    tagAdapter.notifyItemChanged(index)
                }
            }
        })

        binding.btnAddTag.onClick {
            // 既没有输入也没有选中标签时提示
            if (binding.etTag.isTextEmpty() && tagAdapter.data.none { it.isSelected }) {
                showToast("请输入或选择新标签")
                return@onClick
            }
            // Typed text takes priority and becomes a new entity with id 0. Otherwise the selected
            // library entity itself is passed on.
            val entity = if (binding.etTag.isTextEmpty()) {
                tagAdapter.data.firstOrNull { it.isSelected } ?: VehicleTagEntity()
            } else {
                VehicleTagEntity(0, binding.etTag.textOf())
            }

            // With no listener set, the dialog just closes.
            itemSelectedListener?.invoke(entity)
            dismissSafely()
        }

        tagAdapter.setOnItemClickUnbound { tag, pos ->
            if (tag.isSelected) {
                return@setOnItemClickUnbound
            }

            binding.etTag.setText("")

            tagAdapter.data.forEach {
                it.isSelected = false
            }

            tag.isSelected = true
            // A full refresh is used because both the old and the new selection change, which is
            // why the lint warning is suppressed.
            tagAdapter.notifyDataSetChanged()
        }
    }

    private var itemSelectedListener: ((VehicleTagEntity) -> Unit)? = null

    fun setOnItemSelectedListener(listener: (VehicleTagEntity) -> Unit) {
        itemSelectedListener = listener
    }

    class TagAdapter : BaseDataBindingAdapter<VehicleTagEntity, VehicleRecycleItemLibraryTagBinding>(
        R.layout.vehicle_recycle_item_library_tag
    ) {
        override fun convert(
            helper: DataBindingViewHolder<VehicleRecycleItemLibraryTagBinding>,
            item: VehicleTagEntity
        ) {
            super.convert(helper, item)
            // Binding isSelected onto the view lets its selected-state styling show the current
            // choice.
            helper.binding.tvTag.run {
                text = item.name
                isSelected = item.isSelected
            }
        }
    }

    companion object
}
