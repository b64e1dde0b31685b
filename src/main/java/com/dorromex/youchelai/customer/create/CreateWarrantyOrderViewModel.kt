/*
 * Holds the warranty-order form as observable fields bound to a view, checks the fields, uploads
 * any attachment that has no URL yet, then builds a WarrantyOrderRequest and sends it through
 * CustomerApi. submit() runs checkForm() and posts a callback on uploadEvent; whoever handles that
 * event calls it back with an Int. The callback either uploads pending files first, with
 * submitOrder running from the upload success block, or calls submitOrder directly. Setting
 * customer also fills the phone, name and plate dropdown fields, and the receiver fields start
 * from the current user's shop info.
 */
package com.dorromex.youchelai.customer.create

import androidx.databinding.ObservableArrayList
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.entity.FileEntity
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.WarrantyCardConfigListEntity
import com.dorromex.youchelai.customer.entity.WarrantyCardServiceEntity
import com.dorromex.youchelai.customer.entity.AppendixEntity
import com.dorromex.youchelai.customer.entity.CustomerEventEntity
import com.dorromex.youchelai.customer.entity.WarrantyOrderRequest
import com.dorromex.youchelai.customer.entity.WarrantyOrderRequest.ContactInfo
import com.dorromex.youchelai.customer.entity.WarrantyOrderRequest.ContractorInfo
import com.dorromex.youchelai.customer.event.CustomerEvent
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.lib.util.ValidationUtils
import com.dorromex.youchelai.customer.api.CustomerApi
import com.dorromex.lib.route.ServiceLocator

class CreateWarrantyOrderViewModel : BaseViewModel() {
    val warrantyCard = ObservableField<WarrantyCardConfigListEntity>()

    // 有效期
    val effectiveDate = ObservableLong(0)
    /**
     * Built with effectiveDate as a dependency, so bound views are notified when the timestamp
     * changes; 0 means no date chosen and gives an empty string, a value checkForm also rejects.
     */
    val effectiveDateText = object : ObservableField<String>(effectiveDate) {
        override fun get(): String {
            return if (effectiveDate.get() != 0L) {
                DateFormatter.format(effectiveDate.get(), "yyyy年MM月dd日")
            } else {
                ""
            }
        }
    }

    // 客户信息
    val customer = object : ObservableField<CustomerEventEntity>() {
        // Picking a customer overwrites the typed phone and name and replaces the whole plate
        // dropdown; null vehicles leave the dropdown empty.
        override fun set(value: CustomerEventEntity) {
            super.set(value)
            customerPhone.set(value.phone)
            customerName.set(value.name)
            vehicleNos.clear()
            vehicleNos.addAll(value.vehicles ?: emptyList())
        }
    }

    // 车牌号下拉
    val vehicleNos = ObservableArrayList<String>()

    // 客户电话
    val customerPhone = ObservableField("")

    // 客户姓名
    val customerName = ObservableField("")

    // 车牌号
    val plateNo = ObservableField("")

    // 车型
    val vehicleModel = ObservableField("")

    // 车架号
    val vin = ObservableField("")

    // 施工方
    val contractorName = ObservableField("")

    // 施工方地址
    val contractorAddress = ObservableField("")

    // 施工方电话
    val contractorPhone = ObservableField("")

    // 接单方
    val receiverName = ObservableField(UserManager.getUser()?.shopInfo?.shopName)

    // 接单方地址
    val receiverAddress = ObservableField(UserManager.getUser()?.shopInfo?.address)

    // 接单方电话
    val receiverPhone = ObservableField(UserManager.getUser()?.shopInfo?.phone)

    // 施工备注
    val contractorNote = ObservableField("")

    // 质保服务
    val warrantyServices = ObservableArrayList<WarrantyCardServiceEntity>()

    val files = ObservableArrayList<FileEntity>()

    val remarks = ObservableField("")

    /**
     * The posted callback takes an Int, which submit forwards unchanged into request.addCustomer.
     */
    val uploadEvent: LiveEvent<(Int) -> Unit> = EventChannelFactory.create()

    // 提交
    fun submit() {
        // Stops at the first failed check, which has already shown its message.
        if (!checkForm()) return

        uploadEvent.post {
            // If any attachment still lacks a URL, the files are uploaded first and submitOrder
            // runs only after the upload succeeds.
            if (files.any { it.url.isEmpty() }) {
                uploadFiles(it)
            } else {
                submitOrder(it)
            }
        }
    }

    fun loadVehicle() {
        // Lookup runs only for a valid plate; on success the model and VIN fields are overwritten,
        // and the request is tied to the view model's disposables; if no vehicle service is
        // registered, nothing happens.
        if (ValidationUtils.isPlateNo("${plateNo.get()}")) {
            ServiceLocator.getService(IVehicleService::class.java)
                ?.getTopVehicleInfo(plateNo.get().toString())
                ?.onSuccess {
                    vehicleModel.set(it.topVehicleInfo.modelName)
                    vin.set(it.topVehicleInfo.vin)
                }
                ?.execute()
                ?.let { addDisposable(it) }
        }
    }

    // 提交
    private fun submitOrder(uploadCount: Int) {
        val request = WarrantyOrderRequest()
        request.addCustomer = uploadCount
        request.cardInfo = WarrantyOrderRequest.CardInfo(
            "${warrantyCard.get()?.name}",
            effectiveDate.get() / 1000
        )
        // checkForm has already required all three receiver fields to be non-empty.
        val receiverInfo = ContactInfo(
            name = "${receiverName.get()}",
            address = "${receiverAddress.get()}",
            phone = "${receiverPhone.get()}"
        )
        val contractorInfo = ContactInfo(
            name = "${contractorName.get()}",
            address = "${contractorAddress.get()}",
            phone = "${contractorPhone.get()}"
        )
        val notes = ArrayList<String>()
        // The note goes in only when non-empty, so an empty note sends an empty list.
        if (!contractorNote.get().isNullOrEmpty()) {
            notes.add("${contractorNote.get()}")
        }
        request.contractorInfo = ContractorInfo(
            receiver = receiverInfo,
            contractor = contractorInfo,
            notes = notes
        )

        request.customerInfo = WarrantyOrderRequest.CustomerInfo(
            "${customerName.get()}",
            "${customerPhone.get()}",
            "${plateNo.get()}",
            "${vehicleModel.get()}",
            "${vin.get()}"
        )

        // A plain copy is sent rather than the observable list bound to the screen.
        val services = ArrayList<WarrantyCardServiceEntity>()
        services.addAll(warrantyServices)
        request.warrantyInfo = services
        request.desc = "${warrantyCard.get()?.desc}"
        request.remarks = "${remarks.get()}"
        val appendix = ArrayList<AppendixEntity>()
        // After a successful upload every file has its URL, so each becomes one appendix entry.
        files.forEach {
            appendix.add(AppendixEntity(type = it.type, url = it.url, quality_name = it.name, size = it.size))
        }
        request.appendix = appendix
        CustomerApi.createWarrantyOrder(request)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // The refresh event lets the warranty card list reload before this screen closes;
                // a failure only shows the message and keeps the form open.
                CustomerEvent.refreshWarrantyCardListEvent.post(Unit)
                finish()
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()
            .let { addDisposable(it) }
    }

    // 上传附件
    private fun uploadFiles(uploadCount: Int) {
        // This local list shadows the field and holds only the files not yet uploaded.
        val files = ArrayList<FileEntity>()
        this.files.forEach {
            if (it.url.isEmpty()) {
                files.add(it)
            }
        }

        // Loading is dismissed here only on failure; on success it stays up until submitOrder's
        // request finishes.
        showLoading()
        // Each returned URL is written into the next file still lacking one, so URLs land in the
        // same order the paths were sent.
        UploadImageTool.upload(
            UploadFileType.VEHICLE_TEMP,
            files.map { it.path },
            successBlock = {
                it.forEach { url ->
                    this.files.find { file -> file.url.isEmpty() }?.let { file ->
                        file.url = url
                    }
                }
                submitOrder(uploadCount)
            },
            failBlock = {
                showMessage(it)
                dismissLoading()
            })
    }

    // 检测表单数据
    private fun checkForm(): Boolean {
        // Checks run top to bottom and only the first missing or bad field is reported.
        if (warrantyCard.get() == null) {
            showToast(R.string.customer_warranty_card)
            return false
        }

        if (effectiveDate.get() == 0L) {
            showToast(R.string.customer_effective_date)
            return false
        }

        if (customerPhone.get().isNullOrEmpty()) {
            showToast(R.string.customer_phone)
            return false
        }
        // Only the length is checked, e.g. a 10-character number fails and any 11 characters pass.
        if (customerPhone.get()?.length != 11) {
            showMessage("请输入正确的客户手机号")
            return false
        }

        if (customerName.get().isNullOrEmpty()) {
            showToast(R.string.customer_name)
            return false
        }

        if (plateNo.get().isNullOrEmpty()) {
            showToast(R.string.customer_plate_no)
            return false
        }
        // An invalid plate fails with a message.
        if (!ValidationUtils.isPlateNo("${plateNo.get()}")) {
            showMessage("请输入正确的车牌号")
            return false
        }

        // The contractor phone is optional and is length-checked only when filled in.
        if (!contractorPhone.get().isNullOrEmpty() && contractorPhone.get()?.length != 11) {
            showMessage("请输入正确的施工方电话")
            return false
        }

        if (receiverName.get().isNullOrEmpty()) {
            showToast(R.string.customer_receiver)
            return false
        }

        if (receiverAddress.get().isNullOrEmpty()) {
            showToast(R.string.customer_receiver_ads)
            return false
        }

        if (receiverPhone.get().isNullOrEmpty()) {
            showToast(R.string.customer_receiver_phone)
            return false
        }
        if (receiverPhone.get()?.length != 11) {
            showMessage("请输入正确的接单方电话")
            return false
        }

        // At least one warranty service must be added.
        if (warrantyServices.isEmpty()) {
            showToast(R.string.customer_warranty_info)
            return false
        }

        return true
    }
}
