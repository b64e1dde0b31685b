/*
 * Screen where the user writes quality opinions for an order and submits them. Launch arguments
 * are copied into the view model, which fetches a list of adjectives shown in recyclerAdjective.
 * Tapping an adjective writes it as the message of the selected row in the opinion list. The add
 * button and each row's delete action cap the rows at ten, and deletion is disabled when only one
 * row is left. Confirming hands a copy of the rows to the view model, whose submitEvent sets
 * RESULT_OK and closes the screen.
 */
package com.dorromex.youchelai.order.quality

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderActivityQualityOpinionBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.order.entity.OpinionItem
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.order.route.OrderRouter

class QualityOpinionActivity : BaseDataBindingActivity<QualityOpinionViewModel, OrderActivityQualityOpinionBinding>() {

    private val adjectiveAdapter = OpinionAdapter()

    /**
     * Holds the editable opinion rows; it starts with one empty OpinionItem added in initViews.
     */
    private val opinionAdapter = OpinionContentAdapter(this)

    /**
     * Kept as a field so the add handler can scroll the newest row into view.
     */
    private val layoutManager = LinearLayoutManager(this)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.rvQuality.run {
            layoutManager = this@QualityOpinionActivity.layoutManager
            adapter = opinionAdapter
        }
        opinionAdapter.addData(OpinionItem())

        mBinding.recyclerAdjective.run {
            layoutManager = LinearLayoutManager(this@QualityOpinionActivity)
            adapter = adjectiveAdapter
            addItemOffsets(item = { it.bottom = Dimens.itemSpacing() })
        }

        // The recommend link shows only for a non-shared order that has a plate number. It reads
        // values set in initParams, so those must be filled before this line runs.
        mBinding.tvRecommend.isVisible = !(viewModel.shareOrder || viewModel.plateNo.isEmpty())
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        viewModel.orderId = reader.getString("order_id")
        viewModel.type = reader.getInt("type")
        viewModel.plateNo = reader.getString("plate_no")
        viewModel.shareOrder = reader.getBoolean("is_share_order")
    }

    override fun initListeners() {
        super.initListeners()

        // Starts the adjective fetch; the results arrive through adjectiveData, which is observed
        // in observeViewModel.
        viewModel.submitOpinions()
    }

    override fun getLayoutId() = R.layout.order_activity_quality_opinion

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        mBinding.btnConfirmQuality.onClick {
            // Passes a new list holding the same item objects, so rows added or removed afterwards
            // don't change the list the view model uploads from.
            viewModel.loadOpinions(ArrayList(opinionAdapter.data))
        }

        mBinding.tvRecommend.onClick {
            OrderRouter
                .recommendOrder(viewModel.plateNo, viewModel.orderId)
                ?.navigate(this)
        }

        adjectiveAdapter.setOnItemClickBound { item, _ ->
            opinionAdapter.data[opinionAdapter.getSelectedPosition()].message = item
            opinionAdapter.notifyItemChanged(opinionAdapter.getSelectedPosition(), 1)
        }

        mBinding.flAdd.setOnClickListener {
            // at most 10 opinions
            if (opinionAdapter.data.size >= 10) {
                return@setOnClickListener
            }
            opinionAdapter.addData(OpinionItem())
            // Deletion is enabled only while more than one row exists, and every row is refreshed
            // so each picks up that flag.
            opinionAdapter.setDeleteEnabled(opinionAdapter.data.size > 1)
            opinionAdapter.data.indices.forEach { position ->
                opinionAdapter.notifyItemChanged(position, 1)
            }
            // Offset 0 places the new last row at the top edge of the list.
            layoutManager.scrollToPositionWithOffset(opinionAdapter.data.lastIndex, 0)
            // Hidden exactly at the cap; for example, going from 9 rows to 10 hides it.
            mBinding.flAdd.isGone = opinionAdapter.data.size >= 10
        }

        // Rows with text ask for confirmation before removal, while empty rows are removed at
        // once.
        opinionAdapter.setOnDeleteClickListener { position, entity ->
            if (entity.message.isNotEmpty()) {
                PromptDialog.Builder(this@QualityOpinionActivity)
                    .setTitleRes(R.string.common_prompt)
                    .setMessageRes(R.string.order_quality_is_delete)
                    .setPositiveButtonRes(R.string.order_yes) {
                        opinionAdapter.remove(position)
                        updateAddButtonVisibility()
                    }
                    .setNegativeButtonRes(R.string.order_no)
                    .show()
            } else {
                opinionAdapter.remove(position)
            }
            // Runs right after the click even while the dialog is still open; the confirm button
            // calls it again after the removal.
            updateAddButtonVisibility()
        }
    }

    /**
     * Called after removals. With one row left, that row's delete action is turned off and row 0
     * is redrawn; the add button shows again whenever there are fewer than 10 rows.
     */
    fun updateAddButtonVisibility() {
        if (opinionAdapter.data.size == 1) {
            opinionAdapter.setDeleteEnabled(false)
            opinionAdapter.notifyItemChanged(0, 1)
        }
        mBinding.flAdd.isGone = opinionAdapter.data.size >= 10
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.adjectiveData) {
            adjectiveAdapter.setNewData(it)
        }

        observe(viewModel.submitEvent) {
            // Tells the launching screen that the opinions were submitted, then closes.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
