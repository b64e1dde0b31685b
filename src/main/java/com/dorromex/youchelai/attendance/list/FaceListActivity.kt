/*
 * Shows the staff list passed in under "staff_list", with each row's face-entry status. initParams
 * reads the list, initViews shows the empty view if needed and hands the list to FaceAdapter, and
 * initData makes a tap open that staff member's face-entry route. observeViewModel listens on the
 * staff event flow for (uid, face) pairs and patches the matching row in place. initViews reads
 * staffList, so it depends on initParams having filled it first.
 */
package com.dorromex.youchelai.attendance.list

import com.dorromex.lib.route.navigate
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.StaffEntity
import com.dorromex.youchelai.attendance.databinding.ActivityFaceListBinding as FaceListActivityBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.staff.provider.IStaffService

/**
 * 人脸列表界面
 */
class FaceListActivity : BaseDataBindingActivity<BaseViewModel, FaceListActivityBinding>() {
    private val adapter = FaceAdapter()

    @JvmField
    var staffList = arrayListOf<StaffEntity>()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The empty view is decided once from the initial list. Later events only change face
        // values and never add or remove rows, so it is not recomputed.
        binding.emptyView.root.visibility = if (staffList.isEmpty()) View.VISIBLE else View.GONE

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@FaceListActivity)
            adapter = this@FaceListActivity.adapter
        }
        adapter.setNewData(staffList)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The list argument is required: if it is missing, `!!` throws here.
        staffList = ArgumentReader(this).getArrayList("staff_list")!!
    }

    override fun getLayoutId() = R.layout.attendance_activity_face_list

    override fun initData() {
        super.initData()

        // Both the account service and its route are optional lookups. If either is null, the tap
        // silently does nothing.
        adapter.setOnItemClickBound { item, _ ->
            ServiceLocator.getService(AccountService::class.java)
                ?.getFaceEntryRoute(item.uid, item.sid)
                ?.navigate(this@FaceListActivity)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // pair.first is matched against uid and pair.second becomes the new face value. Only that
        // one row is rebound, so its status text and colour switch. For example, a non-empty face
        // for a listed uid turns the row from yellow to black.
        ServiceLocator.getService(IStaffService::class.java)?.getStaffEventFlow()
            ?.observe(this) { pair ->
                val index = adapter.data.indexOfFirst { it.uid == pair.first }
                // An event for a staff member not shown in this list is ignored.
                if (index == -1) {
                    return@observe
                }
                adapter.data[index].face = pair.second
                adapter.notifyItemChanged(index)
            }
    }

    companion object
}
