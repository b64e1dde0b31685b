/*
 * Shows a bottom sheet listing one of three fixed SMS option sets, chosen by the type argument,
 * and marks the row whose id equals the index argument as selected. initParams reads both
 * arguments, initViews builds the title and list from them, and initData wires the close button
 * and row clicks. Tapping a row passes that option to the listener set through
 * setOnItemSelectedListener and dismisses the dialog.
 */
package com.dorromex.youchelai.revisit.config

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.revisit.R
import com.dorromex.youchelai.revisit.databinding.RevisitSmsDialogBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.youchelai.revisit.entity.SmsChooseEntity

class RevisitSmsDialog : BaseBottomSheetDialog<BaseViewModel, RevisitSmsDialogBinding>() {

    /**
     * 1, 2 and 3 each pick a title and an option set, and any other value falls back to the set
     * used for 1.
     */
    private var type: Int = 0
    private var index: Int = 0

    private val adapter = RevisitSmsAdapter()

    /**
     * Optional callback. When it is unset, a row tap only dismisses the dialog.
     */
    private var listener: ((item: SmsChooseEntity) -> Unit)? = null

    fun setOnItemSelectedListener(listener: (item: SmsChooseEntity) -> Unit) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.tvRevisitSetSms.text = when (type) {
            1 -> {
                getString(R.string.revisit_sms)
            }

            2 -> {
                getString(R.string.revisit_sms_reply)
            }

            3 -> {
                getString(R.string.revisit_sms_reply_rule)
            }

            else -> {
                getString(R.string.revisit_sms)
            }
        }
        val compliteOrderList = arrayListOf(
            SmsChooseEntity("不发送短信", 0, false),
            SmsChooseEntity("订单完成后立即", 1, false),
            SmsChooseEntity("订单完成后第2天", 2, false),
            SmsChooseEntity("订单完成后第3天", 3, false),
            SmsChooseEntity("订单完成后第4天", 4, false),
            SmsChooseEntity("订单完成后第5天", 5, false),
            SmsChooseEntity("订单完成后第6天", 6, false),
            SmsChooseEntity("订单完成后第7天", 7, false)

        )
        val replyList = arrayListOf(
            SmsChooseEntity("1（满意）2（不满意）", 0, false),
            SmsChooseEntity("1（满意）2（一般）3（不满意）", 1, false),
            SmsChooseEntity("1（非常满意）2（满意）3（一般）4（不满意）5（非常不满意）", 2, false)
        )
        // Ids here run 2, 1, 0 from top to bottom, so an option's id is not its row position.
        val replyRuleList = arrayListOf(
            SmsChooseEntity("自动生成回访任务", 2, false),
            SmsChooseEntity("填写不满意原因后生成回访任务", 1, false),
            SmsChooseEntity("不生成回访任务", 0, false)
        )
        binding.rvChooseSms.layoutManager = LinearLayoutManager(requireContext())
        binding.rvChooseSms.adapter = adapter
        when (type) {
            1 -> {
                adapter.setNewData(compliteOrderList)
            }
            2 -> {
                adapter.setNewData(replyList)
            }
            3 -> {
                adapter.setNewData(replyRuleList)
            }
            else -> {
                adapter.setNewData(compliteOrderList)
            }
        }
        // The selection is found by id. With type 3 and index 1 the second row is marked, while an
        // index that matches no id falls back to the first row.
        val selectIndexInt =
            adapter.data.indexOfFirst { it.id == index }
        if (selectIndexInt != -1) {
            adapter.data[selectIndexInt].isSelect = true
        } else {
            adapter.data[0].isSelect = true//默认选第一个
        }
        // A full refresh is used because the selection flag is set on the data after setNewData.
        adapter.notifyDataSetChanged()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // Both values must be read before initViews builds the list from them.
        type = ArgumentUtils.getInt(reader, "type")
        index = ArgumentUtils.getInt(reader, "index")
    }

    override fun getDialogHeight() = ConstraintLayout.LayoutParams.WRAP_CONTENT

    override fun getLayoutId() = R.layout.revisit_dialog_sms

    override fun initData() {
        super.initData()
        binding.tvClose.setOnClickListener {
            dismissSafely()
        }
        adapter.setOnItemClickBound { bean, position ->
            listener?.invoke(bean)
            dismissSafely()
        }
    }

    companion object
}
