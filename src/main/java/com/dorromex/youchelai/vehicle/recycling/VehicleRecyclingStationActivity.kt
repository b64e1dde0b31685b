/*
 * Shows the vehicles held in a recycling station, and lets the user restore them or delete them
 * for good, either one at a time from a per-row popup or in bulk after entering select mode.
 * loadData fills the adapter and switches the state layout. Each row's selection lives in its
 * entity's isSelected flag, and every bulk action reads it back from adapter.data. Confirming a
 * dialog sends the plate numbers to VehicleApi, and on success the matching rows are removed and
 * checkEmptyState runs. The popup field is only set by showMorePopup, so dismissing it goes
 * through the isInitialized guard.
 */
package com.dorromex.youchelai.vehicle.recycling

import android.annotation.SuppressLint
import com.dorromex.lib.lifecycle.post
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString

import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleRecyclingEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityRecyclingStationBinding as ActivityVehicleRecyclingStationBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi

/**
 * Implements View.OnTouchListener so that drags on the list can close an open row popup.
 */
class VehicleRecyclingStationActivity : BaseDataBindingActivity<BaseViewModel, ActivityVehicleRecyclingStationBinding>(),
    View.OnTouchListener {
    /**
     * Holds the rows, their selection flags and the select-mode switch, and is the only source the
     * bulk buttons read from.
     */
    val adapter = VehicleRecyclingAdapter()

    /**
     * Reassigned on every showMorePopup call; until the first call it is uninitialized, so code
     * outside the popup's own click handlers must check isPopupShowing first.
     */
    lateinit var mPopupWindow: PopupWindow

    override fun getLayoutId(): Int = R.layout.vehicle_activity_recycling_station

    // Whether the popup window has been created
    fun isPopupShowing() = ::mPopupWindow.isInitialized

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The edit button stays hidden until loadData gets a non-empty list.
        binding.titleBar.getRightTextView().visibility = View.GONE

        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()

        // The first fetch of the list is started from here.
        loadData()
    }

    override fun initData() {
        super.initData()

        binding.titleBar.setOnRightTextClickListener {
            // The right text doubles as the mode flag. While it reads the edit label, a tap enters
            // select mode, shows the bottom bar and switches the label to finish. Otherwise the
            // tap undoes all three.
            if (binding.titleBar.getRightTextView().text == ResourcesUtil.getString2(R.string.vehicle_edit)) {
                binding.titleBar.setRightText(ResourcesUtil.getString2(R.string.vehicle_finish))
                showViews(binding.clBottom)
                adapter.setSelectMode(true)
            } else {
                binding.titleBar.setRightText(ResourcesUtil.getString2(R.string.vehicle_edit))
                hideViews(binding.clBottom)
                adapter.setSelectMode(false)
            }
        }

        onClick(
            binding.ivSelectedAll,
            binding.tvSelectedAll
        ) {
            // Flips the whole list according to the adapter's allSelected state and sets the icon
            // to match; toggleItemSelected keeps the same icon in step for single taps.
            if (adapter.allSelected) {
                adapter.setAllSelected(false)
                binding.ivSelectedAll.setImageResource(R.drawable.vehicle_rb_normal)
            } else {
                adapter.setAllSelected(true)
                binding.ivSelectedAll.setImageResource(R.drawable.vehicle_rb_selected)
            }
        }

        // In a row, the more icon opens the recover/delete popup and the selection icon toggles
        // that row.
        adapter.setOnItemChildClick { view, item, position ->
            when (view.id) {
                R.id.ivMore -> {
                    showMorePopup(view, item)
                }
                R.id.ivSelected -> {
                    toggleItemSelected(item, position)
                }
            }
        }

        // Tapping the row body also toggles it, but toggleItemSelected ignores this outside select
        // mode.
        adapter.setOnItemClickBound { item, position ->
            toggleItemSelected(item, position)
        }

        binding.btnTotalDelete.onClick {
            // Counts only to tell "nothing selected" apart; the plate list itself is rebuilt below
            // with filter.
            var selectedCount = 0
            for (i in adapter.data) {
                if (i.isSelected) {
                    selectedCount++
                }
            }

            if (selectedCount > 0) {
                // Only deleting is gated by the shop-operate permission; when the check fails no
                // dialog appears.
                if (!PermissionChecker.hasPermission(
                        AppCodeEnum.CUSTOMER,
                        PermissionCodeEnum.SHOP_OPERATE
                    )
                ) {
                    return@onClick
                }
                showDeleteDialog(adapter.data.filter { it.isSelected }.map { it.plateNo })
            } else {
                showToast(R.string.vehicle_please_choose)
            }
        }

        binding.btnRecovery.onClick {
            var selectedCount = 0
            for (i in adapter.data) {
                if (i.isSelected) {
                    selectedCount++
                }
            }

            if (selectedCount > 0) {
                // Recovery asks for no permission, unlike delete.
                showRecoveryDialog(adapter.data.filter { it.isSelected }.map { it.plateNo })
            } else {
                showToast(R.string.vehicle_please_choose)
            }
        }

        // Lets onTouch close the popup when the list is dragged.
        binding.rvList.setOnTouchListener(this)

        // Both the empty and the error views retry with a fresh load.
        binding.stateLayout.setOnEmptyLayoutButtonClick {
            loadData()
        }

        binding.stateLayout.setOnErrorLayoutButtonClick {
            loadData()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Closes the popup when back is released, then still passes the key on, so the default
        // back handling still runs.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            dismissPopupWindow()
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_MOVE closes the popup, so a plain tap on a row doesn't close it through this
        // path.
        if (event != null && event.action == MotionEvent.ACTION_MOVE) {
            dismissPopupWindow()
        }
        v?.performClick()
        // The activity's onTouchEvent result is returned, and it decides whether the RecyclerView
        // still handles the event itself.
        return super.onTouchEvent(event)
    }

    fun dismissPopupWindow() {
        // Two checks are needed: the lateinit field may never have been set, and a set popup may
        // already be closed.
        if (isPopupShowing()) {
            if (mPopupWindow.isShowing) {
                mPopupWindow.dismiss()
            }
        }
    }

    private fun initRecyclerView() {
        binding.rvList.layoutManager = LinearLayoutManager(this)
        // Each row gets a bottom gap of the shared item spacing.
        binding.rvList.addItemOffsets(item = {
            it.bottom = Dimens.itemSpacing()
        })
        binding.rvList.adapter = adapter
    }

    /**
     * Builds a new popup for the tapped row and anchors it just under the row's more icon.
     */
    fun showMorePopup(view: View, item: VehicleRecyclingEntity) {
        val popupView = createPopupView(item)
        mPopupWindow = PopupWindow(popupView, Dimens.popupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A background drawable is set so that touches outside the popup can close it, as
        // PopupWindow needs on some platform versions.
        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.isFocusable = false
        mPopupWindow.animationStyle = R.style.CommonPopupAnim

        // The y offset is the icon's top in the window plus its height plus the offset. For
        // example, top 400, height 48 and offset 10 place the popup at 458, just below the icon.
        val location = IntArray(2)
        view.getLocationInWindow(location)
        mPopupWindow.showAtLocation(
            view,
            Gravity.TOP or Gravity.START,
            Dimens.popupOffsetX(),
            view.height + Dimens.popupOffsetY() + location[1]
        )
    }

    /**
     * Inflated with no parent because the view becomes the popup's root; this is why the lint
     * warning is suppressed.
     */
    @SuppressLint("InflateParams")
    fun createPopupView(item: VehicleRecyclingEntity): View {
        val view = layoutInflater.inflate(R.layout.vehicle_include_recovery_delete, null, false)

        val contentText = view.findViewById<CustomTextView>(R.id.tvContent)
        // Shows the row's reason text above the actions.
        contentText.text = item.reason

        val recoveryText = view.findViewById<View>(R.id.tvRecovery)
        recoveryText.onClick {
            // A single-row action uses the same dialogs as bulk, with a one-element plate list.
            showRecoveryDialog(listOf(item.plateNo))
            mPopupWindow.dismiss()
        }

        val deleteText = view.findViewById<View>(R.id.tvDelete)
        deleteText.onClick {
            // Same permission gate as the bulk delete button.
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.CUSTOMER,
                    PermissionCodeEnum.SHOP_OPERATE
                )
            ) {
                return@onClick
            }
            showDeleteDialog(listOf(item.plateNo))
            mPopupWindow.dismiss()
        }

        return view
    }

    private fun loadData() {
        binding.stateLayout.showLoading()
        // Success with rows replaces the adapter data and reveals the edit button. Success with no
        // rows shows the empty state instead. Failure shows the error view and hides the edit
        // button.
        GroupApi.getRecyclingVehicleList()
            .bindLifecycle(this)
            .onSuccess {
                if (it.list.isEmpty()) {
                    showEmptyState()
                } else {
                    adapter.setNewData(it.list)
                    binding.stateLayout.showContent()
                    binding.titleBar.getRightTextView().visibility = View.VISIBLE
                }
            }
            .onFailed { code, err ->
                binding.stateLayout.showError(code, err)
                binding.titleBar.getRightTextView().visibility = View.GONE
            }
            .execute()
    }

    fun showEmptyState() {
        // The edit button is hidden because there is nothing to select.
        binding.stateLayout.showEmpty()
        binding.titleBar.getRightTextView().visibility = View.GONE
    }

    fun checkEmptyState() {
        // Runs after rows are removed; the bottom bar is hidden too, since select mode has nothing
        // left to act on.
        if (adapter.data.isEmpty()) {
            showEmptyState()
            hideViews(binding.clBottom)
        }
    }

    fun toggleItemSelected(item: VehicleRecyclingEntity, position: Int) {
        // Row taps only change selection in select mode.
        if (!adapter.selectMode) {
            return
        }
        // The flag is flipped on the entity itself, then only that row is redrawn.
        item.isSelected = !item.isSelected
        adapter.notifyItemChanged(position)

        // Rescans every row to decide the select-all icon. For example, with three rows of which
        // two are selected, selecting the third leaves none unselected, so the icon becomes
        // selected.
        var isAllSelected = true
        for (item in (adapter.data)) {
            if (!item.isSelected) {
                isAllSelected = false
                break
            }
        }

        if (isAllSelected) {
            binding.ivSelectedAll.setImageResource(R.drawable.vehicle_rb_selected)
        } else {
            binding.ivSelectedAll.setImageResource(R.drawable.vehicle_rb_normal)
        }
    }

    fun showDeleteDialog(plateNoList: List<String>) {
        PromptDialog.Builder(this)
            .setCancelable(true)
            .setCancelableOnTouchOutside(true)
            .setTitleRes(R.string.common_prompt)
            .apply {
                // One plate gets a message with the formatted plate number; two or more get the
                // generic "selected" message.
                if (plateNoList.size == 1) {
                    setMessage(
                        getString(
                            R.string.vehicle_is_delete,
                            PlateNoUtils.formatPlateNo(plateNoList[0])
                        )
                    )
                } else {
                    setMessageRes(R.string.vehicle_is_delete_selected)
                }
            }
            .setNegativeButtonRes(R.string.common_negative)
            .setPositiveButtonRes(R.string.common_positive) {
                // Nothing is deleted until the positive button is pressed.
                deleteVehicles(plateNoList)
            }
            .show()
    }

    fun showRecoveryDialog(plateNoList: List<String>) {
        PromptDialog.Builder(this)
            .setCancelable(true)
            .setCancelableOnTouchOutside(true)
            .setTitleRes(R.string.common_prompt)
            .apply {
                // Same one-versus-many message choice as the delete dialog.
                if (plateNoList.size == 1) {
                    setMessage(
                        getString(
                            R.string.vehicle_is_recovery,
                            PlateNoUtils.formatPlateNo(plateNoList[0])
                        )
                    )
                } else {
                    setMessageRes(R.string.vehicle_is_recovery_selected)
                }
            }
            .setNegativeButtonRes(R.string.common_negative)
            .setPositiveButtonRes(R.string.common_positive) {
                // Nothing is recovered until the positive button is pressed.
                recoverVehicles(plateNoList)
            }
            .show()
    }

    fun deleteVehicles(plateNoList: List<String>) {
        // The plates are sent as an ArrayList copy. The loading indicator spans the request from
        // onStart to onFinish.
        GroupApi.deleteRecycledVehicles(ArrayList(plateNoList))
            .bindLifecycle(this)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                showToast(R.string.vehicle_total_delete_success)
                for (i in plateNoList) {
                    // Each plate's index is looked up again after every removal, because removing
                    // shifts later rows. For example, removing A then C from [A, B, C] finds A at
                    // 0, which leaves [B, C], and then finds C at 1. A plate that is no longer
                    // listed is skipped.
                    val position = adapter.data.indexOfFirst {
                        it.plateNo == i
                    }
                    if (position != -1) {
                        adapter.remove(position)
                    }
                }
                checkEmptyState()
            }
            .onFailed { code, msg ->
                showToast(msg)
            }
            .execute()
    }

    fun recoverVehicles(plateNoList: List<String>) {
        showLoading()
        // Same request flow as deleteVehicles, but this calls the recovery endpoint.
        GroupApi.recoverVehicles(ArrayList(plateNoList))
            .bindLifecycle(this)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                showToast(R.string.vehicle_recovery_success)
                for (i in plateNoList) {
                    // Rows are removed by plate number here too, looking up each index again after
                    // every removal.
                    val position = adapter.data.indexOfFirst {
                        it.plateNo == i
                    }
                    if (position != -1) {
                        adapter.remove(position)
                    }
                }
                checkEmptyState()
                // The recovery is posted on VehicleEvent only after a successful response and
                // after the list has been updated.
                VehicleEvent.recoveryVehicleSuccessEvent.post(Unit)
            }
            .onFailed { code, msg ->
                showToast(msg)
            }
            .execute()
    }
}
