/*
 * Displays the shop's QR code images in a pager and saves the visible one to the photo album.
 * observeViewModel subscribes to QrCodeRepository, and bindPages turns each emitted pair into a
 * list of its non-empty strings that feeds imageAdapter. The save button reads the current page's
 * string from that same list. saveImage then decodes or loads it in the background, writes it as
 * JPEG and reports the resulting path in a toast.
 */
package com.dorromex.youchelai.shop

import com.dorromex.lib.extension.showLoading
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.lib.util.ImageUtil
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.ToastUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.runAsync
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dorromex.lib.lifecycle.observe

import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.youchelai.shop.databinding.ShopActivityQrCodeBinding as ShopQRCodeActivityBinding
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemImageviewBinding as ShopQRCodeItemBinding
import com.dorromex.youchelai.shop.repository.QrCodeRepository

class ShopQRCodeActivity :
        BaseDataBindingActivity<BaseViewModel, ShopQRCodeActivityBinding>() {

    private val imageAdapter = ImagePagerAdapter()

    override fun shouldSlideOutOnFinish() = true

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The pager height is set equal to the screen width.
        binding.viewPager.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ScreenUtils.getScreenWidth()
        }
    }

    override fun getLayoutId(): Int = R.layout.shop_activity_qr_code

    override fun initData() {
        super.initData()
        binding.btnSave.onClick{
            // With no pages, getOrNull yields null, which becomes an empty url that saveImage
            // ignores.
            val url = imageAdapter.data.getOrNull(binding.viewPager.currentItem).orEmpty()
            saveImage(url)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(QrCodeRepository.getQrCode()) {
            bindPages(it)
        }
    }

    /**
     * Each emission replaces the adapter data and reattaches the tab layout to the pager.
     */
    private fun bindPages(pair: Pair<String, String>) {
        val images = mutableListOf<String>()

        if (pair.first.isNotEmpty()) {
            images.add(pair.first)
        }
        if (pair.second.isNotEmpty()) {
            images.add(pair.second)
        }

        // Tabs show only when there are exactly two images; INVISIBLE keeps their space in the
        // layout while hidden.
        binding.tabLayout.visibility = if (images.size == 2) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        binding.viewPager.adapter = imageAdapter
        imageAdapter.setNewData(images)

        // 关联tabLayout和viewpager
        ViewPagerHelper.attach(
                binding.viewPager,
                binding.tabLayout
        )
    }

    fun saveImage(url: String) {
        if (url.isEmpty()) {
            return
        }
        // The decode and save run inside runAsync; the loading indicator is tied to the
        // subscription's Disposable, and the result or error goes to onSaveSuccess or onSaveError.
        runAsync {
            loadImageFile(url)
        }.doOnSubscribe {
            showLoading(it)
        }.onSuccess {
            onSaveSuccess(it)
        }.onFailure {
            onSaveError(it)
        }
    }

    private fun loadImageFile(url: String): String {
        // A data:image URI is decoded from the Base64 text after its last comma; any other string
        // is loaded as an image URL.
        val bitmap = if (url.startsWith("data:image")) {
            ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(url.substringAfterLast(",")))
        } else {
            ImageUtil.loadBitmap(url)
        }
        // A failed album save produces an empty path instead of null.
        return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)?.absolutePath.orEmpty()
    }

    private fun showLoading(it: Disposable) {
        showLoading(it, this)
    }

    private fun onSaveSuccess(path: String) {
        // An empty path gets the failure toast even though no exception was thrown.
        if (path.isEmpty()) {
            ToastUtil.show("保存失败")
        } else {
            ToastUtil.show("二维码已保存至$path")
        }
    }

    private fun onSaveError(throwable: Throwable) {
        Logger.log(throwable)
        ToastUtil.show("保存失败:${throwable.message}")
    }

    class ImagePagerAdapter :
            BaseDataBindingAdapter<String, ShopQRCodeItemBinding>(R.layout.shop_recycle_item_imageview) {
        override fun convert(helper: DataBindingViewHolder<ShopQRCodeItemBinding>, item: String) {
            super.convert(helper, item)
            helper.binding.imageView.loadImage(item)
        }
    }
}
