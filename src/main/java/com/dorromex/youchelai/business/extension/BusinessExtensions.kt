package com.dorromex.youchelai.business.extension

import android.graphics.Rect
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dorromex.lib.view.LibBaseFragment
import com.dorromex.youchelai.business.list.BusinessListFragment
import com.dorromex.youchelai.business.list.BusinessListViewModel
import com.dorromex.youchelai.h5.base.BaseH5Fragment
import com.dorromex.youchelai.h5.bridge.BridgeH5
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.business.entity.BusinessFilterItem
import com.dorromex.youchelai.business.setting.BusinessSettingAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.common.widget.buttonVisible
import com.dorromex.youchelai.task.assign.AssignTaskDialog
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.TaskConfigEntity

/** The same offsets round every item of the list ([RecyclerView.addItemOffsets]'s `item`). */
fun RecyclerView.addPadding(itemRect: (Rect) -> Unit) = addItemOffsets(item = itemRect)

/** A paging page's status layout, under the name the business list reads its settings by. */
val BaseDataBindingPagingFragment<*, *, *, *>.statusConfig: StatusLayout get() = statusLayout

/** Whether the layout shows its button ([buttonVisible]), under the name the business list sets. */
var StatusLayout.LayoutConfig.showButton: Boolean
    get() = buttonVisible
    set(value) {
        buttonVisible = value
    }

/** A debounced click on the title and its triangle ([TitleLayout.setClickListener]). */
fun TitleLayout.onClickWithDebounce(action: () -> Unit) = setClickListener(delay = true) { action() }

/** [BusinessSettingAdapter.setOnStatusChangeListener] under the name the settings page calls. */
fun BusinessSettingAdapter.setStatusChangeListener(listener: (TaskConfigEntity) -> Unit) =
    setOnStatusChangeListener(listener)

/**
 * Creating a task of [type] for the business opportunity [currentContent] over [fragment]: the
 * task module's assign sheet with the business (as the clue form of [TaskService.createTask]
 * hands its clue); [onCreated] runs once it is created.
 */
@Suppress("UnusedReceiverParameter")
fun TaskService.createTask(
    fragment: Fragment,
    type: TaskTypeEnum,
    currentContent: BusinessEntity,
    onCreated: () -> Unit
) {
    AssignTaskDialog().apply {
        arguments = bundleOf("type" to type, "business" to currentContent)
        setCallback(onCreated)
    }.showDialog(fragment.childFragmentManager)
}

/** The fragment manager of the activity's own fragments (its tabs). */
fun FragmentActivity.obtainFragmentManager(): FragmentManager = supportFragmentManager

/** The triangle beside the title ([TitleLayout.getTriangleButton]), under its property name. */
val TitleLayout.triangleButton: ImageButton get() = getTriangleButton()

/** The plate the list is searched by ("" for all), set under its setter's name. */
fun BusinessListViewModel.setKeyword(plateNo: String) {
    keyword = plateNo
}

/** [BusinessListViewModel.keyword] under its getter's name. */
fun BusinessListViewModel.getKeyword(): String = keyword

/** [BusinessListViewModel.filterItems] under its getter's name. */
fun BusinessListViewModel.getFilterItems(): List<BusinessFilterItem> = filterItems

/** Loading the list again from its first page ([BaseDataBindingPagingFragment.refreshList]). */
fun BusinessListFragment.refresh() = refreshList()

/** Whether the fragment is shown ([LibBaseFragment.isShown]), read as a property. */
val LibBaseFragment.isShown: Boolean get() = isShown()

/** The page's bridge ([BaseH5Fragment.jsBridge]), null before the page is set up. */
val BaseH5Fragment<*, *>.helper: BridgeH5? get() = jsBridge

/** Handing the page the event [method] with its JSON data ([BridgeH5.emit]). */
fun BridgeH5.sendEvent(method: String, json: String) = emit(method, json)
