/*
 * Backs a staff home page on top of StaffDetailViewModel and exposes its results as LiveData and
 * observable fields for binding. loadPageData fetches the staff detail and, once it arrives,
 * builds the tags and the menu from it. In parallel it fetches statistics, which fill two cards
 * and a commission list. Sign-in and group changes go through CardRepository or the attendance
 * service found through ServiceLocator. Each request shows feedback and registers its disposable
 * with addDisposable.
 */
package com.dorromex.youchelai.staff.home

import androidx.databinding.ObservableBoolean
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.detail.StaffDetailViewModel

import com.dorromex.youchelai.staff.entity.StaffStatistics

import com.dorromex.lib.lifecycle.LiveDataUtils

import com.dorromex.youchelai.attendance.provider.IAttendanceService as StaffService

import com.dorromex.youchelai.common.tool.PermissionChecker

import com.dorromex.lib.route.ServiceLocator

import com.dorromex.youchelai.common.entity.TeamGroupEntity

import com.dorromex.youchelai.staff.event.StaffEvent

import com.dorromex.youchelai.staff.repository.CardRepository

class StaffHomeViewModel : StaffDetailViewModel() {
    val tags = MutableLiveData<List<String>>()
    val statistics = MutableLiveData<StaffStatistics>()
    /**
     * Not stored: the permission check runs again on every get(), so a binding always reads the
     * current permission state.
     */
    val hasViewPermission = object : ObservableBoolean() {
        override fun get() = PermissionChecker.hasPermission(
            AppCodeEnum.ATTENDANCE,
            PermissionCodeEnum.MERCHANT_VIEW,
            false
        )
    }
    /**
     * Starts as an empty CardItem, so bindings never read null before statistics arrive.
     */
    val firstCard = ObservableField<StaffStatistics.OutputValue.CardItem>(StaffStatistics.OutputValue.CardItem())
    val secondCard = ObservableField<StaffStatistics.OutputValue.CardItem>(StaffStatistics.OutputValue.CardItem())
    /**
     * Each Triple holds a label, an amount and a count.
     */
    val commissions =
        MutableLiveData<ArrayList<Triple<String, Int, Int>>>(arrayListOf())
    /**
     * Each Triple holds an action id, an icon resource and a label. The ids are not in display
     * order: id 3 comes last.
     */
    val menuItems = MutableLiveData<ArrayList<Triple<Int, Int, String>>>(arrayListOf())
    val groups = MutableLiveData<ArrayList<TeamGroupEntity>>()

    /**
     * Set to false when statistics load and back to true when loading fails.
     */
    private var needLoad = true

    fun loadPageData() {
        // tags and menu depend on the loaded staff detail
        loadStaffDetail {
            loadTags()
            loadMenuItems()
        }
        // Does not wait for the detail, because the request needs only staffId.
        loadStatistics()
    }

    fun loadTags() {
        // With no detail loaded, tags keeps its previous value.
        staffDetail.get()?.let {
            arrayListOf<String>().run {
                it.baseInfo.postName.firstOrNull()?.name?.let {
                    add(it)
                }
                // Keeps only the text before the first "/", so a level of "A/B" adds "A". An empty
                // level adds nothing.
                it.baseInfo.level.takeIf { it.isNotEmpty() }?.substringBefore("/")?.let {
                    add(it)
                }
                // Badge and certificate tags appear only for a positive techId. For example, a
                // serviceCount of 3 adds 技能徽章3枚.
                if (it.baseInfo.techId > 0) {
                    if (serviceCount.get() > 0) {
                        add("技能徽章${serviceCount.get()}枚")
                    }
                    if (it.jobTitle.isNotEmpty()) {
                        add("职称证书${it.jobTitle.size}张")
                    }
                }
                LiveDataUtils.setValue(tags, this)
            }
        }

    }

    fun loadMenuItems() {
        // Without edit rights, menuItems is left unchanged, which at first is its empty list.
        if (canEdit.get()) {
            LiveDataUtils.setValue(menuItems, arrayListOf<Triple<Int, Int, String>>().apply {
                add(Triple(1, R.drawable.staff_modify_info, "修改资料"))
                add(Triple(2, R.drawable.staff_modify_permission, "修改权限"))
                add(Triple(4, R.drawable.staff_modify_shop, "修改门店"))
                add(Triple(5, R.drawable.staff_modify_attendance_group, "更换考勤组"))
                add(Triple(3, R.drawable.staff_resignation, "办理离职"))
            })
        }
    }

    fun loadGroups() {
        // If no service is registered, the null-safe chain skips the request with no feedback.
        ServiceLocator.getService(StaffService::class.java)
            ?.getGroupList()
            ?.onStart {
                showLoading()
            }
            ?.onFinish {
                dismissLoading()
            }
            ?.onSuccess {
                LiveDataUtils.setValue(groups, it.groupList)
            }
            ?.onFailed { error, msg ->
                showMessage(msg)
            }
            ?.execute()
            ?.let {
                addDisposable(it)
            }
    }

    private fun loadStatistics() {
        CardRepository.getStaffStatistics(staffId)
            .onSuccess {
                needLoad = false
                LiveDataUtils.setValue(statistics, it)
                // Takes the first card of type 1. If there is none, it sets an empty CardItem so
                // that an older card does not stay on screen.
                firstCard.set(it.outputValue.card.firstOrNull { it.type == 1 } ?: StaffStatistics.OutputValue.CardItem())
                secondCard.set(it.outputValue.card.firstOrNull { it.type == 2 } ?: StaffStatistics.OutputValue.CardItem())
                it.outputValue.commission.run {
                    arrayListOf<Triple<String, Int, Int>>().apply {
                        // A commission row needs both a positive amount and a positive count. An
                        // orderAmount of 500 with an orderNum of 0 adds no row.
                        if (orderAmount > 0 && orderNum > 0) {
                            add(Triple("开单提成", orderAmount, orderNum))
                        }
                        if (constructionAmount > 0 && constructionNum > 0) {
                            add(Triple("施工提成", constructionAmount, constructionNum))
                        }
                        if (cardAmount > 0 && cardNum > 0) {
                            add(Triple("售卡提成", cardAmount, cardNum))
                        }
                        LiveDataUtils.setValue(commissions, this)
                    }
                }
            }
            .onFailed { error, msg ->
                needLoad = true
                // Failures go through postResult here rather than showMessage, unlike the other
                // requests.
                postResult(error, msg)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    fun signIn(type: Int) {
        CardRepository.signIn(type)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // Posts the sign-in type so listeners can refresh, then leaves the page.
                StaffEvent.updateStaffEvent.post(type)
                back()
            }
            .onFailed { error, msg ->
                showMessage(msg)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    fun changeGroup(group: TeamGroupEntity) {
        ServiceLocator.getService(StaffService::class.java)
            ?.changeGroup(staffId, group.id)
            ?.onStart {
                showLoading()
            }
            ?.onFinish {
                dismissLoading()
            }
            ?.onSuccess {
                // Patches the loaded statistics in place instead of fetching them again. If
                // statistics never loaded, nothing changes. Setting the same object again makes
                // observers redraw the new group.
                statistics.value?.run {
                    signIn.group = StaffStatistics.SignIn.Group(group.id, group.name)
                    LiveDataUtils.setValue(statistics, this)
                }
            }
            ?.onFailed { error, msg ->
                showMessage(msg)
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }
}
