/*
 * Screen that loads warranty card configs through its view model and shows them in a list, with
 * the status layout covering the loading, empty and error states. observeViewModel feeds each
 * posted list into the adapter. The retry buttons on both the error and the empty layout rerun
 * initListeners, which asks the view model to load again.
 */
package com.dorromex.youchelai.customer.choose

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.lifecycle.post
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.customer.databinding.CustomerActivityChooseWarrantyCardBinding
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.customer.R
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.customer.event.CustomerEvent

/**
 * Lists warranty card configs. Tapping one returns it through CustomerEvent.selectedWarrantyCardEvent and closes the
 * screen.
 */
class ChooseWarrantyCardActivity : BaseDataBindingActivity<ChooseWarrantyCardViewModel, CustomerActivityChooseWarrantyCardBinding>() {
    private val warrantyAdapter = ChooseWarrantyAdapter()

    override fun getLayoutId(): Int = R.layout.customer_activity_choose_warranty_card

    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)

        binding.rvWarrantyCard.apply {
            layoutManager = LinearLayoutManager(this@ChooseWarrantyCardActivity)
            // The first card gets the list top spacing above it and every later card the item
            // spacing, so the list opens with its own top gap.
            addItemOffsets(
                firstItem = { it.top = Dimens.listTopSpacing() },
                otherItems = { it.top = Dimens.itemSpacing() }
            )
            adapter = warrantyAdapter
        }
    }

    override fun initData() {
        super.initData()

        binding.statusLayout.setOnErrorLayoutButtonClick {
            // Retrying goes through initListeners, so it reruns the same load call, including
            // super.initListeners().
            initListeners()
        }
        binding.statusLayout.setOnEmptyLayoutButtonClick {
            initListeners()
        }

        warrantyAdapter.setOnItemClickBound { item, _ ->
            CustomerEvent.selectedWarrantyCardEvent.post(item)
            // The screen closes right after posting, so the chosen card reaches the caller through
            // the event.
            finish()
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.loadWarrantyCards()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(this, viewModel.warrantyCards) {
            warrantyAdapter.setNewData(it)
        }
    }
}
