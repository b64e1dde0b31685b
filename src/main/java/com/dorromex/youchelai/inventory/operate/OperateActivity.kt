/*
 * Drives one inventory operation screen (stock in, stock out or stock check) that is configured
 * from launch extras and backed by OperateViewModel. initParams copies the "type" and
 * "inventory_list" extras into the view model. setupView picks titles and labels from that type,
 * and the complete button hands the picked photo paths to completeOperation. The view model
 * answers through two events. A completion event closes the screen, first opening the detail page
 * for a check. An error event turns product error codes into a billing product dialog built from
 * the matching scan result.
 */
package com.dorromex.youchelai.inventory.operate

import android.os.Bundle
import com.dorromex.lib.lifecycle.post
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.constant.BillingErrorCode
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.ChooseImageAdapter
import com.dorromex.youchelai.inventory.R
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.entity.InventoryEntity
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.inventory.databinding.InventoryActivityInventoryOperateBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.inventory.entity.ResponseError as ApiError
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.inventory.event.InventoryEvent
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.inventory.route.InventoryRouter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator

class OperateActivity : BaseDataBindingActivity<OperateViewModel, InventoryActivityInventoryOperateBinding>() {

    /**
     * Image picker adapter for the photo grid. setupView caps it at the view model's
     * maxPhotoCount, and its data is read only when the complete button is pressed.
     */
    private val photoAdapter = ChooseImageAdapter(this, MediaType.MEDIA_IMAGE)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        setupView()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        ArgumentReader(this).run {
            // The type extra is optional; without it processType keeps the view model's default
            // value.
            this.getExtra<InventoryProcessEnum>("type")?.let {
                viewModel.processType.set(it)
            }
            // The list extra is required: if it is missing, the non-null assertion throws here.
            viewModel.inventoryList = this.getListExtra<InventoryEntity>("inventory_list")!!
        }
    }

    override fun getLayoutId() = R.layout.inventory_activity_inventory_operate

    override fun initData() {
        super.initData()

        binding.btnComplete.onClick {
            // Slots with an empty availablePath are dropped, so only picked images reach the view
            // model. The same list is stored in photoPaths and passed as the upload source, and
            // completeOperation relies on both holding the same entries.
            viewModel.photoPaths = photoAdapter.data
                .filter { it.availablePath.isNotEmpty() }
                .map { image -> image.availablePath } as ArrayList<String>
            viewModel.completeOperation(viewModel.photoPaths)
        }
        binding.tvChoose.onClick {
            // The chosen reason is written only into tvChoose's text here; the dialog's other two
            // callback arguments are ignored.
            val reasonList = ResourcesUtil.getStringArray2(R.array.inventory_out_reason).toList() as ArrayList<String>
            BottomChooseDialog.Builder(this)
                .setTitleRes(R.string.inventory_outbound_reason)
                .setOptions(reasonList)
                .setConfirmAction { _, _, item ->
                    binding.tvChoose.setText(item)
                }
                .build()
        }
    }

    override fun getBackgroundColor() = getColor(R.color.common_gray_F2)

    override fun observeViewModel() {
        super.observeViewModel()

        LiveDataObserver.observe(this, InventoryEvent.completeEvent) {
            // A finished check opens the detail page for the returned inventorySn when the router
            // yields a destination, then closes. In and out operations instead post
            // refreshInventory and then close.
            if (this.viewModel.processType.get() == InventoryProcessEnum.CHECK) {
                InventoryRouter.toInventoryDetail(it.inventorySn)?.let {
                    it.navigation(this@OperateActivity)
                }
                finish()
            } else {
                InventoryEvent.refreshInventory.post(Unit)
                finish()
            }
        }

        LiveDataObserver.observe(this, viewModel.errorEvent) {
            showBillingError(it)
        }
    }

    private fun showBillingError(error: ApiError) {
        // Only the shortage, deleted and off-shelf product codes are handled; any other error code
        // shows nothing on this screen.
        when {
            error.code == BillingErrorCode.PRODUCT_SHORTAGE.code -> {
                showScanErrorDialog(error, ResourcesUtil.getString2(R.string.inventory_commodity_shortage))
            }

            error.code == BillingErrorCode.PRODUCE_DELETED.code -> {
                showScanErrorDialog(error, ResourcesUtil.getString2(R.string.inventory_commodity_deleted))
            }

            error.code == BillingErrorCode.PRODUCT_OFF_SHELF.code -> {
                showScanErrorDialog(error, ResourcesUtil.getString2(R.string.inventory_commodity_off_shelf))
            }
        }
    }

    fun showScanErrorDialog(error: ApiError, message: String) {
        // The error message carries the product id as text and is compared with each scan result's
        // id. completeOperation rebuilds scanResults before every submit, so the lookup sees the
        // list that was sent. If nothing matches, the assertion throws.
        val commodity = viewModel.scanResults.find {
            error.message == it.id.toString()
        }!!

        // Copies the failing product's icon, id, name and quantity into the entity that the
        // billing dialog takes.
        val billingItemEntity = BillingItemProductEntity()
        billingItemEntity.icon = commodity.icon
        billingItemEntity.id = commodity.id
        billingItemEntity.name = commodity.commodity
        billingItemEntity.num = commodity.num
        // If no IBillingService service is registered, no dialog appears. The trailing action closes
        // this screen.
        ServiceLocator.getService(IBillingService::class.java)?.showProductErrorDialog(
            this,
            billingItemEntity,
            message,
            false,
        ) {
            finish()
        }
    }

    fun setupView() {
        // Type 1 uses the warehousing strings, 2 the outbound strings and 3 the check strings.
        // Each type routes the more button to the record list, passing its own type as the second
        // argument. Only types 1 and 2 relabel the reason field.
        when (viewModel.processType.get()?.type) {
            1 -> {
                binding.run {
                    titleBar.setTitleText(R.string.inventory_warehousing_list)
                    tvReasonLabel.setText(ResourcesUtil.getString2(R.string.inventory_commodity_source))
                    btnComplete.setText(ResourcesUtil.getString2(R.string.inventory_complete_storage))
                    ibMore.onClick {
                        InventoryRouter.toInventoryRecordList(0, 1).navigation(this@OperateActivity)
                    }
                }
            }

            2 -> {
                binding.run {
                    titleBar.setTitleText(R.string.inventory_outbound_order)
                    tvReasonLabel.setText(ResourcesUtil.getString2(R.string.inventory_outbound_reason))
                    btnComplete.setText(ResourcesUtil.getString2(R.string.inventory_complete_outbound))
                    ibMore.onClick {
                        InventoryRouter.toInventoryRecordList(0, 2).navigation(this@OperateActivity)
                    }
                }
            }

            3 -> {
                binding.run {
                    titleBar.setTitleText(R.string.inventory_check_order_list)
                    btnComplete.setText(ResourcesUtil.getString2(R.string.inventory_complete_check))
                    ibMore.onClick {
                        InventoryRouter.toInventoryRecordList(0, 3).navigation(this@OperateActivity)
                    }
                }
            }
        }

        binding.recyclerPhoto.run {
            // Shows four photos per row, and each cell gets a right offset of the shared item
            // spacing.
            layoutManager = GridLayoutManager(this@OperateActivity, 4)
            adapter = photoAdapter
        }
        binding.recyclerPhoto.addItemOffsets(item = {
            it.right = Dimens.itemSpacing()
        })
        // The grid limit comes from maxPhotoCount, which is 4 unless the view model changes it.
        photoAdapter.resetData(viewModel.maxPhotoCount, Dimens.gridMargin(), false)
    }

    companion object
}
