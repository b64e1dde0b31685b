/*
 * Shows and changes a return-code on/off switch stored through CameraRepository. The current value
 * is loaded into the switch behind a loading view. After a click, the switch's checked state is
 * read once a 500 ms delay has passed on the io scheduler, and that state is sent to the
 * repository. If sending fails, the switch is set back to the opposite of what was sent.
 */
package com.dorromex.youchelai.home.code

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeActivityReturnCarCodeBinding
import com.dorromex.lib.extension.io
import com.dorromex.lib.lifecycle.bindLifecycle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import com.dorromex.youchelai.home.repository.CameraRepository
import java.util.concurrent.TimeUnit

class ReturnCodeActivity : BaseDataBindingActivity<BaseViewModel, HomeActivityReturnCarCodeBinding>() {
    override fun initListeners() {
        super.initListeners()

        loadSwitchState()
    }

    private fun loadSwitchState() {
        CameraRepository.getReturnCodeSwitch()
            .bindLifecycle(this)
            .onStart { binding.loadingView.startLoading() }
            .onFinish { binding.loadingView.stopLoading() }
            .onSuccess {
                // The loaded Boolean becomes the switch state.
                binding.switchBtn.isChecked = it
            }
            .onFailed { errorType: Int, msg: String ->
                showToast(msg)
            }
            .execute()
    }

    override fun getLayoutId(): Int = R.layout.home_activity_return_car_code

    override fun initData() {
        super.initData()

        binding.switchBtn.onClick{
            // The switch state is read after the delay, once the toggle has settled
            Observable.just("")
                .delay(500, TimeUnit.MILLISECONDS)
                .io()
                .subscribe(Consumer {
                    // The subscription is bound to the lifecycle owner, tying the delayed read to
                    // the screen's lifecycle.
                    requestSwitchChange(binding.switchBtn.isChecked)
                }).bindLifecycle(getLifecycleOwner())
        }
    }

    private fun requestSwitchChange(isChecked: Boolean) {
        CameraRepository.setReturnCodeSwitch(isChecked)
            .bindLifecycle(this)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {

            }
            .onFailed { errorType: Int, msg: String ->
                binding.switchBtn.isChecked = !isChecked
            }
            .execute()
    }
}
