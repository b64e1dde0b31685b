package com.dorromex.youchelai.vehicle.list

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityAddThirdPartyConsumptionRecordBinding

/**
 * 添加第三方消费记录 of a vehicle ("plate_no"), opened by the records page's add button
 * (`VehicleRouter.addRecordRoute`). The tree held no page for it: written from that caller, the
 * module mapper's layout and the record's fields — where, how many times, the amount and a remark.
 */
class AddThirdPartyConsumptionRecordActivity :
    BaseDataBindingActivity<AddThirdPartyConsumptionRecordViewModel, VehicleActivityAddThirdPartyConsumptionRecordBinding>() {

    override fun getLayoutId(): Int = R.layout.vehicle_activity_add_third_party_consumption_record

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        viewModel.plateNo = ArgumentReader(this).getString("plate_no")
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.btnSave.onClick {
            viewModel.save(
                mBinding.etSource.text.toString(),
                mBinding.etNum.text.toString(),
                mBinding.etAmount.text.toString(),
                mBinding.etRemark.text.toString()
            )
        }
    }
}
