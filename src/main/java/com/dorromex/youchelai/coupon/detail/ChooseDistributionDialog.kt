/*
 * Bottom dialog for choosing how a coupon is handed out, shown as a snapping vertical list of the
 * DistributionTypeEnum entries. The type passed as param_type sets the starting scroll position
 * and the initial selection. Each time scrolling stops, the row LinearSnapHelper snaps to becomes
 * the selection. Confirm maps that adapter position back to an enum type and passes it to the
 * listener, and cancel passes 0, which no entry uses as a type. Both buttons close the dialog, and
 * without a listener they only close it.
 */
package com.dorromex.youchelai.coupon.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.databinding.CouponDialogChooseDistributionBinding
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemChooseDistributionBinding

class ChooseDistributionDialog : DataBindingBottomDialog<BaseViewModel, CouponDialogChooseDistributionBinding>() {
    private lateinit var mLayoutManager: LinearLayoutManager
    private var listener: ((Int) -> Unit)? = null

    private val snapHelper = LinearSnapHelper()
    private var selectedType: Int = 1
    /**
     * Holds the adapter position of the selected row. The default of 1 is the first real entry,
     * just after the leading blank row.
     */
    private var selectedPosition = 1
    private val adapter = DistributionAdapter()

    fun setOnTypeSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.coupon_dialog_choose_distribution
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        selectedType = ArgumentReader(this).getInt("param_type")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.layoutBottomTitle.tvTitle.text = getString(R.string.coupon_distribution_method)
        // 初始化 LayoutManager 并保存为成员变量
        mLayoutManager = LinearLayoutManager(requireContext())
        binding.rvDistribution.layoutManager = mLayoutManager
        // 附加 SnapHelper 到 RecyclerView
        snapHelper.attachToRecyclerView(binding.rvDistribution)
        binding.rvDistribution.adapter = adapter

        val list = mutableListOf<Pair<String, String>>()
        // Blank rows before and after the entries let the first and last entries scroll to the
        // middle, which is where LinearSnapHelper snaps.
        list.add("" to "")

        list.addAll(DistributionTypeEnum.entries.map { it.title to it.content })

        list.add("" to "")

        adapter.setNewData(list)

        // indexOfFirst gives the enum index, or -1 when param_type matches no entry. In that case
        // the list starts at the top and the default selection is kept.
        val index = DistributionTypeEnum.entries.indexOfFirst { selectedType == it.type }
        if (index != -1) {
            mLayoutManager.scrollToPositionWithOffset(index, 0)
            // Entry types run 1, 2, 3 in enum order, so each type equals its entry's adapter
            // position after the leading blank row; for example, type 2 is at index 1 and at
            // position 2.
            selectedPosition = selectedType
        } else {
            mLayoutManager.scrollToPositionWithOffset(0, 0)
        }

    }

    override fun initData() {
        super.initData()

        // 监听滑动停止以获取最中间的选中项
        binding.rvDistribution.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (binding.rvDistribution.childCount > 0) {
                        val snapView = snapHelper.findSnapView(mLayoutManager)
                        snapView?.let {
                            val snapPosition = binding.rvDistribution.getChildAdapterPosition(it)
                            selectedPosition = snapPosition
                        }
                    }
                }
            }
        })

        binding.layoutBottomTitle.run {
            btnNegative.onClick{
                listener?.invoke(0)
                dismissSafely()
            }
            btnPositive.onClick{
                // Subtracting 1 removes the leading blank row, so adapter position 2 becomes enum
                // index 1.
                val type = DistributionTypeEnum.entries[selectedPosition - 1].type
                listener?.invoke(type)
                dismissSafely()
            }
        }
    }

    class DistributionAdapter :
        BaseDataBindingAdapter<Pair<String, String>, CouponRecycleItemChooseDistributionBinding>(R.layout.coupon_recycle_item_choose_distribution) {
        override fun convert(helper: DataBindingViewHolder<CouponRecycleItemChooseDistributionBinding>, item: Pair<String, String>) {
            super.convert(helper, item)
            helper.binding.run {
                tvTitle.text = item.first
                tvContent.text = item.second
            }
        }

    }
}
