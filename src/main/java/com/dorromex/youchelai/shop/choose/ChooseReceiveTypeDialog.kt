/*
 * Shows a bottom dialog with a snapping vertical list of receive types and returns the type
 * centred when scrolling stopped. initParams reads the current type, initViews builds the padded
 * list and scrolls it into place, and initData wires the scroll listener and buttons.
 * selectedPosition is the state those steps share, and confirm reads the list value at that index.
 */
package com.dorromex.youchelai.shop.choose

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseReceiveTypeBinding

class ChooseReceiveTypeDialog : DataBindingBottomDialog<BaseViewModel, ShopDialogChooseReceiveTypeBinding>() {
    override fun getLayoutId(): Int = R.layout.shop_dialog_choose_receive_type

    override fun getDialogHeight(): Int = Dimens.dialogHeight()

    private var receiveType = -1

    private var selectionListener: ((Int) -> Unit)? = null

    private val adapter = ReceiveTypeAdapter()

    private val snapHelper = LinearSnapHelper()

    private lateinit var mLayoutManager: LinearLayoutManager

    /**
     * Index into the adapter list, not a type value; the default 1 points at the value 0 when the
     * passed type is not in the list.
     */
    private var selectedPosition = 1

    fun setSelectionListener(listener: (Int) -> Unit) {
        selectionListener = listener
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        receiveType = ArgumentReader(this).getInt("receive_type")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        mBinding.titleLayout.tvTitle.text = getString(R.string.shop_choose_receive_type)
        mLayoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.layoutManager = mLayoutManager
        snapHelper.attachToRecyclerView(mBinding.recyclerView)
        mBinding.recyclerView.adapter = adapter
        // The -2 rows are blank padding so the real options can snap to the middle
        val list = arrayListOf(-2, 0, 1, -2)
        adapter.setNewData(list)
        // Example: receive type 1 is found at index 2, so index 1 is placed at the top and the
        // chosen row sits one row below it.
        val index = list.indexOfFirst { it == receiveType }
        if (index != -1) {
            selectedPosition = index
            mLayoutManager.scrollToPositionWithOffset(index - 1, 0)
        }
    }

    override fun initData() {
        super.initData()
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only an idle, non-empty list is read, so the position updates once per fling or
                // drag rather than on every frame of motion.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mBinding.recyclerView.childCount != 0) {
                    val position = snapHelper.findSnapView(mLayoutManager)?.let {
                        mBinding.recyclerView.getChildAdapterPosition(it)
                    }
                    if (position != null) {
                        selectedPosition = position
                    }
                }
            }
        })
        mBinding.titleLayout.btnNegative.onClick{
            // Cancelling dismisses without calling the listener.
            dismissSafely()
        }
        mBinding.titleLayout.btnPositive.onClick{
            // Passes the stored list value, not the index: position 1 gives 0 and position 2 gives
            // 1.
            selectionListener?.invoke(adapter.data[selectedPosition])
            dismissSafely()
        }
    }
}
