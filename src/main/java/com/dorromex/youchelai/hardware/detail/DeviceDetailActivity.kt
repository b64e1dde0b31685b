/*
 * Shows one device's detail page. The route arguments give the device type and serial number, the
 * view model loads the detail, and the detail rows are listed as label and value pairs, with a QR
 * icon on the serial-number row. Key cabinets also get a box grid, rebuilt each time the box list
 * changes, and an urgent-open button guarded by a permission check. Tapping the QR icon builds a
 * QR image in the background, saves it to the cache and previews it.
 */
package com.dorromex.youchelai.hardware.detail

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.runAsync
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.toText
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.cabinet.CabinetBoxAdapter
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.UriUtils
import com.dorromex.lib.util.QrCodeUtils
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.hardware.databinding.HardwareActivityDeviceDetailBinding as ActivityDeviceDetailBinding
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemDeviceDetailBinding as RecycleItemDeviceDetailBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.extension.showLoading
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.tool.CabinetManager
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import androidx.core.view.isVisible
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import java.io.File

/**
 * Screen for one device; the view model supplies the detail rows, the device type, the cabinet
 * boxes and the operate flag.
 */
class DeviceDetailActivity :
  BaseDataBindingActivity<DeviceDetailViewModel, ActivityDeviceDetailBinding>() {

  /**
   * One adapter for the detail rows, created with the activity and bound to the list in initViews.
   */
  private val adapter = DeviceDetailAdapter()

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)

    binding.rvItems.layoutManager = LinearLayoutManager(this)
    adapter.bindToRecyclerView(binding.rvItems)
    adapter.setNewData(viewModel.items)

    // The cabinet's location, boxes and urgent opening show only on a key cabinet's page.
    val cabinet = viewModel.type.get() == HardwareTypeEnum.CABINET
    // These lines read viewModel.type once, so a type set after this runs leaves the cabinet views
    // with their first visibility.
    binding.cabinetInfo.root.isVisible = cabinet
    binding.cabinetView.root.isVisible = cabinet
    binding.btnUrgentOpenCabinet.isVisible = cabinet
    // canOperate is copied once here, so a later change in the view model does not reach the
    // cabinet panel.
    binding.cabinetView.canOperate = viewModel.canOperate.get()

    // Tapping the logo previews the logo of the loaded cabinet's location.
    binding.cabinetInfo.ivCabinetLogo.onClick{
      FilePreviewer.previewImage(this, it, viewModel.detail.get()?.location?.logo.toString())
    }
  }

  override fun initParams(savedInstanceState: Bundle?) {
    super.initParams(savedInstanceState)
    // The type argument decides the cabinet layout; the sn argument becomes the keyword that the
    // urgent-open and box-selection actions pass on.
    val argument = ArgumentReader(this)
    viewModel.type.set(argument.get("type"))
    viewModel.keyword = argument.getString("sn")
  }

  override fun initListeners() {
    super.initListeners()
    // The first load starts here; the empty and error retry buttons below call the same method.
    viewModel.loadDetail()
  }

  override fun getLayoutId(): Int {
    return R.layout.hardware_activity_device_detail
  }

  override fun getVariableId(): Int {
    return BR.viewModel
  }

  /** The page's status layout is named layoutStatus; the view model's loading, empty and error states show on it. */
  override fun getStatusLayout() = binding.layoutStatus

  override fun initData() {
    super.initData()

    with(binding) {
      layoutStatus.setOnEmptyLayoutButtonClick {
        viewModel.loadDetail()
      }

      layoutStatus.setOnErrorLayoutButtonClick {
        viewModel.loadDetail()
      }

      layoutStatus.setOnLayoutChangeListener {
        // Any layout state other than 3 gets the rounded gray background; state 3 keeps whatever
        // background it already had.
        if (it != 3) {
          layoutStatus.background = DrawableHelper.createRoundDrawable(
            R.color.common_gray_F2,
            R.dimen.dp_10
          )
        }
      }

      btnUrgentOpenCabinet.onClick{
        // Without the cabinet app's shop-operate permission the tap does nothing.
        if (!PermissionChecker.hasPermission(
            AppCodeEnum.CABINET,
            PermissionCodeEnum.SHOP_OPERATE
          )
        ) {
          return@onClick
        }
        // The navigator gets the cabinet SN and the current box count as text; a null navigator
        // means no navigation.
        CabinetManager.urgentOpenNavigator(
          viewModel.keyword,
          viewModel.cabinetBoxes.value?.size.toText()
        )?.navigate(this@DeviceDetailActivity)
      }

      cabinetView.tvEnable.onClick{
        // Before boxes have loaded the selector gets an empty list; the selection it returns is
        // passed to submitBoxes.
        CabinetManager.selectCabinetBoxes(
          this@DeviceDetailActivity,
          viewModel.keyword,
          viewModel.cabinetBoxes.value ?: ArrayList()
        ) {
          viewModel.submitBoxes(it)
        }
      }

      // Only ivQrCode is registered for child clicks in convert, and only the SN row shows it, so
      // data.second is the device SN here.
      adapter.setOnItemChildClick { view, data, position ->
        when (view.id) {
          R.id.ivQrCode -> {
            runAsync {
              // The QR content carries the user's cid twice, the shop sid and the SN; a missing
              // user or shop puts the text null into it.
              val content =
                "https://mp.shop.example/mpQr/cid/${UserManager.getUser()?.cid}?action=SHOP_HOME&sid=${UserManager.getUser()?.shopInfo?.sid}&cid=${UserManager.getUser()?.cid}&cabinetSn=${data.second}"
              val bitmap = QrCodeUtils.createQrCode(
                content,
                Dimens.qrCodeSize(),
                Dimens.qrCodeSize()
              )
              // The file name in the external cache is fixed and the file is deleted first, so
              // each tap replaces the previous image.
              val file = File(
                this@DeviceDetailActivity.externalCacheDir,
                "sn_qrcode.jpg"
              ).apply {
                if (exists()) {
                  delete()
                }
              }
              ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)
              // The saved file's content Uri is the block's last value, which onSuccess receives.
              UriUtils.file2Uri(file)
            }.doOnSubscribe {
              it.showLoading(this@DeviceDetailActivity)
            }.onSuccess {
              it?.let {
                FilePreviewer.previewImages(
                  this@DeviceDetailActivity,
                  binding.rvItems,
                  R.id.ivQrCode,
                  listOf(it.toString())
                )
              }
            }
          }
        }
      }
    }
  }

  override fun observeViewModel() {
    super.observeViewModel()

    // Every emission rebuilds the layout manager and adapter, and offsets are added once; exactly
    // 20 boxes get 4 columns, any other count gets 3.
    LiveDataObserver.observe(this, viewModel.cabinetBoxes) { list ->
      binding.cabinetView.rvItems.layoutManager = GridLayoutManager(
        this,
        if (list.size == 20) {
          // For example, 20 boxes lay out as 5 rows of 4, while 18 boxes take the else branch as 6
          // rows of 3.
          4
        } else {
          3
        }
      )

      // Checking the decoration count stops repeated emissions from stacking bottom offsets on
      // every box.
      if (binding.cabinetView.rvItems.itemDecorationCount == 0) {
        binding.cabinetView.rvItems.addItemOffsets(item = { rect ->
          rect.bottom = Dimens.bottomSpace()
        })
      }

      // Each emission gets a new adapter that replaces the old one instead of updating it.
      val adapter = CabinetBoxAdapter()
      adapter.setNewData(list)
      binding.cabinetView.rvItems.adapter = adapter
    }
  }

  /**
   * Each row pairs a string resource id for the label with the value text.
   */
  class DeviceDetailAdapter : BaseDataBindingAdapter<Pair<Int, String>, RecycleItemDeviceDetailBinding>(
    R.layout.hardware_recycle_item_device_detail
  ) {
    override fun convert(
      helper: DataBindingViewHolder<RecycleItemDeviceDetailBinding>,
      item: Pair<Int, String>
    ) {
      super.convert(helper, item)

      // Registering the QR icon for child clicks routes its taps to setOnItemChildClick in
      // initData.
      helper.addChildClickViewIds(R.id.ivQrCode)

      with(helper.binding) {
        tvField.text = getString(item.first)
        tvValue.text = item.second

        // Only the row labelled with the device SN resource shows the QR icon; every other row
        // hides it without keeping its space.
        ivQrCode.visibility = if (item.first == R.string.hardware_device_sn) {
          View.VISIBLE
        } else {
          View.GONE
        }
      }
    }
  }

  companion object
}
