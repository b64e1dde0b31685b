package com.dorromex.youchelai.common.view

import android.app.Activity
import androidx.fragment.app.Fragment
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.widget.StatusLayout

class CommonLifecycleViewObserver(
    baseView: BaseView,
    viewModel: BaseViewModel,
    statusLayout: StatusLayout?
) {
    init {
        baseView.observe(viewModel.toastEvent) {
            baseView.showToast(it)
        }

        // Messages are shown as toasts, the same as toastEvent.
        baseView.observe(viewModel.messageEvent) {
            baseView.showToast(it)
        }

        baseView.observe(viewModel.showLoadingEvent) {
            baseView.showLoadingDialog()
        }

        baseView.observe(viewModel.dismissLoadingEvent) {
            baseView.dismissLoading()
        }

        // Without a status layout, the four status events are never observed.
        if (statusLayout != null) {
            baseView.observe(viewModel.statusLoadingEvent) {
                statusLayout.showLoading()
            }
            baseView.observe(viewModel.statusContentEvent) {
                statusLayout.showContent()
            }
            baseView.observe(viewModel.statusErrorEvent) {
                statusLayout.showError(it.first, it.second)
            }
            baseView.observe(viewModel.statusEmptyEvent) {
                statusLayout.showEmpty()
            }
        }

        baseView.observe(viewModel.finishEvent) {
            // Finishing a fragment closes its whole host activity; other BaseView types ignore
            // finishEvent.
            when (baseView) {
                is Activity -> {
                    baseView.finish()
                }

                is Fragment -> {
                    baseView.requireActivity().finish()
                }
            }
        }
    }
}
