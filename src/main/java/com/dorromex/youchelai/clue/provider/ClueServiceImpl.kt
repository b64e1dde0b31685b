package com.dorromex.youchelai.clue.provider

import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.clue.choose.ChooseRelatedClueDialog
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.provider.ClueService
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser

/**
 * The clue module's provider of common's [ClueService]: the related-clue picker and the open clues
 * of a plate. The tree holds no clue detail page and no clue list by vehicle id, so those two
 * members give null.
 */
@Route(path = "/clue/service")
class ClueServiceImpl : ClueService {
    override fun openClueDetail(eventId: Int): RouteNavigation? = null

    override fun clueList(vehicleId: Int): RouteNavigation? = null

    /** Guessed path: `GET v1/clue/plateClues` (`plate_no`). */
    override fun plateClues(plateNo: String): RequestInfo<ArrayList<ClueEntity>> =
        HttpUtil.get("v1/clue/plateClues")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ClueEntity::class.java)) }

    override fun select(baseView: BaseView, clues: ArrayList<ClueEntity>, listener: (ClueEntity) -> Unit) {
        ChooseRelatedClueDialog().apply {
            arguments = bundleOf("clue_list" to clues)
            setOnClueSelectedListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }
}
