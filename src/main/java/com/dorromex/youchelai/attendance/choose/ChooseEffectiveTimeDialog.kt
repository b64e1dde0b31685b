/*
 * Shows a bottom dialog with a snapping list of two choices for when a rule takes effect,
 * immediately or tomorrow, and reports the chosen code to a listener. initViews builds the padded
 * list. The scroll listener in initData keeps selectedIndex on the adapter position of the snapped
 * row, and the positive button looks up that row's code in the adapter data. Immediate is sent as
 * 1 and tomorrow as 0, so callers get an Int rather than text.
 */
package com.dorromex.youchelai.attendance.choose

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.attendance.databinding.DialogChooseEffectiveTimeBinding2 as DialogChooseEffectiveTimeBinding
import com.dorromex.youchelai.attendance.databinding.RecycleItemChooseEffectiveTimeBinding2 as RecycleItemChooseEffectiveTimeBinding

class ChooseEffectiveTimeDialog :
    DataBindingBottomDialog<BaseViewModel, DialogChooseEffectiveTimeBinding>() {
    private val adapter = EffectiveTimeAdapter()

    private val snapHelper = LinearSnapHelper()

    /**
     * Called with the code of the confirmed row; while it is null, confirming only dismisses the
     * dialog.
     */
    private var listener: ((type: Int) -> Unit)? = null

    fun setOnSelectedListener(callback: (type: Int) -> Unit) {
        listener = callback
    }

    /**
     * Adapter position of the snapped row; it starts at 1, the immediate option, because no preset
     * is read from arguments.
     */
    private var selectedIndex = 1

    private lateinit var layoutManager: LinearLayoutManager

    override fun getLayoutId(): Int = R.layout.attendance_dialog_choose_effective_time

    override fun getDialogHeight(): Int =
            Dimens.dialogHeight()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.titleBar.tvTitle.setText("希望规则什么时候生效")

        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        // Blank rows (-1) at both ends let the first and last options reach the snap position
        val list = ArrayList<Triple<Int, String, String>>()
        list.add(Triple(-1, "", ""))
        // The first element is the code passed to the listener (1 for immediate, 0 for tomorrow);
        // the two strings fill the row's title and explanation.
        list.add(Triple(1,getString(R.string.attendance_effective_immediately),getString(R.string.attendance_effective_immediately_explain)))
        list.add(Triple(0,getString(R.string.attendance_effective_tomorrow),getString(R.string.attendance_effective_tomorrow_explain)))
        list.add(Triple(-1, "", ""))
        adapter.setNewData(list)
    }

    override fun initData() {
        super.initData()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The snapped row is read only after scrolling stops and the list has children.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && binding.recyclerView.getChildCount() > 0) {
                    // The adapter position indexes the padded list directly, so no offset is
                    // subtracted before the data lookup.
                    snapHelper.findSnapView(layoutManager)?.let { view ->
                        selectedIndex = binding.recyclerView.getChildAdapterPosition(view)
                    }
                }
            }
        })
        binding.titleBar.btnNegative.onClick{
            dismissSafely()
        }
        binding.titleBar.btnPositive.onClick{
            // Looks up the code by adapter position, so selectedIndex 2 is the tomorrow row and
            // sends 0.
            listener?.invoke(adapter.data[selectedIndex].first)
            dismissSafely()
        }
    }

    /**
     * Binds the title and explanation from a (code, title, explanation) triple; the code itself is
     * never displayed.
     */
    class EffectiveTimeAdapter : BaseDataBindingAdapter<Triple<Int, String, String>, RecycleItemChooseEffectiveTimeBinding>(
        R.layout.attendance_recycle_item_choose_effective_time
    ) {
        override fun convert(
            helper: DataBindingViewHolder<RecycleItemChooseEffectiveTimeBinding>,
            item: Triple<Int, String, String>
        ) {
            super.convert(helper, item)
            helper.binding.apply {
                tvTitle.text = item.second
                tvContent.text = item.third
            }
        }
    }
}
