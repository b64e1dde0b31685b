/*
 * Lets the user view and edit the inspection properties of one tire, identified by the "plate_no"
 * and "tire_type" extras, shown as rows built from the view model's propertyList. Tapping a row
 * picks an editor by property type: a brand list dialog, a specification chooser started for a
 * result, a week picker for the production date, or a general property editor. Every edit follows
 * the same order: change the property object in place, redraw its row with updateItem, then hand
 * it to viewModel.updateProperty. Reset asks for confirmation, clears the properties in the view
 * model and reloads them, while the confirm button only closes the screen.
 */
package com.dorromex.youchelai.vehicle.tire

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.dialog.WeekPickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.TirePropertyEnum
import com.dorromex.youchelai.vehicle.entity.TirePropertyEntity
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import org.joda.time.DateTime
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityInspectInfoBinding

class TireInspectInfoActivity : BaseDataBindingActivity<TireInspectInfoViewModel, VehicleActivityInspectInfoBinding>() {
    val adapter by lazy { TireInspectInfoAdapter() }

    override fun getLayoutId(): Int = R.layout.vehicle_activity_inspect_info

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Reads viewModel.tireType, which initParams sets, so that must have run first; the when
        // has no else branch, so it must cover every TireTypeEnum value to compile.
        binding.titleBar.setTitleText(
            when (viewModel.tireType) {
                TireTypeEnum.LEFT_FRONT -> R.string.vehicle_left_front_tire
                TireTypeEnum.LEFT_BACK -> R.string.vehicle_left_back_tire
                TireTypeEnum.RIGHT_FRONT -> R.string.vehicle_right_front_tire
                TireTypeEnum.RIGHT_BACK -> R.string.vehicle_right_back_tire
            })

        binding.rvContent.layoutManager = LinearLayoutManager(this)
        binding.rvContent.adapter = adapter
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        viewModel.vehicleNo = reader.getString("plate_no")
        // A missing "tire_type" extra, or one of another type, throws here.
        viewModel.tireType = reader.getSerializable("tire_type")!! as TireTypeEnum
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.loadProperties()
        viewModel.loadBrandList()
    }

    override fun initData() {
        super.initData()

        binding.flStatusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadProperties()
            viewModel.loadBrandList()
        }
        binding.btnConfirm.onClick{
            finish()
        }
        binding.tvReset.onClick{
            showResetPrompt()
        }
        adapter.setOnItemChildClick { view, property, _ ->
            handleItemClick(view, property)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        LiveDataObserver.observe(this, viewModel.propertyList) {
            adapter.setNewData(it)
        }
    }

    /**
     * Only taps on the row's viewItem child are handled; taps on other child ids fall through
     * silently.
     */
    fun handleItemClick(view: View, property: TirePropertyEntity) {
        when (view.id) {
            R.id.viewItem -> {
                when (property.propertyType) {
                    TirePropertyEnum.TIRE_BRAND -> {
                        showBrandChooser(property)
                    }

                    TirePropertyEnum.TIRE_SPECIFICATION -> {
                        // the chosen specification comes back in onActivityResult
                        Navigator.getTireSpecificationChooser(viewModel.tireType, property.content)
                            .startForResult(this, 1001)
                    }

                    TirePropertyEnum.PRODUCTION_DATE -> {
                        showDatePicker(property)
                    }

                    else -> {
                        Navigator.openPropertyEditor(this, property) {
                            // The editor callback hands back a new inspect list, which replaces
                            // the row's list before the row is redrawn.
                            property.tireInspectList = it
                            updateItem(property)

                            viewModel.updateProperty(property)
                        }
                    }
                }
            }
        }
    }

    fun updateItem(property: TirePropertyEntity) {
        // indexOf relies on equals; a property no longer in the list gives -1, and the screen is
        // then left unchanged.
        val position = adapter.data.indexOf(property)
        if (position == -1) {
            return
        }
        adapter.data[position] = property
        // Adapter positions count header rows before the data, so with one header the data item at
        // index 2 is redrawn at position 3; payload 1 is passed on to the bind.
        adapter.notifyItemChanged(position + adapter.headerLayoutCount, 1)
    }

    fun showBrandChooser(property: TirePropertyEntity) {
        // With no brands loaded yet, the tap only starts a new load and shows nothing; the user
        // has to tap again once the list arrives.
        if (viewModel.brandList.isEmpty()) {
            viewModel.loadBrandList()
            return
        }

        BottomChooseDialog.Builder(this)
            .setOptions(viewModel.brandList)
            .setTitleRes(R.string.vehicle_tire_choose_brand)
            .setSelectedItem(property.content)
            .setConfirmAction { _, _, content ->
                property.content = content

                updateItem(property)

                viewModel.updateProperty(property)
            }.build()
    }

    fun showDatePicker(property: TirePropertyEntity) {
        // The picker range runs from ten years before this moment up to now.
        val today = DateTime()
        WeekPickerDialog.Builder(this)
            .setDateRange(today.minusYears(10), today)
            .setSelectedDate(property.content)
            .setConfirmAction { _, year, week ->
                property.content = year + week

                updateItem(property)

                viewModel.updateProperty(property)
            }
            .show()
    }

    private fun showResetPrompt() {
        PromptDialog.Builder(this)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.vehicle_tire_inspection_info_reset_tip)
            .setNegativeButtonRes(R.string.common_negative)
            .setPositiveButtonRes(R.string.common_positive) {
                // Reloading after the reset makes the rows reflect the reset values.
                viewModel.resetProperties()

                viewModel.loadProperties()
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results from other requests, a cancelled chooser, or a missing
        // "chosen_tire_specifications" extra are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            val value = data.getStringExtra("chosen_tire_specifications") ?: return
            (adapter.data.find { it.propertyType == TirePropertyEnum.TIRE_SPECIFICATION })?.apply {
                content = value

                updateItem(this)

                viewModel.updateProperty(this)
            }
        }
    }

    companion object
}
