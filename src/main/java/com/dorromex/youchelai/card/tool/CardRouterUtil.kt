package com.dorromex.youchelai.card.tool

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.add.AddRemarkActivity
import com.dorromex.youchelai.card.entity.BindVehicleEntity
import com.dorromex.youchelai.card.open.OpenCardActivity
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.lib.extension.getString

/**
 * The pages and pickers of the open-card screen: its "more" menu, the plate keyboard, the
 * customer's earlier vehicles, the remark page and the confirmation before a card is opened.
 */
object CardRouterUtil {
    /** The "more" menu of the card app of the card being opened on [page] */
    fun openMore(page: OpenCardActivity) {
        val app = if (page.viewModel.card.get()?.type == 1) AppCodeEnum.PACKAGE_CARD else AppCodeEnum.DEPOSIT_CARD
        ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(page, app)
    }

    /** 添加车辆: the plate keyboard; a plate already in [plateNos] is refused */
    fun choosePlates(baseView: BaseView, plateNos: ArrayList<String>, listener: (String) -> Unit) =
        CardRouter.choosePlates(baseView, plateNos, listener)

    /** 历史绑定车辆 of the customer [phone] */
    fun openBindHistory(baseView: BaseView, phone: String, listener: (ArrayList<BindVehicleEntity>) -> Unit) =
        CardRouter.bindCarHistory(baseView, phone, listener)

    /** Asks before the card of the kind [cardTypeName] is opened for the customer [phone] */
    fun confirmPayment(baseView: BaseView, phone: String, cardTypeName: String, onConfirm: () -> Unit) {
        PromptDialog.Builder(baseView)
            .setTitleRes(R.string.common_prompt)
            .setMessage(getString(R.string.card_open_card_confirm, cardTypeName, phone))
            .setPositiveButtonRes(R.string.common_confirm) { onConfirm() }
            .setNegativeButtonRes(R.string.card_think_again)
            .show()
    }

    /** 备注: the remark page, [remark] filled in; the edited remark comes back as "remark" */
    fun buildRemarkNavigator(remark: String): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation(AddRemarkActivity::class.java.name)
            .putString(AddRemarkActivity.REMARK, remark)
}
