/*
 * Holds the editable shop profile form as observable fields for data binding, fills them from the
 * repository, and writes them back into the shared ShopInfo object on save. validateForm starts a
 * callback chain: startUpload, then uploadShopImages, then uploadQualificationImages, then
 * saveShopInfo. Each step calls the next one from inside its upload callback, or directly when it
 * has nothing to upload. Both image lists keep an empty CaseImage as a trailing add slot; every
 * upload and save step skips entries with an empty url.
 */
package com.dorromex.youchelai.shop.basic

import android.graphics.Bitmap
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.extension.showSelectToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.vinaygaba.rubberstamp.RubberStamp
import com.vinaygaba.rubberstamp.RubberStampPosition
import com.vinaygaba.rubberstamp.StampConfig
import com.dorromex.youchelai.shop.repository.KanbanAdsRepository
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.youchelai.shop.entity.CaseImage
import com.dorromex.youchelai.shop.entity.ImageUrlPair
import com.dorromex.youchelai.shop.entity.ShopInfo

class ShopBasicInfoViewModel : BaseViewModel() {
    /**
     * Set by setLogo to whether the URL it received is non-empty. When true, startUpload sends the
     * current logo through the uploader before the shop images.
     */
    private var logoUploaded = false

    val shopInfo = ObservableField<ShopInfo>(ShopInfo())

    private val shopName = ObservableField("")
    private val acreage = ObservableField("")
    private val shopPhone = ObservableField("")

    private val longitude = ObservableField("")

    private val latitude = ObservableField("")

    private val address = ObservableField("")

    private val startTime = ObservableField("")
    private val endTime = ObservableField("")

    private val shopImages = ObservableArrayList<CaseImage>()
    private val qualificationImages = ObservableArrayList<CaseImage>()

    /**
     * Each list starts with just the empty add slot until loadShopInfo replaces its contents.
     */
    init {
        shopImages.add(CaseImage())
        qualificationImages.add(CaseImage())
    }

    fun getAcreage(): ObservableField<String> {
        return acreage
    }

    fun getAddress(): ObservableField<String> {
        return address
    }

    fun getQualificationImages(): ObservableArrayList<CaseImage> {
        return qualificationImages
    }
    fun getLatitude(): ObservableField<String> {
        return latitude
    }

    fun getLongitude(): ObservableField<String> {
        return longitude
    }

    fun getShopName(): ObservableField<String> {
        return shopName
    }

    fun getShopPhone(): ObservableField<String> {
        return shopPhone
    }

    fun getShopImages(): ObservableArrayList<CaseImage> {
        return shopImages
    }

    fun getEndTime(): ObservableField<String> {
        return endTime
    }

    fun getStartTime(): ObservableField<String> {
        return startTime
    }

    fun loadShopInfo() {
        KanbanAdsRepository.fetchShopInfo().onStart {
            showLoadingLayout()
        }.onSuccess {
            showContent()
            shopInfo.set(it)
            shopName.set(it.name)
            // The area is scaled by 100 and truncated to an Int before formatting, so 12.5 becomes
            // 1250 and 12.345 becomes 1234.
            acreage.set(PriceFormatter.format((it.acreage * 100).toInt()))
            shopPhone.set(it.shopPhone)
            longitude.set(it.longitude.toString())
            latitude.set(it.latitude.toString())
            address.set(it.address)
            // workTime is split at its first "-", so "09:00-18:00" gives "09:00" and "18:00".
            // Without a "-", both parts fall back to "", and validateForm then asks for the times.
            val startTime = it.workTime.substringBefore("-", "")
            val endTime = it.workTime.substringAfter("-", "")
            this.startTime.set(startTime)
            this.endTime.set(endTime)
            // Loaded images are already remote, so they are marked as not needing upload.
            val shopImages = it.images.map { image ->
                CaseImage(url = image, isNeedUpload = false)
            }
            this.shopImages.clear()
            this.shopImages.addAll(shopImages)
            // An add slot is appended only below 10 images: 3 images give 4 entries, while 10
            // images give 10.
            if (shopImages.size < 10) {
                this.shopImages.add(CaseImage())
            }
            // Qualification images keep both the normal and the watermarked URL, so a later save
            // sends both back unchanged.
            val qualificationImages = it.businessQualificationImages.map { images ->
                CaseImage(url = images.normal, watermarkUrl = images.watermark, isNeedUpload = false)
            }
            this.qualificationImages.clear()
            this.qualificationImages.addAll(qualificationImages)
            if (qualificationImages.size < 10) {
                this.qualificationImages.add(CaseImage())
            }
        }.onFailed { code, message ->
            showError(code, message)
        }.execute()?.let { addDisposable(it) }
    }

    fun saveShopInfo() {
        shopInfo.get()?.let {
            it.name = getShopName().get().toString()
            it.acreage = acreage.get()!!.toDouble()
            it.shopPhone = shopPhone.get().toString()
            it.longitude = longitude.get()!!.toDouble()
            it.latitude = latitude.get()!!.toDouble()
            // Rebuilt in the same "start-end" shape that loadShopInfo splits, e.g. "09:00" and
            // "18:00" give "09:00-18:00".
            it.workTime = "${startTime.get()}-${endTime.get()}"
            it.address = address.get().toString()
            // Empty add slots are dropped here, so only real URLs are saved.
            shopImages.filter { image ->
                image.url.isNotEmpty()
            }.let { images ->
                it.images = ArrayList(images.map { image ->
                    image.url
                })
            }
            qualificationImages.filter { image ->
                image.url.isNotEmpty()
            }.let { images ->
                it.businessQualificationImages = ArrayList(images.map { image ->
                    ImageUrlPair(
                        normal = image.url,
                        watermark = image.watermarkUrl
                    )
                })
            }
            // Loading is shown and dismissed around the request. Success shows a toast and leaves
            // the screen; failure only shows the message.
            KanbanAdsRepository.updateShopInfo(it).onStart {
                showLoading()
            }.onFinish {
                dismissLoading()
            }.onSuccess {
                showToast(R.string.common_save_success)
                back()
            }.onFailed { code, message ->
                showMessage(message)
            }.execute()?.let { disposable -> addDisposable(disposable) }
        }
    }

    fun setLogo(url: String) {
        shopInfo.get()?.logo = url
        // Mutating a property of the held object does not notify observers the way set() would, so
        // the change is signalled explicitly.
        shopInfo.notifyChange()
        logoUploaded = url.isNotEmpty()
    }

    /**
     * Only the failure callback dismisses the loading shown here. Success hands control to
     * onUploaded, which continues the chain.
     */
    fun uploadImages(images: List<String>, onUploaded: (ArrayList<String>) -> Unit) {
        showLoading()
        UploadImageTool.upload(UploadFileType.VEHICLE_TEMP, images, onUploaded) {
            dismissLoading()
            showMessage(it)
        }
    }

    fun startUpload() {
        // The logo goes through the uploader only when setLogo last received a non-empty URL that
        // is not uploaded yet. Otherwise the chain starts at the shop images.
        if (!logoUploaded) {
            uploadShopImages()
        } else {
            val url = shopInfo.get()?.logo.toString()
            uploadImages(listOf(url)) {
                setLogo(it.firstOrNull().toString())
                // setLogo has just set the flag to true again for the non-empty uploaded URL.
                // Clearing it stops a later startUpload from uploading the remote logo again.
                logoUploaded = false
                uploadShopImages()
            }
        }
    }

    fun uploadShopImages() {
        // Collects local paths that still need uploading, in list order.
        val shopImages = shopImages.filter { image ->
            image.url.isNotEmpty() && image.isNeedUpload
        }.map { image -> image.url }
        if (shopImages.isEmpty()) {
            uploadQualificationImages()
        } else {
            uploadImages(shopImages) { images ->
                images.forEach { url ->
                    this.shopImages.firstOrNull { it.isNeedUpload }?.also {
                        it.url = url
                        it.isNeedUpload = false
                    }
                }
                uploadQualificationImages()
            }
        }
    }

    fun uploadQualificationImages() {
        val images = qualificationImages.filter { image ->
            image.url.isNotEmpty() && image.isNeedUpload
        }.map { image -> image.url }

        // With no pending qualification images, watermarking is skipped and the form is saved
        // directly.
        if (images.isEmpty()) {
            saveShopInfo()
        } else {
            showLoading()
            // Any non-empty image without a watermark gets one generated synchronously here. This
            // includes remote images whose watermark was cleared, and a null result leaves the
            // image without a watermark.
            qualificationImages.forEachIndexed { index, image ->
                if (image.url.isNotEmpty() && image.watermarkUrl.isEmpty()) {
                    addWatermark(image.url)?.also {
                        qualificationImages[index].watermarkUrl = it
                    }
                }
            }

            // These are still local file paths at this point. That is why the same list can be
            // deleted after the upload replaces the entries' URLs.
            val watermarks = qualificationImages.filter { image ->
                image.watermarkUrl.isNotEmpty() && image.isUploadWatermark
            }.map { image -> image.watermarkUrl }

            // Watermarked copies go up first; the local files are then removed and the originals uploaded
            uploadImages(watermarks) {  urls ->
                urls.forEach { url ->
                    qualificationImages.firstOrNull { it.isUploadWatermark }?.also  {
                        it.watermarkUrl = url
                        it.isUploadWatermark = false
                    }
                }
                // Deletes the watermark files written to the album by addWatermark, now that their
                // uploaded URLs are stored.
                watermarks.forEach {
                    FileUtils.delete(it)
                }
                // Originals upload second and are matched back in order, like the watermarks. The
                // save runs only after both rounds.
                uploadImages(images) {  urls ->
                    urls.forEach { url ->
                        qualificationImages.firstOrNull { it.isNeedUpload }?.also {
                            it.url = url
                            it.isNeedUpload = false
                        }
                    }
                    saveShopInfo()
                }
            }
        }
    }

    fun addWatermark(url: String): String? {
        val imageSize = ImageUtils.getSize(url)
        val file = ImageUtils.getBitmap(url)
        val watermarkFile = ImageUtils.getBitmap(R.drawable.shop_watermark)
        // The stamp is resized to a quarter of the image width and keeps its aspect ratio. For a
        // 2000 px wide image, integer division gives 500 px; a 250x100 stamp gets scale 2.0 and
        // becomes 500x200.
        val scale = (imageSize[0] / 4).toFloat() / watermarkFile.width
        val watermark =
            ImageUtils.scale(watermarkFile, imageSize[0] / 4, (watermarkFile.height * scale).toInt())

        // TILE repeats the stamp across the whole base bitmap rather than placing it once.
        val bitmap = RubberStamp(AppUtil.context)
            .addStamp(
                StampConfig.Builder()
                    .setBaseBitmap(file)
                    .setStampBitmap(watermark)
                    .setPosition(RubberStampPosition.TILE)
                    .build()
            )

        val watermarkBitmap = ImageUtils.save2Album(
            bitmap, Bitmap.CompressFormat.JPEG
        )

        // Returns the saved file's absolute path, or null when save2Album returns null.
        return watermarkBitmap?.let {
            it.absolutePath
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. The upload
     * chain starts only when every check passes.
     */
    fun validateForm() {
        if (shopInfo.get()?.logo.isNullOrEmpty()) {
            showSelectToast(R.string.shop_logo)
            return
        }
        if (shopName.get().isNullOrEmpty()) {
            showInputToast(R.string.shop_name)
            return
        }
        if (shopInfo.get()?.shopTypeName.isNullOrEmpty()) {
            showSelectToast(R.string.shop_type)
            return
        }
        if (acreage.get().isNullOrEmpty()) {
            showInputToast(R.string.shop_acreage)
            return
        }
        if (acreage.get()?.toDouble() == 0.0) {
            showMessage("门店面积不能为0")
            return
        }

        if (shopPhone.get().isNullOrEmpty()) {
            showInputToast(R.string.shop_phone)
            return
        }
        // The phone must be exactly 11 characters long; the characters themselves are not checked.
        if (shopPhone.get()?.length != 11) {
            showMessage("请输入正确的门店电话")
            return
        }

        if (longitude.get().isNullOrEmpty()) {
            showInputToast(R.string.shop_longitude)
            return
        }
        if (latitude.get().isNullOrEmpty()) {
            showInputToast(R.string.shop_latitude)
            return
        }

        if (startTime.get().isNullOrEmpty()) {
            showInputToast("营业开始时间")
            return
        }
        if (endTime.get().isNullOrEmpty()) {
            showInputToast("营业结束时间")
            return
        }

        // fullArea is only ever read from shopInfo here; this form never edits it.
        if (shopInfo.get()?.fullArea.isNullOrEmpty()) {
            showSelectToast(R.string.shop_location)
            return
        }
        if (address.get().isNullOrEmpty()) {
            showInputToast(R.string.shop_detailed_address)
            return
        }

        startUpload()
    }

    companion object
}
