/*
 * Lets a merchant edit a cabinet's advertising config: a QR code image, one video and up to six
 * images shown in a horizontal, snapping list. Each picker or delete action changes the object
 * held in viewModel.config and then calls notifyChange so the bound views refresh. Picked images
 * are appended to viewModel.imageList, which the adapter shows. The "source" extra sets the mode.
 * In mode 1 the config arrives with the launch extras and the advertise title is shown. Any other
 * mode loads the main config through reloadData. The save button hands the work to viewModel.save.
 */
package com.dorromex.youchelai.home.merchant

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorromex.lib.extension.clickViewsWithTrigger
import com.dorromex.lib.extension.clickWithTrigger
import com.dorromex.lib.route.ActivityRouteProvider
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.imageviewer.ImageViewer
import com.dorromex.youchelai.common.route.CommonRoute
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.HomeConstants
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.CabinetMainConfigEntity
import databinding.HomeActivityCabinetAdvertiseConfigBinding
import decoration.itemDecoration

class CabinetAdvertiseConfigActivity :
    BaseDataBindingActivity<CabinetAdvertiseConfigViewModel, HomeActivityCabinetAdvertiseConfigBinding>() {
    /**
     * It is bound to imageRv in initView and given viewModel.imageList as its data.
     */
    private val adapter = CabinetImageAdvertiseAdapter()

    override fun getLayoutId() = R.layout.home_activity_cabinet_advertise_config

    override fun getPageId() = HomeConstants.CABINET_ADVERTISE_CONFIG

    override fun initListener() {
        super.initListener()

        binding.loadingView.setOnErrorLayoutButtonClick {
            reloadData()
        }

        // Both views open the picker limited to one image. The first picked path is stored as
        // config.qrCode.
        clickViewsWithTrigger(binding.flChooseQrCode, binding.ivQrCode) {
            CommonRoute.navIPickPhoto(MediaType.MEDIA_IMAGE, this, 1) {
                viewModel.config.get()?.apply {
                    this.qrCode = it.firstOrNull()?.availablePath.toString()
                }
                // Changing a property of the object inside the observable field does not notify by
                // itself, so bindings are refreshed here.
                viewModel.config.notifyChange()
            }
        }

        binding.includeAdvertise.includeAddVideo.root.clickWithTrigger {
            CommonRoute.navIPickPhoto(MediaType.MEDIA_VIDEO, this, 1) {
                viewModel.config.get()?.apply {
                    this.videoUrl = it.firstOrNull()?.availablePath.toString()
                }
                viewModel.config.notifyChange()
            }
        }

        // Shows the current video URL in the viewer as a one-item list.
        binding.includeAdvertise.ivVideo.clickWithTrigger {
            ImageViewer.show(this, it, listOf(viewModel.config.get()?.videoUrl.toString()))
        }

        // Clearing videoUrl to an empty string removes the video from the config.
        binding.includeAdvertise.ibDelete.clickWithTrigger {
            viewModel.config.get()?.apply {
                this.videoUrl = ""
            }
            viewModel.config.notifyChange()
        }

        clickViewsWithTrigger(
            binding.includeAdvertise.includeAddImages.root,
            binding.includeAdvertise.btnAddAds
        ) {
            // The picker limit is whatever is left of six, so with 2 images held, up to 4 more can
            // be picked.
            CommonRoute.navIPickPhoto(
                MediaType.MEDIA_IMAGE,
                this,
                6 - viewModel.imageList.size
            ) {
                val imageList = it.map { image ->
                    CabinetImageAdvertiseAdapter.ImageWrapperEntity(image.availablePath, true)
                }
                // The last index is read before the append. With 3 items it is 2, and only that
                // old last item is told to redraw.
                val lastIndex = viewModel.imageList.lastIndex
                viewModel.imageList.addAll(imageList)
                adapter.notifyItemChanged(lastIndex)
                // If nothing was picked, firstOrNull is null and is not found, so the index is -1
                // and no scroll happens.
                val selectedPosition = viewModel.imageList.indexOf(imageList.firstOrNull())
                if (selectedPosition == -1) {
                    return@navIPickPhoto
                }
                // Scrolls the list to the first newly added image.
                binding.includeAdvertise.imageRv.smoothScrollToPosition(selectedPosition)
            }
        }

        binding.btnSave.clickWithTrigger {
            viewModel.save()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val extras = ActivityRouteProvider(this)

        // The mode decides whether the config is read from the extras here or loaded later in
        // reloadData.
        viewModel.mode.set(extras.getIntExtra("source"))

        if (viewModel.mode.get() == 1) {
            // If the extra is absent, the view model's config is left unchanged.
            extras.get<CabinetMainConfigEntity>("cabinet_advertise_config")?.also {
                viewModel.setConfig(it)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        StatusBarUtil.setLightStatusBar(this, R.color.common_black_1F)

        // Mode 1 shows the advertise title. Any other mode shows the main title.
        binding.toolbar.setTitleText(if (viewModel.mode.get() == 1) {
            R.string.home_cabinet_advertise
        } else {
            R.string.home_cabinet_main
        })

        binding.includeAdvertise.imageRv.apply {
            layoutManager = LinearLayoutManager(this@CabinetAdvertiseConfigActivity, LinearLayoutManager.HORIZONTAL, false)
            // After a fling, the snap helper settles so that one image is centred.
            LinearSnapHelper().attachToRecyclerView(this)
            this@CabinetAdvertiseConfigActivity.adapter.bindToRecyclerView(this)
            // Adds a left margin before each image.
            itemDecoration {
                it.left = Dimens.MARGIN_MEDIUM
            }
        }

        adapter.setNewData(viewModel.imageList)
    }

    override fun reloadData() {
        super.reloadData()
        // In mode 1 the config comes with the launch extras, so nothing is loaded
        if (viewModel.mode.get() == 1) {
            return
        }
        viewModel.loadCabinetMainConfig()
    }

    companion object
}
