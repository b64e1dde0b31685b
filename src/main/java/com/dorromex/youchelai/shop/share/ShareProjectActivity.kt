/*
 * A screen for editing how a project is shared. It reads the project id, asks the view model to
 * load that project, and binds switches and the service choice to the view model's observable
 * shareData. The list adapter shows either the normal or the special price list depending on the
 * radio group, and it is also refreshed by priceListEvent. Saving takes two steps: btnSave
 * triggers validatePrices, completeEvent opens a confirmation dialog, and that dialog's confirm
 * button calls submitShare.
 */
package com.dorromex.youchelai.shop.share

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.shop.R
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.shop.databinding.ShopActivityShareProjectBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.shop.route.ShopFragmentFactory

class ShareProjectActivity : BaseDataBindingActivity<ShareProjectViewModel, ShopActivityShareProjectBinding>() {

    private val adapter = ShareProjectAdapter()

    companion object {}

    override fun getLayoutId() = R.layout.shop_activity_share_project

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        viewModel.setProjectId(ArgumentReader(this).getInt("id"))
    }

    override fun initListeners() {
        super.initListeners()
        // Loading is started from initListeners, so the retry buttons below reload by calling
        // initListeners again.
        viewModel.loadProjectData()
    }

    override fun initData() {
        super.initData()
        binding.statusLayout.setOnErrorLayoutButtonClick {
            initListeners()
        }

        binding.statusLayout.setOnEmptyLayoutButtonClick {
            initListeners()
        }

        // Switch changes write 1 or 0 straight into the current shareData without notifyChange. If
        // shareData is null, the change is dropped.
        binding.sharedSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.shareData.get()?.apply {
                shared = if (isChecked) 1 else 0
            }
        }

        binding.retailPriceSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.shareData.get()?.apply {
                shareRetailPrice = if (isChecked) 1 else 0
            }
        }

        binding.tvChooseServiceModel.onClick{
            viewModel.shareData.get()?.also {
                ShopFragmentFactory.selectServiceConfig(this, it.serviceConfig) { config ->
                    it.serviceConfig = config
                    // serviceType is taken from the first selected config. If none is selected, it
                    // keeps its old value. notifyChange is needed because the fields were changed
                    // in place rather than through set.
                    config.find { it.isSelected }?.let { entity -> it.serviceType = entity.serviceType }
                    viewModel.shareData.notifyChange()
                }
            }
        }

        // Checking rbNormal shows priceList and checking rbSpecial shows stylePriceList. Any other
        // id leaves the adapter data unchanged.
        binding.shareTypeGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbNormal) {
                adapter.setNewData(viewModel.priceList)
            } else if (checkedId == R.id.rbSpecial) {
                adapter.setNewData(viewModel.stylePriceList)
            }
        }

        // btnAllVehicle is the only item view handled. Other ids fall through the when without any
        // action.
        adapter.setOnItemActionListener { view, item, _ ->
            when (view.id) {
                R.id.btnAllVehicle -> {
                    ShopFragmentFactory.openSpecialVehicles(this, item.specialVehicles)
                }
            }
        }

        binding.btnSave.onClick{
            viewModel.validatePrices()
        }

    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.completeEvent) {
            showAdjustPriceDialog()
        }

        // This replaces the adapter data whichever radio button is checked.
        observe(viewModel.priceListEvent) {
            adapter.setNewData(it)
        }
    }

    /**
     * The dialog is shown only after validation reports completion. Cancel just closes it without
     * submitting.
     */
    private fun showAdjustPriceDialog() {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.shop_adjust_price_hint)
            .setPositiveButtonRes(R.string.common_confirm) {
                viewModel.submitShare()
            }
            .setNegativeButtonRes(R.string.common_cancel)
            .show()
    }
}
