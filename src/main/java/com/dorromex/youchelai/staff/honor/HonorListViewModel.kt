/*
 * Turns the staff detail inherited from StaffDetailViewModel into the two honor groups shown by
 * the pager. honors declares staffDetail as its dependency. Its get() rebuilds the list from the
 * current staff detail on every call, ignoring any stored value.
 */
package com.dorromex.youchelai.staff.honor

import androidx.databinding.ObservableField
import com.dorromex.youchelai.staff.detail.StaffDetailViewModel
import com.dorromex.youchelai.staff.entity.HonorEntity
import com.dorromex.youchelai.staff.entity.StaffDetailEntity

class HonorListViewModel : StaffDetailViewModel() {
    var defaultIndex: Int = 0

    val honors = object : ObservableField<ArrayList<HonorEntity>>(staffDetail) {
        override fun get(): ArrayList<HonorEntity> {

            val items = ArrayList<HonorEntity>()
            // Type 2: services whose badge has been earned
            val badges = staffDetail.get()?.badges ?: ArrayList()
            items.add(HonorEntity(2, ArrayList<StaffDetailEntity.ImageEntity>().apply {
                badges.forEach {
                    // Flattens every badge's services, keeping only those whose get flag is true,
                    // into icon-and-name images.
                    addAll(it.service.filter { it.get }.map {
                        StaffDetailEntity.ImageEntity(it.icon, it.name)
                    })
                }
            }))

            // Type 1: job titles
            items.add(HonorEntity(1, staffDetail.get()?.jobTitle ?: emptyList()))

            // The badge group is always at index 0 and job titles at index 1, which is the order
            // defaultIndex selects between.
            return items
        }
    }
}
