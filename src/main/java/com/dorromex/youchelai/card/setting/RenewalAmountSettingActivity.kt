/*
 * Lets the user pick which recharge amounts to offer, starting from fixed amounts plus the
 * caller's custom ones. initParams fills the two incoming lists, and initViews turns them into
 * grid items and marks each selected amount. Taps toggle items and a dialog adds custom amounts.
 * Confirm returns the custom amounts and the selected amounts, with -1 added for select-all, under
 * the same keys that were read.
 */
package com.dorromex.youchelai.card.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.youchelai.card.entity.RenewalAmount
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.renewal.RenewalAmountAdapter
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.card.databinding.CardActivityRenewalAmountSettingBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
/**
 * 设置充值金额页面
 */
class RenewalAmountSettingActivity :
    BaseDataBindingActivity<BaseViewModel, CardActivityRenewalAmountSettingBinding>() {
    companion object

    /**
     * These are the custom amounts received from the caller. Only custom amounts come back as
     * renewal_list_config; fixed amounts never do.
     */
    var renewalAmounts = ArrayList<Int>()

    var selectedAmounts = ArrayList<Int>()

    var adapter = RenewalAmountAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvRenewalAmount.apply {
            layoutManager = GridLayoutManager(this@RenewalAmountSettingActivity, 3)
            addItemOffsets(item = { it.bottom = Dimens.getBottomSpace() })
            adapter = this@RenewalAmountSettingActivity.adapter
        }

        // -1 marks the select-all option
        binding.ivSelectAll.isSelected = selectedAmounts.contains(-1)

        adapter.apply {
            val dataList = ArrayList<RenewalAmount>()
            dataList.addAll(RenewalAmount.initFixedAmount())
            dataList.addAll(renewalAmounts.map { RenewalAmount(it, true) })

            // Only the first item with a matching amount is marked, so an amount that is both
            // fixed and custom marks just the fixed item.
            selectedAmounts.filter { it != -1 }.forEach { selectedAmount ->
                dataList.firstOrNull { it.amount == selectedAmount }?.apply {
                    isSelected = true
                }
            }

            setNewData(dataList)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        // Both extras are required, and a missing one fails the !! check.
        renewalAmounts = reader.getSerializable("renewal_list_config")!! as ArrayList<Int>
        selectedAmounts = reader.getSerializable("selected_amount")!! as ArrayList<Int>
    }

    override fun getLayoutId() = R.layout.card_activity_renewal_amount_setting

    override fun initData() {
        super.initData()
        binding.viewSelectAll.setOnClickListener {
            binding.ivSelectAll.isSelected = !binding.ivSelectAll.isSelected
        }
        adapter.setOnItemClick { item, position ->
            item.isSelected = !item.isSelected
            // Only the toggled position is redrawn.
            adapter.notifyItemChanged(position, 1)
        }
        binding.llAddAmount.onClick{
            CardRouter.showCustomAmountInput(this) {
                // The check covers every item, fixed ones too, so entering an amount that is
                // already listed adds nothing.
                val isExist = adapter.data.any { amount -> amount.amount == it }
                if (isExist) {
                    return@showCustomAmountInput
                }

                adapter.addData(RenewalAmount(it, true))
            }
        }
        binding.btnConfirm.onClick{

            val selected = adapter.data.filter { it.isSelected }.map { it.amount }.toMutableList()

            // Select-all travels as an extra -1 entry. For example, items 100 and 200 selected
            // with select-all on return [100, 200, -1].
            if (binding.ivSelectAll.isSelected) {
                selected.add(-1)
            }

            val configList = adapter.data.filter { it.isCustom }.map { it.amount }

            val intent = Intent().apply {
                putIntegerArrayListExtra("renewal_list_config", ArrayList(configList))
                putIntegerArrayListExtra("selected_amount", ArrayList(selected))
            }

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
