/*
 * Edits a clock-in method setting received as the "method_setting" parcelable and returns it as
 * the result. One section lists clock-in shops with their scope; the other lists device groups
 * whose devices can be toggled on. Both adapters are fed lists held by MethodSettingViewModel, and
 * the switches write straight into the view model's method object. On confirm, the remaining
 * places and the checked devices are copied into the method before the screen finishes with
 * RESULT_OK.
 */
package com.dorromex.youchelai.attendance.method

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.hardware.entity.AttendanceEntity
import com.dorromex.youchelai.attendance.databinding.ActivityMethodSettingBinding as MethodSettingActivityBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.BR as BindingVariables

/**
 * 打卡方式设置
 */
class MethodSettingActivity :
    BaseDataBindingActivity<MethodSettingViewModel, MethodSettingActivityBinding>() {

    private val clockInAdapter = ClockInPlaceAdapter()
    private val deviceGroupAdapter = AttendanceDeviceGroupAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.recyclerPlace.apply {
            layoutManager = LinearLayoutManager(this@MethodSettingActivity)
            addItemOffsets(lastItem = { it.bottom = Dimens.getListBottomPadding() })
            adapter = clockInAdapter
        }
        // selectedShops is the same list the add-shop flow appends to below.
        clockInAdapter.setNewData(viewModel.selectedShops)

        binding.recyclerDevice.apply {
            layoutManager = LinearLayoutManager(this@MethodSettingActivity)
            adapter = deviceGroupAdapter
        }

        deviceGroupAdapter.setNewData(viewModel.attendanceGroups)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The setting must be passed in, or `!!` throws. The switches and the confirm button all
        // mutate this one object.
        viewModel.method.set(ArgumentReader(this).getParcelable("method_setting")!!)
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.loadShops()
        viewModel.subscribeAttendance()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.contentLayout.setOnLayoutChangeListener {
            // The callback gets an int. For any value other than 3, the content switches to a
            // rounded gray background.
            if (it != 3) {
                binding.contentLayout.background =
                    DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
            }
        }

        binding.switchPlace.setOnCheckedChangeListener { _, isChecked ->
            viewModel.method.get()?.placeSignIn = isChecked.toInt()
            viewModel.method.notifyChange()
        }

        binding.switchMachine.setOnCheckedChangeListener { _, isChecked ->
            viewModel.method.get()?.machineSignIn = isChecked.toInt()
            viewModel.method.notifyChange()
        }

        binding.ibAddShop.onClick {
            // The picker is offered only shops whose sid is not already selected. For example,
            // with shop sids {1,2,3} and {2} selected, the picker gets {1,3}, so the same shop
            // cannot be added twice.
            RouterProvider.chooseShops(
                this,
                ArrayList(viewModel.shopList.filter { shop ->
                    viewModel.selectedShops.none { it.sid == shop.sid }
                })
            ) {
                viewModel.selectedShops.apply {
                    // Only shops marked selected in the picker result are added. Any of them with
                    // scope 0 is given 100 first, so it shows as 100 meters.
                    addAll(it.filter { shop -> shop.isSelected }
                        .apply { this.forEach { it1 -> if (it1.scope == 0) it1.scope = 100 } })
                }
            }
        }

        binding.btnEnableAll.onClick {
            // Marks every device in every group as used. The full rebind reaches each group row,
            // whose convert passes the updated list to its nested adapter, so all the checkboxes
            // refresh.
            deviceGroupAdapter.data.forEach { group ->
                group.list.forEach {
                    it.use = 1
                }
            }
            deviceGroupAdapter.notifyDataSetChanged()
        }

        clockInAdapter.setOnItemChildClick { view, item, position ->
            if (view.id == R.id.viewScope) showScopeDialog("${item.scope}m") { scope ->
                item.scope = scope
                clockInAdapter.notifyItemChanged(
                    position,
                    1
                )
            }
        }

        binding.btnConfirm.onClick {
            // Places are whatever rows remain in the clock-in adapter after deletions. Devices are
            // flattened from all groups, keeping only those whose use is true.
            val deviceList = arrayListOf<AttendanceEntity>()
            val placeList = arrayListOf<ShopInfoEntity>().apply {
                addAll(clockInAdapter.data)
            }

            deviceGroupAdapter.data.forEach {
                deviceList.addAll(
                    it.list.filter { device -> device.use.isTrue() }
                )
            }

            viewModel.method.get()?.apply {
                // With place sign-in on and no places, a toast is shown and the screen stays open,
                // leaving the method unchanged.
                if (placeSignIn.isTrue() && placeList.isEmpty()) {
                    showToast("请添加打卡地点")
                    return@onClick
                }
                device = deviceList
                place = placeList
                // The edited method is returned under the same "method_setting" key it arrived
                // with.
                setResult(RESULT_OK, Intent().apply {
                    putExtra("method_setting", viewModel.method.get())
                })
                finish()
            }
        }
    }

    /**
     * Options come from viewModel.distances. The confirmed option has its "m" removed before
     * parsing, so "200m" becomes 200, which means each option must be digits followed by "m".
     */
    private fun showScopeDialog(selectedItem: String, call: (Int) -> Unit) {
        viewModel.distances.let {
            BottomChooseDialog.Builder(this)
                .setTitleRes(R.string.attendance_allow_clock_in_scope)
                .setOptions(it)
                .setSelectedItem(selectedItem)
                .setConfirmAction { _, _, item ->
                    call.invoke(
                        item.replace("m", "").toInt()
                    )
                }
                .build()
        }
    }

    override fun getLayoutId() = R.layout.attendance_activity_method_setting

    override fun getBackgroundColor() = getColor(R.color.common_gray_F2)

    companion object
}
