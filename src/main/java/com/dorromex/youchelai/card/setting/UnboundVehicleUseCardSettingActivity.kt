/*
 * Edits whether cards may be used for vehicles with no binding, and whether that use needs the
 * holder's SMS code. isMerchant chooses between the merchant fields allowUse and verifyCode and
 * the shop fields shopAllowUse and shopVerifyCode on one entity. Every change updates the entity,
 * redraws through refreshUi and saves the whole entity at once, with no confirm step.
 */
package com.dorromex.youchelai.card.setting

import android.os.Bundle
import androidx.core.view.isVisible
import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardUnboundConfigEntity
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.card.databinding.CardActivityUnboundVehicleUseCardSettingBinding
import com.dorromex.lib.route.ArgumentReader
/**
 * 未绑定车辆用卡设置
 */
class UnboundVehicleUseCardSettingActivity :
    BaseDataBindingActivity<BaseViewModel, CardActivityUnboundVehicleUseCardSettingBinding>() {
    companion object

    var isMerchant = false

    var unboundConfig = CardUnboundConfigEntity()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        refreshUi()
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        isMerchant = reader.getBoolean("is_merchant")
        // The entity is required, and a missing extra fails the !! check. refreshUi in initViews
        // reads it.
        unboundConfig = reader.getParcelable<CardUnboundConfigEntity>("unbound_config")!!
    }

    override fun getLayoutId() = R.layout.card_activity_unbound_vehicle_use_card_setting

    override fun initData() {
        super.initData()
        binding.swUnboundUse.setOnCheckedChangeListener { _, isChecked ->
            if (isMerchant) {
                unboundConfig.allowUse = isChecked.toInt()
            } else {
                unboundConfig.shopAllowUse = isChecked.toInt()
            }
            refreshUi()

            // The config is saved right after each toggle. If the save fails, only a toast is
            // shown and the local value keeps the new state.
            saveConfig()
        }
        binding.flVerifyCode.onClick{
            val verifyCode = if (isMerchant) {
                // Option index 0 is yes and 1 is no; the stored flag is mapped to and from it.
                unboundConfig.verifyCode
            } else {
                unboundConfig.shopVerifyCode
            }
            BottomSelectedDialog.Builder(this)
                .title("扣卡需持卡人短信验证")
                .showBottomBar(false)
                .optionItems(listOf("是", "否"))
                .selectedIndex(if (verifyCode.isTrue()) 0 else 1)
                .action { _, indexArray, _ ->
                    indexArray.firstOrNull()?.apply {
                        if (isMerchant) {
                            unboundConfig.verifyCode = (this == 0).toInt()
                        } else {
                            unboundConfig.shopVerifyCode = (this == 0).toInt()
                        }
                        refreshUi()

                        saveConfig()
                    }
                }.build()
        }
    }

    fun saveConfig() {
        // The call is bound to this activity's lifecycle. Success is not handled, so the screen
        // does not change after a save.
        AdjustRepository.saveUnboundConfig(unboundConfig)
            .bindLifecycle(this)
            .onFailed { _, message ->
                showToast(message)
            }
            .execute()
    }

    fun refreshUi() {
        val allowUse = if (isMerchant) {
            unboundConfig.allowUse
        } else {
            unboundConfig.shopAllowUse
        }

        val verifyCode = if (isMerchant) {
            unboundConfig.verifyCode
        } else {
            unboundConfig.shopVerifyCode
        }

        // refreshUi runs inside the switch listener, so the switch is set through
        // setCheckedNoEvent rather than by assigning isChecked.
        binding.swUnboundUse.setCheckedNoEvent(allowUse.isTrue())
        // The verify-code row shows only while use is allowed. Hiding it keeps its stored value.
        binding.flVerifyCode.isVisible = allowUse.isTrue()
        binding.tvVerifyCode.text = if (verifyCode.isTrue()) "是" else "否"
    }
}
