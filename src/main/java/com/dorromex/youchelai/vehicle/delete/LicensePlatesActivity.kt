/*
 * Shows the license-plate verification status screen, driven by the view model's liveData: each
 * emission picks one of three panels by status and fills in the check time and the plate counts.
 * Retry buttons on the status layout, the vehicle service's refresh event and the initial listener
 * setup all call requestData again. The start button asks for confirmation before calling
 * requestDelete. The delete button opens the delete screen and is shown only when expired plates
 * remain.
 */
package com.dorromex.youchelai.vehicle.delete

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import androidx.appcompat.app.AlertDialog
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.extension.CustomTypefaceSpan
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityLicensePlatesBinding
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.DateFormatter

class LicensePlatesActivity :
  BaseDataBindingActivity<LicensePlatesViewModel, VehicleActivityLicensePlatesBinding>() {
  override fun getLayoutId(): Int = R.layout.vehicle_activity_license_plates

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)
    // The start button's background is built in code as a left-to-right two-color gradient, with
    // its corner radius taken from the dp_18 dimension.
    val drawable = GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      cornerRadius = ResourcesUtil.getDimensionPixelSize2(R.dimen.dp_18).toFloat()
      colors = intArrayOf(
        Color.rgb(156, 186, 238),
        Color.rgb(195, 244, 187)
      )
      orientation = GradientDrawable.Orientation.LEFT_RIGHT
    }
    binding.btnStart.background = drawable
    binding.titleLayout.getRightIconButton().setImageResource(R.drawable.common_right_black_close)
  }

  override fun initListeners() {
    super.initListeners()
    // This first request shows the loading layout, because the view model's shouldLoad flag starts
    // as true.
    viewModel.requestData()
  }

  override fun initData() {
    super.initData()
    binding.statusLayout.apply {
      // The error and empty layouts both retry the same request, so either state recovers through
      // one path.
      setOnErrorLayoutButtonClick {
        viewModel.requestData()
      }
      setOnEmptyLayoutButtonClick {
        viewModel.requestData()
      }
    }
    binding.btnStart.onClick{
      // Only the positive button calls requestDelete, and the dialog cannot be cancelled, so the
      // user must choose one of the two buttons.
      AlertDialog.Builder(this)
        .setMessage(R.string.vehicle_verification_of_license_plates)
        .setNegativeButton("取消") { _, _ ->
        }
        .setPositiveButton("确定") { _, _ ->
          viewModel.requestDelete()
        }
        .setCancelable(false)
        .show()
    }
    binding.btDelete.onClick{
      // Passes an empty string and 1 to the navigator unchanged.
      Navigator.toDeleteLicensePlates(this, "", 1)
    }
  }

  @SuppressLint("NewApi")
  override fun observeViewModel() {
    super.observeViewModel()
    observe(viewModel.liveData) {
      // Status 0, 1 and 2 each show exactly one panel, and any other value hides all three.
      binding.clNotStart.isVisible = it.status == 0
      binding.clOngoing.isVisible = it.status == 1
      binding.clSuccessStart.isVisible = it.status == 2
      binding.tvCheckTime.text = DateFormatter.formatDateTime(it.checkTime)
      binding.tvTotal.text = it.total.toString()
      // Only the expired count is set in the medium typeface at font_18 size, between the plain
      // prefix and suffix text.
      binding.tvExpired.text = buildSpannedString {
        append("已过期车牌")
        inSpans(CustomTypefaceSpan(CustomTypefaceEnum.MEDIUM)) {
          inSpans(
            AbsoluteSizeSpan(
              ResourcesUtil.getDimensionPixelSize2(R.dimen.font_18), false
            )
          ) {
            append(it.expire.toString())
          }
        }
        append("个")
      }

      // The not-expired figure is derived as completed minus expire, so completed 10 and expire 3
      // displays 7.
      binding.tvNotExpired.text = "未过期" + "${it.completed - it.expire}" + "个"
      // Requires at least one expired plate and an isDeleted value of 0.
      binding.btDelete.isVisible = it.expire > 0 && it.isDeleted == 0
    }
    // If the service lookup returns null, no refresh subscription is made; otherwise each event
    // re-requests data while this activity's lifecycle allows.
    ServiceLocator.getService(IVehicleService::class.java)?.refreshEvent()
      ?.observe(this, Observer {
        viewModel.requestData()
      })

  }
}
