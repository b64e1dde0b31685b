package com.dorromex.youchelai.investment.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.investment.apply.ApplyJoinInDialog
import com.dorromex.youchelai.investment.entity.FranchiseeEntity
import com.dorromex.youchelai.investment.entity.InvestmentProjectEntity
import com.dorromex.youchelai.investment.info.EditInformationActivity
import com.dorromex.youchelai.investment.info.FranchiseInfoDialog
import com.dorromex.youchelai.investment.list.FranchiseeListFragment
import com.dorromex.youchelai.investment.list.InvestmentMarketFragment
import com.dorromex.youchelai.investment.list.InvestmentServiceActivity
import com.dorromex.youchelai.investment.list.InvestmentServiceFragment
import com.dorromex.youchelai.investment.list.JoinedBrandListFragment
import com.dorromex.youchelai.investment.manage.FranchiseeManageActivity
import com.dorromex.youchelai.investment.manage.InvestmentManageFragment
import com.dorromex.youchelai.investment.modify.ModifyProjectActivity

/**
 * The franchise ("招商") pages and tabs as the module's screens open them. The module has no route
 * table: its pages are opened by class. Pages the tree does not hold (a brand's or a project's
 * detail, a franchisee's orders, the intention list, the content editor) give null: those taps
 * open nothing.
 */
object InvestmentTabs {
    /** 招商市场: the franchise app's first tab. */
    fun firstTab(): Fragment = InvestmentMarketFragment()

    /** 已加盟: the brands the shop has joined. */
    fun secondTab(): Fragment = JoinedBrandListFragment()

    /** 加盟商: every franchisee of the shop's brand (list type 0). */
    fun thirdTab(): Fragment = FranchiseeListFragment().apply { arguments = bundleOf("type" to 0) }

    /** 招商管理: the shop's own franchise information, projects and franchisees. */
    fun fourthTab(): Fragment = InvestmentManageFragment()

    /**
     * The franchisee list of the cooperation page's tab [position]: list type [position] + 1
     * (1 合作中, 2 申请中).
     */
    fun fragmentAt(position: Int): Fragment =
        FranchiseeListFragment().apply { arguments = bundleOf("type" to position + 1) }

    /** The projects of the service group [c1Id] (a tab of the projects page). */
    fun getFragment(c1Id: Int): Fragment =
        InvestmentServiceFragment().apply { arguments = bundleOf("c1id" to c1Id) }

    /** 发布招商信息 ([type] 0: published first). */
    fun publishRoute(type: Int): Screen =
        Screen(EditInformationActivity::class.java, bundleOf("type" to type))

    /** 修改招商信息 [id] of the shop [cid] ([type] 1: the saved information is loaded). */
    fun editRoute(id: Int, cid: Int, type: Int): Screen? =
        Screen(EditInformationActivity::class.java, bundleOf("id" to id, "cid" to cid, "type" to type))

    /** 加盟项目 of the brand [cid] (its prices shown). */
    fun franchiseProjectRoute(cid: Int): Screen =
        Screen(InvestmentServiceActivity::class.java, bundleOf("franchiser_id" to cid))

    /** 启用加盟项目: the projects the franchisee [cid] has enabled (their states shown). */
    fun enabledItemTab(cid: Int): Screen =
        Screen(InvestmentServiceActivity::class.java, bundleOf("franchisee_id" to cid))

    /** 加盟商合作管理 */
    fun franchiseeListRoute(): Screen = Screen(FranchiseeManageActivity::class.java, Bundle())

    /** 选择加盟项目: the modify page over the projects [services], kept on the page until saved. */
    fun toSelectProject(services: InvestmentProjectEntity): Screen =
        Screen(ModifyProjectActivity::class.java, bundleOf("services" to services))

    /** 意向加盟商: the tree holds no such page. */
    fun intentionListRoute(): Screen? = null

    /** A market brand's detail ([id], [cid]): the tree holds no such page. */
    @Suppress("UNUSED_PARAMETER")
    fun investmentDetailRoute(id: Int, cid: Int): Screen? = null

    /** A joined brand's detail ([id], [cid]): the tree holds no such page. */
    @Suppress("UNUSED_PARAMETER")
    fun toBrandDetail(id: Int, cid: Int): Screen? = null

    /** A project's detail: the tree holds no such page. */
    @Suppress("UNUSED_PARAMETER")
    fun toProjectDetail(itemId: Int, c3Id: Int, priceVisible: Int, statusVisible: Int): Screen? = null

    /** The orders of the franchisee [cid]: the tree holds no such page. */
    @Suppress("UNUSED_PARAMETER")
    fun orderTab(cid: Int): Screen? = null

    /** The brand introduction's editor ([status], [content]): the tree holds no such page. */
    @Suppress("UNUSED_PARAMETER")
    fun toEditContent(status: Int, content: String): Screen? = null

    /** 同意加盟: the franchise terms sheet for the franchisee [item]. */
    fun openJoin(fragment: Fragment, item: FranchiseeEntity) {
        ApplyJoinInDialog().apply { arguments = bundleOf("franchisee" to item) }
            .showDialog(fragment.childFragmentManager)
    }

    /** The franchisee [item]'s company, contact, licence and ID card. */
    fun openCompanyDetail(fragment: Fragment, item: FranchiseeEntity) {
        FranchiseInfoDialog().apply { arguments = bundleOf("info" to item) }
            .showDialog(fragment.childFragmentManager)
    }

    /** A page of the module opened by its class with [extras]. */
    class Screen(private val screen: Class<out Activity>, private val extras: Bundle) {
        fun navigate(context: Context) {
            val intent = Intent(context, screen).putExtras(extras)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun navigate(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.requireContext(), screen).putExtras(extras))
        }

        /** [navigate] under the names the pages call it by. */
        fun start(fragment: Fragment) = navigate(fragment)

        fun action(fragment: Fragment) = navigate(fragment)

        fun open(context: Context) = navigate(context)
    }
}
