/*
 * Edits an employee's detail record held in the inherited staffDetail field: it saves salary,
 * badge service and station changes through CardRepository and builds the list of entries for the
 * detail screen. Each save runs the same chain: loading is shown at start and hidden at finish,
 * the cached detail is changed only on success, and on failure the message is shown. The returned
 * handle is kept with addDisposable. After a save, other screens learn of it through
 * salaryChangeEvent, badgeEvent or StaffEvent.
 */
package com.dorromex.youchelai.staff.edit

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.staff.detail.StaffDetailViewModel
import com.dorromex.youchelai.staff.entity.SalaryEntity
import com.dorromex.youchelai.staff.entity.StaffDetailWrapperEntity
import com.dorromex.youchelai.staff.entity.StationEntity

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.post
/**
 * Extends StaffDetailViewModel, so staffDetail, loadStaffDetail and the loading and message
 * helpers come from there.
 */
class EditStaffInfoViewModel : StaffDetailViewModel() {
    var editMode = false

    /**
     * Carries the employee uid with the salary that was saved.
     */
    val salaryChangeEvent = EventChannelFactory.create<Pair<Int, SalaryEntity>>()

    val badgeEvent = EventChannelFactory.create<Int>()

    val staffDetailList = MutableLiveData<ArrayList<StaffDetailWrapperEntity>>()

    fun saveSalary(salary: SalaryEntity) {
        // The uid is read once and used for both the request and the event, so both name the same
        // employee.
        val uid = staffDetail.get()?.baseInfo?.uid.orZero()
        CardRepository.saveSalary(uid, salary)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // The cached detail is changed only after the server accepts the salary.
                // notifyChange is needed so bindings redraw, since changing a nested property does
                // not notify the field.
                staffDetail.get()?.baseInfo?.salary = salary
                staffDetail.notifyChange()
                salaryChangeEvent.post(Pair(uid, salary))
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun updateBadgeService(badgeId: Int, serviceId: Int) {
        CardRepository.updateBadge(badgeId, serviceId)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // Marks the matching service on every badge, not just one. Within each badge, find
                // stops at the first service with that id.
                staffDetail.get()?.badges?.forEach { badge ->
                    badge.service.find { it.id == serviceId }?.get = true
                }
                badgeEvent.post(serviceId)
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()?.let { addDisposable(it) }
    }

    fun refreshDetailList() {
        // The list is built only after the detail has loaded, so the !! reads in buildDetailList
        // see a value.
        loadStaffDetail {
            buildDetailList()
        }
    }

    /**
     * Always posts two entries, kinds 0 and 1, and adds kinds 2 and 3 when techId is not 0. A null
     * baseInfo gives null != 0, which is true, so four entries are posted then. This throws if
     * staffDetail is null.
     */
    fun buildDetailList() {
        val list = arrayListOf<StaffDetailWrapperEntity>()
        list.add(StaffDetailWrapperEntity(0, staffDetail.get()!!))
        list.add(StaffDetailWrapperEntity(1, staffDetail.get()!!))
        if (staffDetail.get()?.baseInfo?.techId != 0) {
            list.add(StaffDetailWrapperEntity(2, staffDetail.get()!!))
            list.add(StaffDetailWrapperEntity(3, staffDetail.get()!!))
        }
        staffDetailList.post(list)
    }

    fun saveStations(staffId: Int, list: List<StationEntity>) {
        CardRepository.saveStations(staffId, list.map { it.id })
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // Stores a new ArrayList copy of the given stations before notifying bindings and
                // posting the staff id with the list.
                staffDetail.get()?.baseInfo?.postName = ArrayList(list)
                staffDetail.notifyChange()
                StaffEvent.updateStaffStationEvent.post(Pair(staffId, list))
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }
}
