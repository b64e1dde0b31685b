/*
 * Wires a view model's event streams to a screen when it is constructed, and keeps no state
 * afterwards. Toast, message and loading events go to the BaseView. Status events go to the
 * StatusLayout only when one is given. Finish and back events close the host according to its
 * type.
 */
package com.dorromex.youchelai.common.view

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.widget.StatusLayout

class CommonLifecycleViewObserver(
    baseView: BaseView,
    viewModel: BaseViewModel,
    statusLayout: StatusLayout?
) {
    init {
        // The channels are observed for as long as the screen's lifecycle owner lives.
        val owner = baseView.getLifecycleOwner()

        owner.observe(viewModel.toastEvent) {
            baseView.showToast(it)
        }

        owner.observe(viewModel.messageEvent) {
            baseView.showToast(it)
        }

        owner.observe(viewModel.showLoadingEvent) {
            baseView.showLoading()
        }

        owner.observe(viewModel.dismissLoadingEvent) {
            baseView.dismissLoading()
        }

        // With no layout, the four status events are never observed, so emitting them has no
        // visible effect.
        if (statusLayout != null) {
            owner.observe(viewModel.statusLoadingEvent) {
                statusLayout.showLoading()
            }
            owner.observe(viewModel.statusContentEvent) {
                statusLayout.showContent()
            }
            owner.observe(viewModel.statusErrorEvent) {
                statusLayout.showError(it.first, it.second)
            }
            owner.observe(viewModel.statusEmptyEvent) {
                statusLayout.showEmpty()
            }
        }

        owner.observe(viewModel.finishEvent) {
            // A Fragment finishes its host Activity, and requireActivity throws if it is not
            // attached. Any other kind of BaseView ignores the event.
            when (baseView) {
                is Activity -> {
                    baseView.finish()
                }

                is Fragment -> {
                    baseView.requireActivity().finish()
                }
            }
        }

        // back() (a view model's save done) leaves the screen as the back key does; a dialog is
        // dismissed.
        owner.observe(viewModel.backEvent) {
            // DialogFragment must be tested before Fragment because it is also a Fragment.
            // Otherwise a dialog would trigger the activity's back handling instead of being
            // dismissed. Unmatched types do nothing.
            when (baseView) {
                is DialogFragment -> baseView.dismissAllowingStateLoss()
                is Fragment -> baseView.requireActivity().onBackPressedDispatcher.onBackPressed()
                is ComponentActivity -> baseView.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
