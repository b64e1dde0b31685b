// What a group's editor (EditGroupActivity, its view model, MemberAdapter) calls beside its
// bases' members: the view model's fields and actions under the names the page uses, the page's
// reload, a selected service built from a group's service, and the status helpers.
package com.dorromex.youchelai.staff.config

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.lib.util.ToastUtil
import androidx.annotation.StringRes
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.GroupDetailsEntity
import com.dorromex.youchelai.staff.entity.GroupEntity

/** The group's leader ([EditGroupViewModel.leader]), as the page names it. */
val EditGroupViewModel.headMan: ObservableField<GroupDetailsEntity>
    get() = leader

/** The group's services ([EditGroupViewModel.services]), as the page names them. */
val EditGroupViewModel.selectedServices: ObservableArrayList<ServiceItemEntity>
    get() = services

/** The save button: the group is checked and sent ([EditGroupViewModel.submit]). */
fun EditGroupViewModel.onPublishClick() = submit()

/** The editor's retry: the group (when editing) or the categories (when adding) asked for again. */
fun EditGroupActivity.loadData() = if (viewModel.mode == 1) viewModel.loadGroup() else viewModel.loadCategories()

/** The status layout's content state. */
fun BaseViewModel.showDetail() = showContent()

/** The status layout's error state. */
fun BaseViewModel.showPageError(code: Int, message: String) = showError(code, message)

/** [LiveDataUtils.setValue] under the name the editor calls. */
fun <T> LiveDataUtils.set(liveData: MutableLiveData<T>, value: T) = setValue(liveData, value)

/** A row's binding. */
fun <VB : ViewDataBinding> DataBindingViewHolder<VB>.binding(): VB = binding

/**
 * A group's service as the service picker holds it: [type] its level in the service tree, ticked
 * when [isSelected].
 */
fun ServiceItemEntity(id: Int, name: String, type: Int, isSelected: Boolean) = ServiceItemEntity(
    id = id, name = name, level = type,
    status = if (isSelected) ServiceItemEntity.STATUS_ALL else ServiceItemEntity.STATUS_NONE
)

/** A toast of the string [id] ([ToastUtil.showResource]). */
fun ToastUtil.show(@StringRes id: Int) = showResource(id)

/** [GroupEntity.isSelected] under the name the editor sets it by. */
var GroupEntity.selected: Boolean
    get() = isSelected
    set(value) {
        isSelected = value
    }
