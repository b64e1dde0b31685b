/*
 * Lists tag types through VehicleTagTypeAdapter and lets the user pick or add tags, with the
 * "plate_no" argument kept as the view model's keyword. initListeners loads both the tag types and
 * the tags. Tag types reach the adapter through LiveData, but the tag list is read straight from
 * the view model when the picker opens. The picker opens from the add button or whenever
 * refreshSubject emits. A tag click deletes the tag or calls updateTagLike, depending on the click
 * type.
 */
package com.dorromex.youchelai.vehicle.tag

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityTagBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator

import com.dorromex.lib.lifecycle.LiveDataObserver.observe
class VehicleTagActivity : BaseDataBindingActivity<VehicleTagViewModel, VehicleActivityTagBinding>() {
    private val adapter = VehicleTagTypeAdapter()

    override fun getLayoutId(): Int = R.layout.vehicle_activity_tag

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.rvTagList.run {
            layoutManager = LinearLayoutManager(this@VehicleTagActivity)
            addItemOffsets(
                null,
                { it.bottom = Dimens.bottomSpacing() },
                null,
                null,
                { it.top = Dimens.topSpacing() }
            )
            adapter = this@VehicleTagActivity.adapter
        }
    }

    override fun initParams(params: Bundle?) {
        super.initParams(params)
        val reader = ArgumentReader(this)
        mViewModel.keyword = reader.getString("plate_no")
        mViewModel.pendingFirstLoad = reader.getBoolean("auto_show_add_dialog")
    }

    override fun initListeners() {
        super.initListeners()
        mViewModel.loadTagTypes()
        mViewModel.loadTags()
    }

    override fun initData() {
        super.initData()
        // The retry button reloads only the tag types.
        mBinding.layoutLoading.setOnErrorLayoutButtonClick {
            mViewModel.loadTagTypes()
        }
        mBinding.btnAddTag.onClick{
            showTagPicker()
        }
        adapter.setOnTagClickListener { type, entity ->
            when (type) {
                // Type 1 deletes the clicked tag; every other type sends the same id to
                // updateTagLike.
                1 -> {
                    mViewModel.deleteTag(entity.id)
                }
                else -> {
                    mViewModel.updateTagLike(entity.id)
                }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(this, mViewModel.tagTypes) { adapter.setNewData(it) }
        observe(this, mViewModel.refreshSubject) {
            showTagPicker()
        }
    }

    fun showTagPicker() {
        // Clears isSelected on every tag in the view model's own list, so the picker starts with
        // nothing checked; apply returns that same list, so no copy is made.
        val groupList = mViewModel.tags.apply {
            forEach { it.isSelected = false }
        }
        Navigator.showAddTagDialog(this, groupList) {
            // trim removes whitespace at both ends and replace drops inner newlines. A name made
            // only of spaces or line breaks, such as " \n ", becomes empty and is rejected. "a\nb"
            // passes, and the tag is sent with its name unchanged.
            if (it.name.trim().replace("\n", "").isEmpty()) {
                showToast(R.string.vehicle_tag_input_not_all_space_or_line_break)
            } else {
                mViewModel.addTag(it)
            }
        }
    }

    companion object
}
