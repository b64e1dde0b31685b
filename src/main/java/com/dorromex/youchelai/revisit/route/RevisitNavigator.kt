package com.dorromex.youchelai.revisit.route

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.lib.route.PageNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.revisit.choose.ChooseDistributionDialog
import com.dorromex.youchelai.revisit.choose.ChooseEvaluateDialog
import com.dorromex.youchelai.revisit.config.RevisitRuleActivity
import com.dorromex.youchelai.revisit.config.RevisitSmsDialog
import com.dorromex.youchelai.revisit.entity.RevisitConfigEntity
import com.dorromex.youchelai.revisit.entity.SmsChooseEntity
import com.dorromex.youchelai.shop.provider.IShopService

/** What the revisit settings open: the rule page, the pickers, the SMS app. */
object RevisitNavigator {
    /**
     * The SMS picker of setting [type] (1 when to send, 2 the reply options, 3 what a
     * dissatisfied reply makes), [index] the code set now; [onSelected] gets the row tapped.
     */
    fun selectSmsTemplate(fragment: Fragment, type: Int, index: Int, onSelected: (SmsChooseEntity) -> Unit) {
        RevisitSmsDialog().apply {
            arguments = bundleOf("type" to type, "index" to index)
            setOnItemSelectedListener(onSelected)
        }.showDialog(fragment.childFragmentManager)
    }

    /** The revisit rule page: [type] 1 after a completed service, 2 the next visit; [config] the settings it edits. */
    fun createRevisitRoute(type: Int, config: RevisitConfigEntity): PageNavigation =
        PageNavigation(RevisitRuleActivity::class.java)
            .putInt("type", type)
            .putParcelable("revisitConfigEntity", config)

    /**
     * 分配规则: the module's wheel picker (`ChooseDistributionDialog`) of the modes of
     * `RevisitTypeEnum`, [type] the mode set now; [onSelected] gets the type confirmed.
     */
    fun selectClueDistribute(fragment: Fragment, type: Int, onSelected: (Int) -> Unit) {
        ChooseDistributionDialog().apply {
            arguments = bundleOf("param_type" to type)
            setOnSelectedListener(onSelected)
        }.showDialog(fragment.childFragmentManager)
    }

    /** The evaluations that make a revisit, [comment] those chosen now; [onSelected] gets the codes confirmed. */
    fun selectComment(fragment: Fragment, comment: ArrayList<Int>, onSelected: (ArrayList<Int>) -> Unit) {
        ChooseEvaluateDialog().apply {
            arguments = bundleOf("comment" to ArrayList(comment))
            setSelectionListener(onSelected)
        }.showDialog(fragment.childFragmentManager)
    }

    /** 短信: the shop's SMS app, where the messages revisits send are set up. */
    fun openSmsSetting(fragment: Fragment) {
        ServiceLocator.getService(IShopService::class.java)?.toSms()?.navigate(fragment)
    }
}
