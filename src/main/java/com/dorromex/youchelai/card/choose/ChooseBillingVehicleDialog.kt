/*
 * Bottom dialog that lists the plate numbers passed in its arguments and reports the user's choice
 * through a single callback. initParams reads the arguments, and initViews fills the list.
 * initListeners asks the repository for the unbound configuration of the card type, which decides
 * whether the new-vehicle row is shown. A billing-button tap sends that row's plate to the
 * callback, a new-vehicle tap sends an empty string, and both then dismiss the dialog.
 */
package com.dorromex.youchelai.card.choose

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.youchelai.card.databinding.CardDialogChooseBillingVehicleBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
class ChooseBillingVehicleDialog :
    DataBindingBottomDialog<BaseViewModel, CardDialogChooseBillingVehicleBinding>() {

    @JvmField
    var plateNos = arrayListOf<String>()

    @JvmField
    var cardType: Int = 0

    private var listener: ((String) -> Unit)? = null

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        @Suppress("UNCHECKED_CAST")
        plateNos = reader.getSerializable("plate_no")!! as ArrayList<String>
        cardType = reader.getInt("card_type")
    }

    override fun getDialogHeight(): Int {
        return Dimens.dialogHeight()
    }

    override fun getLayoutId(): Int {
        return R.layout.card_dialog_choose_billing_vehicle
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        with(binding.rvVehicle) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ChooseBillingVehicleDialog.adapter
        }
        adapter.setNewData(plateNos)
    }

    /**
     * Replaces any earlier callback. If none is set, taps still dismiss the dialog but report
     * nothing.
     */
    fun setOnSelectListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    private val adapter = ChooseBillingVehicleAdapter()

    override fun initListeners() {
        super.initListeners()
        requestUnboundConfig()
    }

    override fun initData() {
        super.initData()
        adapter.setOnItemChildClick { view, plateNo, _ ->
            when (view.id) {
                R.id.btnToBilling -> {
                    listener?.invoke(plateNo)
                    dismissSafely()
                }
            }
        }

        // An empty plate number means billing for a new vehicle
        binding.flNewVehicle.onClick {
            listener?.invoke("")
            dismissSafely()
        }
    }

    private fun requestUnboundConfig() {
        // The request is bound to this dialog's lifecycle. Only the success path changes the view,
        // so the new-vehicle row keeps the visibility it has in the layout until a result arrives.
        AdjustRepository.getUnboundConfig(cardType)
            .bindLifecycle(this@ChooseBillingVehicleDialog).onSuccess { data ->
                binding.flNewVehicle.visibility = when (data.finalAllowUse) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }.execute()
    }
}
