/*
 * Bottom dialog that lists stations the user can switch on and off, and returns the ones switched
 * on to a listener. The stations passed in through the selectedPost argument are stored on the
 * view model, and each list emitted on stationLiveData becomes the adapter's data. loadStations
 * runs on start and again after every StaffEvent.stationChangedEvent. Tapping a row flips
 * isSelected on its StationEntity, and the positive button collects the entities whose flag is
 * set.
 */
package com.dorromex.youchelai.staff.choose

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StationEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.staff.databinding.StaffDialogChoosePostBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChoosePostBinding
import com.dorromex.lib.widget.typeface.TypefaceHelper
class ChoosePostDialog : DataBindingBottomDialog<ChoosePostViewModel, StaffDialogChoosePostBinding>() {

    /**
     * When this is null, confirming only dismisses the dialog.
     */
    private var selectListener: ((List<StationEntity>) -> Unit)? = null

    private val adapter = PostListAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The empty and error states are set up the same way, without an image or a button.
        mBinding.statusLayout.let {
            it.setLayoutBackgroundResource(R.color.common_white)
            it.getEmptyLayoutConfig().run {
                setImageVisibility(View.GONE)
                setTextMarginTop(Dimens.statusTextMarginTop())
                setButtonVisible(false)
            }
            it.getErrorLayoutConfig().run {
                setImageVisibility(View.GONE)
                setTextMarginTop(Dimens.statusTextMarginTop())
                setButtonVisible(false)
            }
        }
        mBinding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
    }

    fun setOnSelectListener(listener: (List<StationEntity>) -> Unit) {
        this.selectListener = listener
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // The !! throws if the argument is missing, so callers must always pass selectedPost, even
        // when it is an empty list.
        mViewModel.stations = reader.getArrayList("selectedPost")!!
    }

    override fun initListeners() {
        super.initListeners()
        mViewModel.loadStations()
    }

    override fun getLayoutId(): Int = R.layout.staff_dialog_choose_post

    override fun getDialogHeight(): Int {
        return Dimens.postDialogHeight()
    }

    override fun initData() {
        super.initData()
        mBinding.flAdd.onClick{
            // Nothing happens when getNavigator() returns null.
            CatalogRouter.getNavigator()?.navigate(this)
        }
        mBinding.btnPositive.onClick{
            // Selection is stored on the entity objects themselves, so this reads the flags held
            // by whatever list the adapter currently shows.
            selectListener?.invoke(
                adapter.data.filter { it.isSelected }
            )
            dismissSafely()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(StaffEvent.stationChangedEvent) {
            mViewModel.loadStations()
        }
        observe(mViewModel.stationLiveData) {
            // The whole list is replaced, and each new entity brings its own isSelected value.
            adapter.setNewData(it)
        }
    }

    internal class PostListAdapter : BaseDataBindingAdapter<StationEntity, StaffRecycleItemChoosePostBinding>(R.layout.staff_recycle_item_choose_post) {
        override fun convert(helper: DataBindingViewHolder<StaffRecycleItemChoosePostBinding>, item: StationEntity) {
            super.convert(helper, item)

            // The listener is rebound on every bind. layoutPosition is read at click time, so the
            // row being refreshed is the one under the tap.
            helper.itemView.setOnClickListener {
                item.isSelected = !item.isSelected
                notifyItemChanged(helper.layoutPosition)
            }

            helper.binding.run {
                tvPostName.text = item.name
                // Selected rows use the medium typeface and unselected rows the regular one,
                // matching the state of the check icon.
                TypefaceHelper.setCustomTypeface(
                    tvPostName,
                    if (item.isSelected) CustomTypefaceEnum.MEDIUM
                    else CustomTypefaceEnum.REGULAR
                )
                ivSelected.isSelected = item.isSelected
            }
        }
    }

    companion object
}
