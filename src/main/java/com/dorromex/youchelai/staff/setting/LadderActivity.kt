/*
 * Edits a tiered commission rule whose values arrive as launch arguments and go back to the caller
 * as a result. initParams copies every argument into the view model, and initViews uses those
 * values to set labels, the tab indicator and the rows in the adapter. initData wires the inputs:
 * a custom day field, adding rows up to ten, switching between ladder types 21 and 22, cycle,
 * pricing and effective-time pickers. Saving runs validateLadders and, on success, writes the
 * values back under the same keys that were read, then finishes.
 */
package com.dorromex.youchelai.staff.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.AnimUtils
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.dialog.BottomDateCycleDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.staff.entity.LadderEntity
import com.dorromex.youchelai.staff.databinding.StaffActivityLadderSettingBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.constant.Dimens

class LadderActivity : BaseDataBindingActivity<LadderViewModel, StaffActivityLadderSettingBinding>() {
    companion object

    /**
     * The same adapter is set up in initViews and read by the handlers in initData; its rows are
     * what the save handler passes to validateLadders.
     */
    private val adapter = LadderAdapter()

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // In card mode the two tab labels and the hint change. The target check below runs
        // afterwards, so target 2 replaces the hint even in card mode.
        if (viewModel.openCard.get()) {
            binding.tvProportion.text = getString(R.string.staff_card_num)
            binding.tvFixed.text = getString(R.string.staff_open_card_money)
            binding.tvHint.text = getString(R.string.staff_setting_ladder_card_hint)
        }
        if (viewModel.target.get() == 2) {
            binding.tvHint.text = getString(R.string.staff_setting_ladder_open_order_hint)
        }
        // Type 22 is the one the tvFixed tab selects, so the indicator starts under that tab; any
        // other type leaves it where the layout puts it.
        if (viewModel.ladderType.get() == 22) {
            AnimUtils.moveIndicator(binding.selectedView, Dimens.fixedTabOffset().toFloat())
        }
        binding.rvLadder.run {
            layoutManager = LinearLayoutManager(this@LadderActivity)
            adapter = this@LadderActivity.adapter
            // Only the last row gets the extra bottom space.
            addItemOffsets(lastItem = {
                it.bottom = Dimens.ladderBottomSpace()
            })
        }
        // A value of 0 or less leaves the field empty; for example, 30 fills it with "30".
        if (viewModel.customDays.get() > 0) {
            binding.etAmount.setText(viewModel.customDays.get().toString())
        }
        // The adapter's mode fields are set before setNewData, so the first binding of the rows
        // already sees them.
        adapter.openCard = viewModel.openCard.get()
        adapter.target = viewModel.target.get()
        adapter.type = viewModel.ladderType.get()
        adapter.setNewData(viewModel.buildLadders())
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        viewModel.run {
            // The save handler writes param_proportion, pricing_type, param_day, param_cycle,
            // param_time and param_list back under these same keys.
            openCard.set(reader.getBoolean("param_is_card"))
            cycleType.set(reader.getInt("param_cycle"))
            target.set(reader.getInt("param_catalog"))
            pricingType.set(reader.getInt("pricing_type"))
            countUnit.set(reader.getInt("param_pricing"))
            stepCount.set(reader.getInt("param_level"))
            effectiveTime.set(reader.getLong("param_time"))
            ladderType.set(reader.getInt("param_proportion"))
            customDays.set(reader.getInt("param_day"))
            // The !! throws if param_list is absent.
            ladders.addAll(reader.getSerializable("param_list")!! as Collection<LadderEntity>)
        }
    }

    override fun getLayoutId() = R.layout.staff_activity_ladder_setting

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The stored value is the typed number as entered. For example, 250 stores 250,
                // and 99 stores 99.
                viewModel.customDays.set(editable?.toString().toIntOrZero())
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.btAddCopy.onClick{
            // The check caps the list at 10 rows. Each new row is built from the last row's max;
            // for example, a last row with max 500 gives a new row seeded with 500.
            if (adapter.data.size < 10) {
                adapter.addData(LadderEntity(adapter.data[adapter.data.lastIndex].max))
                adapter.notifyItemChanged(adapter.data.lastIndex)
            } else {
                showToast("阶梯已达上限")
            }
        }
        binding.tvProportion.onClick{
            // The dialog can close only through its buttons. Only on confirm does the tab switch,
            // and the switch throws away all existing rows for one empty row.
            PromptDialog.Builder(this)
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setTitleRes(R.string.common_prompt)
                .setMessageRes(R.string.staff_switch_rule)
                .setNegativeButtonRes(R.string.common_cancel)
                .setPositiveButtonRes(R.string.common_confirm) {
                    AnimUtils.moveIndicator(binding.selectedView, 0f)
                    viewModel.ladderType.set(21)
                    adapter.setNewData(arrayListOf(LadderEntity()))
                    // The adapter's type is updated before notifyDataSetChanged, so the rebound
                    // rows use the new type.
                    adapter.type = viewModel.ladderType.get()
                    adapter.notifyDataSetChanged()
                }.show()
        }
        binding.tvFixed.onClick{
            PromptDialog.Builder(this)
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setTitleRes(R.string.common_prompt)
                .setMessageRes(R.string.staff_switch_rule)
                .setNegativeButtonRes(R.string.common_cancel)
                .setPositiveButtonRes(R.string.common_confirm) {
                    // Here the indicator moves to the tab's current x, while initViews uses
                    // Dimens.fixedTabOffset for the same tab.
                    AnimUtils.moveIndicator(binding.selectedView, binding.tvFixed.x)
                    viewModel.ladderType.set(22)
                    adapter.setNewData(arrayListOf(LadderEntity()))
                    adapter.type = viewModel.ladderType.get()
                    adapter.notifyDataSetChanged()
                }.show()
        }
        binding.flCycle.onClick{
            CatalogRouter.showCyclePicker(
                this,
                viewModel.cycleType.get()
            ) {
                viewModel.cycleType.set(it)
                // Changing the cycle clears the effective time, so a time must be picked again
                // under the new cycle.
                viewModel.effectiveTime.set(0L)
            }
        }
        binding.flPricingType.onClick{
            // The unit and step count are only passed to the picker; only the pricing type is
            // taken back from it.
            val unit = viewModel.countUnit.get()
            CatalogRouter.showPricingPicker(
                this,
                viewModel.pricingType.get(),
                unit,
                viewModel.stepCount.get()
            ) {
                viewModel.pricingType.set(it)
            }
        }
        binding.btnSave.onClick{
            // If validation fails, the screen stays open and nothing is returned.
            if (viewModel.validateLadders(adapter.data as ArrayList<LadderEntity>)) {
                setResult(
                    Activity.RESULT_OK, Intent().apply {
                        putExtra("param_proportion", viewModel.ladderType.get())
                        putExtra("pricing_type", viewModel.pricingType.get())
                        putExtra("param_day", viewModel.customDays.get())
                        putExtra("param_cycle", viewModel.cycleType.get())
                        putExtra("param_time", viewModel.effectiveTime.get())
                        putExtra("param_list", viewModel.ladders)
                    }
                )
                finish()
            }
        }
        binding.flTime.onClick{
            // Cycle 0 means none has been chosen, and the time dialog is configured by the cycle,
            // so it is not opened.
            if (viewModel.cycleType.get() == 0) {
                showToast(R.string.staff_select_catalog_type_hint)
                return@onClick
            }
            BottomDateCycleDialog.Builder(this)
                .cycleType(viewModel.cycleType.get())
                .positiveAction { _, year, string, time ->
                    viewModel.effectiveTime.set(DateFormatter.toSeconds(time))
                }.show()
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)
}
