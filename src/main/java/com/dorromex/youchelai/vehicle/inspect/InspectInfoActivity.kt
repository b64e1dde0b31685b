/*
 * Shows the entries of one group and lets each entry be edited. Launch arguments hold the plate
 * number (kept as c1Name), the group name, the group's C3List entries, the inspection type and a
 * blank inspection list. loadC3List(c1Name) runs at start, on retry, on each onReResume and after
 * a reset. The observed list replaces the adapter data, and the argument list is used when the
 * observed one is null or empty. Confirming posts the view model's inspectionInfo on
 * confirmItemEvent, which InspectActivity shows in its list, and then closes the screen.
 */
package com.dorromex.youchelai.vehicle.inspect

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityInspectInfoBinding as TireInspectInfoBinding
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.C3List
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.lib.route.ArgumentReader

class InspectInfoActivity :
    BaseDataBindingActivity<InspectInfoViewModel, TireInspectInfoBinding>() {
    companion object {
        const val KEY_C3_LIST = "c3_list"
        const val KEY_INSPECT_TYPE = "inspection_type"
        const val KEY_BLANK_INSPECTION_LIST = "blank_inspection_list"
    }

    val adapter: InspectInfoAdapter by lazy {
        InspectInfoAdapter()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.titleBar.setTitleText(mViewModel.c2Name)
        mBinding
            .rvContent
            .layoutManager = LinearLayoutManager(this@InspectInfoActivity)
        mBinding.rvContent.adapter = adapter
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)

        mViewModel.c1Name = reader.getString("plate_no")
        mViewModel.c2Name = reader.getString("c2_name")

        // Both this argument and the blank list below must be present, or the !! throws. The
        // serializable must also be an ArrayList, or the cast fails.
        mViewModel.c3List = reader.getSerializable(KEY_C3_LIST)!! as ArrayList<C3List>
        mViewModel.inspectType = reader.getInt(KEY_INSPECT_TYPE)

        mViewModel.inspectionInfoList =
            reader.getArrayList(KEY_BLANK_INSPECTION_LIST)!!
    }

    /**
     * The edited C4 list is written into the same C3List object the adapter holds. The row is
     * redrawn first, and then the view model receives the changed item.
     */
    fun editItem(list: C3List, position: Int) {
        Navigator.toEditC4List(this@InspectInfoActivity, list) { c4List ->
            list.c4List = c4List
            adapter.notifyItemChanged(position)
            mViewModel.updateC3Item(list)
        }
    }

    override fun initListeners() {
        super.initListeners()
        mViewModel.loadC3List(mViewModel.c1Name)

    }


    /**
     * Neither a tap outside nor the back key can close this dialog. Confirming calls saveC3List
     * and then reloads the list, in that order, so the reload runs after the save.
     */
    fun showResetDialog() {
        PromptDialog.Builder(this@InspectInfoActivity)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.vehicle_tire_inspection_info_reset_tip)
            .setNegativeButtonRes(R.string.common_negative)
            .setPositiveButtonRes(R.string.common_positive) {
                mViewModel.saveC3List()
                mViewModel.loadC3List(mViewModel.c1Name)
            }
            .show()
    }

    override fun getLayoutId(): Int {
        return R.layout.vehicle_activity_inspect_info
    }

    override fun initData() {
        super.initData()
        mBinding.btnConfirm.onClick{
            // With a null menuEntity no event is posted, but the screen still finishes.
            mViewModel.menuEntity?.let { e ->
                VehicleEvent.confirmItemEvent.post(e.inspectionInfo)

            }
            finish()

        }
        mBinding.tvReset.onClick{
            showResetDialog()
        }
        mBinding.flStatusLayout.setOnErrorLayoutButtonClick {
            mViewModel.loadC3List(mViewModel.c1Name)
        }
        adapter.setOnItemClickBound { item, position ->
            editItem(item, position)
        }
        // Only ibChoose reaches this branch; InspectInfoAdapter registers it as a child click view
        // on every bind.
        adapter.setOnItemChildClick { view, item, position ->
            if (view.id == R.id.ibChoose) {
                editItem(item, position)
            }

        }
    }

    override fun onReResume() {
        super.onReResume()
        mViewModel.loadC3List(mViewModel.c1Name)

    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(mViewModel.c3ListLiveData) {
            // If the loaded list is null or empty, the rows fall back to the c3List passed in at
            // launch.
            if (!it.isNullOrEmpty()) {
                adapter.setNewData(it)

            } else {
                adapter.setNewData(mViewModel.c3List)
            }
        }
    }
}
