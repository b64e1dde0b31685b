/*
 * Screen for entering a follow-up record. It fills the view model from the launch arguments, lets
 * the user choose a follow-up time, a follow-up method and up to ten images, and hands submission
 * to the view model. The image grid's list holds the picked paths plus, while there is room, one
 * trailing empty string that renders as the add tile. The pick and delete handlers keep that
 * layout in step, and the screen finishes when TaskEvent.taskClosedEvent is observed.
 */
package com.dorromex.youchelai.task.operation

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskFollowUpTypeEnum
import com.luck.picture.lib.entity.LocalMedia
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.task.tool.TaskPriorityDisplay
import com.dorromex.youchelai.common.widget.MediaPicker
import org.joda.time.DateTime
import com.dorromex.youchelai.task.databinding.TaskActivityAddFollowUpRecordBinding
import com.dorromex.youchelai.task.event.TaskEvent
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.BR

class AddFollowUpRecordActivity : BaseDataBindingActivity<AddFollowUpRecordViewModel, TaskActivityAddFollowUpRecordBinding>() {

    companion object

    private var imageAdapter = ChooseImageAdapter()

    override fun getLayoutId(): Int = R.layout.task_activity_add_follow_up_record

    override fun getVariableId(): Int = BR.viewModel

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvImages.apply {
            layoutManager = GridLayoutManager(this@AddFollowUpRecordActivity, 4)
            imageAdapter.bindToRecyclerView(this)
        }
        imageAdapter.setNewData(viewModel.images)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        ArgumentReader(this).apply {
            // Launch arguments are copied by key into observable fields of the view model.
            viewModel.followUpTypeIndex.set(getInt("task_id"))
            viewModel.customerName.set(getString("name"))
            viewModel.plateNo.set(getString("plate_no"))
            viewModel.remark.set(getString("brand_img"))
            viewModel.customerPhone.set(getString("phone"))
        }
    }

    override fun initData() {
        super.initData()

        binding.llFollowUpTime.onClick{
            onFollowUpTimeClick(it)
        }
        binding.llFollowUpMethod.onClick{
            onFollowUpMethodClick(it)
        }
        imageAdapter.setOnItemClick { item, position ->
            // The empty item is the add tile; the adapter reports its tap as an item click.
            if (item.isEmpty()) {
                // The tap is forwarded as if the flAdd child had been clicked, so it reaches the
                // pick branch of onImageItemAction. If that view is not found for the position,
                // the tap is ignored.
                onImageChildClick(imageAdapter.getViewByPosition(position, R.id.flAdd) ?: return@setOnItemClick, item, position)
            }
        }
        imageAdapter.setOnItemChildClick { view, item, position ->
            onImageChildClick(view, item, position)
        }
        binding.btnSubmit.onClick{
            onSubmitClick(it)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(TaskEvent.taskClosedEvent) {
            closeActivity(it)
        }
    }

    private fun closeActivity(data: Int) {
        finish()
    }

    private fun onFollowUpTimeClick(view: View) {
        showTimePicker()
    }

    private fun onFollowUpMethodClick(view: View) {
        showFollowUpTypeDialog()
    }

    private fun onImageChildClick(view: View, item: String, position: Int) {
        onImageItemAction(view, item, position)
    }

    private fun onSubmitClick(view: View) {
        viewModel.submit()
    }

    private fun showTimePicker() {
        TimePickerDialog.TimePickerBuilder(this)
            .titleRes(R.string.task_follow_up_time)
            .displayType(DateDisplayType.YEAR_MONTH_DAY)
            .range(DateTime.now().minusMonths(6), DateTime.now().plusMonths(6))
            .defaultMillis(viewModel.followUpTime.get())
            .positiveAction { dialog, date ->
                onTimePicked(dialog, date)
            }
            .show()
    }

    private fun onTimePicked(dialog: TimePickerDialog, date: DateTime) {
        // The seconds field is set to 0 before the time is stored in milliseconds, so a pick at
        // 10:15:42 is kept as 10:15 with zero seconds.
        viewModel.followUpTime.set(date.withSecondOfMinute(0).millis)
    }

    private fun showFollowUpTypeDialog() {
        // Each enum entry is paired with its label so that the dialog's chosen position maps back
        // to an entry. index is -1 when the current method matches no entry.
        val typeDataList = TaskFollowUpTypeEnum.entries.map { Pair(it, TaskPriorityDisplay.getLabel(it)) }
        val index = typeDataList.indexOfFirst { it.first == viewModel.followUpMethod.get() }
        BottomSelectedDialog.Builder(this).titleRes(R.string.task_follow_up_method)
            .optionItems(typeDataList.map { it.second })
            .selectedIndex(index)
            .action { dialog, items, selectedItems ->
                onFollowUpTypePicked(typeDataList, dialog, items, selectedItems)
            }
            .build()
    }

    private fun onFollowUpTypePicked(
        typeDataList: List<Pair<TaskFollowUpTypeEnum, String>>,
        dialog: BottomSelectedDialog,
        items: ArrayList<Int>,
        selectedItems: ArrayList<String>
    ) {
        // Only the first selected position is used. An empty selection leaves the method
        // unchanged, and a position outside the list stores null.
        val selectedIndex = items.firstOrNull() ?: return
        viewModel.followUpMethod.set(typeDataList.getOrNull(selectedIndex)?.first)
    }

    private fun onImageItemAction(view: View, item: String, position: Int) {
        when (view.id) {
            R.id.ibDelete -> {
                imageAdapter.remove(position)
                val dataList = imageAdapter.data
                val imageList = arrayListOf<String>()
                dataList.forEach {
                    if (it.isNotEmpty()) {
                        imageList.add(it)
                    }
                }
                // After a deletion, nine remaining images means the list was full at ten with no
                // add tile, so an empty string is appended to restore it. For example, deleting
                // one of 10 images leaves 9 images plus the tile.
                if (imageList.size == 9) {
                    imageAdapter.addData("")
                }
            }
            R.id.flAdd -> {
                val currentCount = imageAdapter.data.count {
                    it.isNotEmpty()
                }
                // The picker limit is the room left under ten images; with 3 images already
                // picked, 7 more are allowed.
                MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, this, 10 - currentCount) {
                    onImagesSelected(it)
                }
            }
        }
    }

    private fun onImagesSelected(list: ArrayList<LocalMedia>) {
        // The last entry is taken to be the add tile and is dropped before the new paths are
        // appended.
        imageAdapter.remove(imageAdapter.data.lastIndex)

        imageAdapter.addData(list.map { it.availablePath })
        // The tile is re-added only while fewer than ten entries are listed. For example, 3 images
        // plus 2 picks gives 5 paths and a trailing tile, while filling up to 10 leaves no tile.
        if (imageAdapter.data.size < 10) {
            imageAdapter.addData("")
        }
    }
}
