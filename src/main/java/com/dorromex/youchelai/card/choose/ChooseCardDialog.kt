/*
 * A bottom-sheet dialog lets the user pick a card from a list the caller supplies, scan a card,
 * open a new card, or switch to manual entry, and it reports the result through a listener. show()
 * stores every input before the dialog is displayed, and the lifecycle callbacks read those
 * lateinit fields. initParams marks the preselected card by its no. Tapping that card again
 * reports null, while tapping another card reports it at once or, when confirmUse is set, after a
 * confirmation prompt. A scanned card comes back through onActivityResult under request code 1001,
 * where the verify-code flag loaded in initListeners feeds the listener's second argument.
 */
package com.dorromex.youchelai.card.choose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.card.databinding.CardDialogChooseCardBinding
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigateForResult
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.billing.provider.IBillingService

class ChooseCardDialog : BaseBottomSheetDialog<BaseViewModel, CardDialogChooseCardBinding>() {
    private lateinit var mCardList: ArrayList<CardEntity>

    private var selectedCard: CardEntity? = null

    private var titleResId = 0

    private var mode = 0

    private var entryType = 0

    private lateinit var mVehicleInfo: TopVehicleInfoEntity

    private lateinit var mServiceList: ArrayList<BillingServiceEntity>

    private var confirmUse: Boolean = false

    /**
     * Set only when the unbound config request succeeds, so it stays false when the plate number
     * is empty or the request has not completed.
     */
    private var needVerifyCode = false

    /**
     * The second argument is false for list picks and confirmed picks; for a scanned card it is
     * true when either needVerifyCode or the card's unboundSendSms flag is true.
     */
    private lateinit var mOnSelectedListener: (CardEntity?, Boolean) -> Unit

    private val adapter = ChooseCardAdapter()

    /**
     * All arguments must be set here before showDialog, because the lifecycle callbacks
     * dereference the lateinit fields.
     */
    fun show(
        baseView: BaseView,
        titleResId: Int,
        selectedCard: CardEntity?,
        cardList: ArrayList<CardEntity>,
        mode: Int,
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: ArrayList<BillingServiceEntity>,
        confirmUse: Boolean,
        entryType: Int,
        onSelectedListener: (CardEntity?, Boolean) -> Unit
    ) {
        this.titleResId = titleResId
        this.selectedCard = selectedCard
        this.mCardList = cardList
        this.mode = mode
        this.mVehicleInfo = vehicleInfo
        this.mServiceList = serviceList
        this.confirmUse = confirmUse
        this.mOnSelectedListener = onSelectedListener
        this.entryType = entryType
        showDialog(baseView.getBaseFragmentManager())
    }

    override fun getLayoutId(): Int = R.layout.card_dialog_choose_card

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.tvTitle.setText(titleResId)
        // The bottom area and the open-card button appear only when the vehicle has a plate
        // number, which openCard needs.
        binding.clBottom.isVisible = mVehicleInfo.plateNo.isNotEmpty()
        binding.btnOpenCard.isVisible = mVehicleInfo.plateNo.isNotEmpty()
        binding.tvEmpty.isVisible = mCardList.isEmpty()
        // Manual entry is offered only for entryType 4 or 8 combined with mode 1; for example,
        // entryType 4 with mode 2 hides it.
        binding.llManualCard.isVisible = (entryType == 4 || entryType == 8) && mode == 1
        setupRecyclerView()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The list holds the caller's own CardEntity objects, so stale flags from an earlier
        // showing are cleared before the preselected card is marked.
        mCardList.forEach { it.isSelected = false }
        // find marks only the first card whose no matches.
        mCardList.find { it.no == selectedCard?.no }?.isSelected = true
    }

    override fun initListeners() {
        super.initListeners()
        // With no plate number the config is never requested, so the scan entry keeps its layout
        // visibility and needVerifyCode stays false.
        if (mVehicleInfo.plateNo.isEmpty()) {
            return
        }

        // The request is keyed by mode and bound to this dialog's lifecycle. On success it
        // controls the scan entry and the verify flag.
        AdjustRepository
            .getUnboundConfig(mode)
            .bindLifecycle(this)
            .onSuccess {
                binding.llScanCard.isVisible = it.finalAllowUse
                needVerifyCode = it.finalVerifyCode
            }.execute()
    }

    override fun initData() {
        super.initData()
        adapter.setOnItemClickUnbound { item, pos ->
            val isSelected = item.isSelected
            // Only a card that is not yet selected goes through the confirmation prompt.
            if (!isSelected && confirmUse) {
                showUseCardPrompt(item)
            } else {
                mOnSelectedListener.invoke(if (isSelected) null else item, false)
                dismissSafely()
            }
        }

        // The scanned card comes back in onActivityResult
        binding.llScanCard.onClick{
            CardRouter.scanCardToUse(mode, mVehicleInfo, mServiceList, mCardList, confirmUse)
                .navigateForResult(this, 1001)
        }

        // Tells the billing module to switch to manual card entry
        binding.llManualCard.onClick{
            ServiceLocator.getService(IBillingService::class.java)?.manualCardEvent()?.post(Unit)
            dismissSafely()
        }

        binding.btnOpenCard.onClick{
            // This result is handled by the callback here, which only dismisses the dialog, and
            // not in onActivityResult.
            CardRouter.openCard(mode, mVehicleInfo.plateNo).navigateFragmentForResult(this, 1002) {
                dismissSafely()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, and the dialog stays open.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            val card = data.getParcelableExtra<CardEntity>("card")
            if (card != null) {
                // Example: needVerifyCode false and unboundSendSms true gives true.
                mOnSelectedListener.invoke(card, needVerifyCode || card.unboundSendSms.isTrue())
                dismissSafely()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemOffsets(lastItem = {
            it.bottom = Dimens.getBottomSpacing()
        })
        // The adapter shows the caller's list with the selection flags set in initParams.
        adapter.setNewData(mCardList)
    }

    /**
     * Confirm dismisses the dialog before reporting the item with false. Cancel reports nothing
     * and leaves the chooser open.
     */
    private fun showUseCardPrompt(item: CardEntity) {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.card_confirm_use_card_message)
            .setPositiveButtonRes(R.string.common_confirm) {
                dismissSafely()
                mOnSelectedListener.invoke(item, false)
            }
            .setNegativeButtonRes(R.string.common_cancel)
            .show()
    }

    companion object
}
