/*
 * Bottom dialog for picking one cabinet group. It lists the view model's groups with single
 * selection, lets the user add a group through another screen, and reports the chosen group
 * through selectListener on confirm. The view model preselects the first loaded group, and tapping
 * a row moves the selection. The list is fetched after the views are set up.
 */
package com.dorromex.youchelai.hardware.choose

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.businessweak.widget.emptyLayoutConfig
import com.dorromex.lib.businessweak.widget.errorLayoutConfig
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.hardware.databinding.HardwareDialogChooseCabinetGroupBinding as ChooseStationDialogBinding
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemChooseCabinetGroupBinding as StationGroupItemBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.event.HardwareEvent
import com.dorromex.youchelai.hardware.api.CabinetGroupApi
import com.dorromex.lib.route.ActivityNavigator

class ChooseCabinetGroupDialog : DataBindingBottomDialog<ChooseCabinetGroupViewModel, ChooseStationDialogBinding>() {
    /**
     * Optional; while it is null, confirming only closes the dialog.
     */
    private var selectListener: ((CabinetGroupEntity) -> Unit)? = null

    private val groupAdapter = CabinetGroupAdapter()

    fun setSelectListener(listener: (CabinetGroupEntity) -> Unit) {
        selectListener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.hardware_dialog_choose_cabinet_group
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvGroup.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = groupAdapter
        }

        // The adapter gets the view model's groups list before any load has run.
        groupAdapter.setNewData(viewModel.groups)

        // Images are hidden in both states, and only the empty state drops its button, so the
        // error state keeps the button used for the retry set up in initData.
        binding.statusLayout.run {
            setLayoutBackgroundResource(R.color.common_white)
            emptyLayoutConfig.run {
                setTextMarginTop(Dimens.textMarginTop)
                setText("暂无分组")
                setTextSize(Dimens.textSize)
                setImageVisibility(View.GONE)
                setButtonVisible(false)
            }
            errorLayoutConfig.run {
                setTextMarginTop(Dimens.textMarginTop)
                setTextSize(Dimens.textSize)
                setImageVisibility(View.GONE)
            }
        }

    }

    override fun initListeners() {
        super.initListeners()
        // Groups are loaded here, again on error retry, and whenever a cabinet group is added.
        viewModel.loadGroups()
    }

    override fun initData() {
        super.initData()
        binding.run {
            statusLayout.setOnErrorLayoutButtonClick {
                viewModel.loadGroups()
            }
            ibClose.onClick{
                dismissSafely()
            }
            // Consumes clicks on the content so they do not reach the background
            clContent.setOnClickListener {
            }
            btnDismiss.setOnClickListener {
                dismissSafely()
            }
            btnAddGroup.onClick{
                // Opens the add-group screen with a blank entity; the new group shows up only
                // through the reload run on addCabinetGroupSuccessEvent.
                ActivityNavigator.navigate(CabinetGroupApi.addGroup(CabinetGroupEntity()), this@ChooseCabinetGroupDialog)
            }
            btnConfirm.onClick{
                // The first selected row is used. With none selected the listener is skipped, and
                // the dialog closes in both cases.
                groupAdapter.data.find { it.isSelected }?.let { selectListener?.invoke(it) }
                dismissSafely()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observes with this dialog as the lifecycle owner, so a group added on the other screen
        // triggers a fresh load.
        LiveDataObserver.observe(this, HardwareEvent.addCabinetGroupSuccessEvent) {
            viewModel.loadGroups()
        }
    }

    /**
     * Single-select list of cabinet groups whose selection lives in each entity's isSelected.
     */
    class CabinetGroupAdapter :
        BaseDataBindingAdapter<CabinetGroupEntity, StationGroupItemBinding>(R.layout.hardware_recycle_item_choose_cabinet_group) {

        @SuppressLint("NotifyDataSetChanged")
        override fun convert(helper: DataBindingViewHolder<StationGroupItemBinding>, item: CabinetGroupEntity) {
            super.convert(helper, item)
            // Clearing every flag before setting this item's leaves exactly one row selected.
            // notifyDataSetChanged rebinds all rows so the previous mark goes away.
            helper.itemView.setOnClickListener {
                data.forEach { it.isSelected = false }
                item.isSelected = true
                notifyDataSetChanged()
            }
            helper.binding.run {
                tvName.text = item.name
                ivSelected.isSelected = item.isSelected

                // The divider is hidden only on the last row.
                viewDriverLine.visibility = if (helper.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE
            }
        }
    }
}
