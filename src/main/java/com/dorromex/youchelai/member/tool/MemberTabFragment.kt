/*
 * One member-centre tab, whose kind, phone and plate come from the arguments set by newInstance.
 * The equity kind loads the member setting once and shows its cards in ScoreCardAdapter. The other
 * kinds load pages through RequestManager, turn each entity into a title and detail pair, and show
 * the pairs in RowAdapter. Paging relies on the shared fields page, loading and noMore. emptyView
 * lies over the list.
 */
package com.dorromex.youchelai.member.tool

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.getString
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.api.RequestManager
import com.dorromex.youchelai.member.entity.MemberEntity
import com.dorromex.youchelai.member.entity.MemberRecordEntity
import com.dorromex.youchelai.member.setting.ScoreCardAdapter

/**
 * 会员中心的一页（[KIND_MEMBER] 会员、[KIND_OVERDUE] 过期会员、[KIND_EQUITY] 等级权益、
 * [KIND_RECORD] 操作记录）。会员与记录分页取：滑到底取下一页，某页为空即不再取；
 * 等级权益是会员设置里的各等级卡片。
 */
class MemberTabFragment : Fragment() {
    companion object {
        const val KIND_MEMBER = 0
        const val KIND_OVERDUE = 1
        const val KIND_EQUITY = 2
        const val KIND_RECORD = 3

        /**
         * Phone and plate default to empty; the overdue kind still passes those empty strings to
         * getMembers.
         */
        fun newInstance(kind: Int, phone: String = "", plateNo: String = "") = MemberTabFragment().apply {
            arguments = bundleOf("kind" to kind, "phone" to phone, "plate_no" to plateNo)
        }
    }

    private val kind get() = arguments?.getInt("kind") ?: KIND_MEMBER
    private val phone get() = arguments?.getString("phone") ?: ""
    private val plateNo get() = arguments?.getString("plate_no") ?: ""

    private var page = 1
    /**
     * True while a request is out, so scroll events during it start no second request.
     */
    private var loading = false
    /**
     * Set when a page comes back empty; it stops further pages but not a reload of page 1.
     */
    private var noMore = false

    /** 每行两段文字 */
    private val rows = arrayListOf<Pair<String, String>>()
    private val rowAdapter = RowAdapter(rows)
    private val cardAdapter = ScoreCardAdapter()

    private lateinit var emptyView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        emptyView = TextView(context).apply {
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        val list = RecyclerView(context).apply {
            id = R.id.recyclerView
            layoutManager = LinearLayoutManager(context)
            // The equity kind never pages, so rowAdapter and the paging fields stay unused for it.
            adapter = if (kind == KIND_EQUITY) cardAdapter else rowAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires only while scrolling down, once the list cannot move further down; a
                    // first page that fits on screen triggers no further page.
                    if (kind != KIND_EQUITY && dy > 0 && !recyclerView.canScrollVertically(1)) loadPage(page + 1)
                }
            })
        }
        return FrameLayout(context).apply {
            addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (kind == KIND_EQUITY) loadGrades() else loadPage(1)
    }

    private fun loadGrades() {
        RequestManager.getMemberSetting()
            .bindLifecycle(viewLifecycleOwner)
            .onSuccess {
                cardAdapter.setNewData(it.info)
                showEmpty(it.info.isEmpty(), R.string.member_no_grade.getString())
            }
            .onFailed { _, message -> showEmpty(true, message) }
            .execute()
    }

    private fun loadPage(target: Int) {
        // Page 1 is allowed whenever no request is running; later pages also need noMore to be
        // false.
        if (loading || (target > 1 && noMore)) return
        loading = true
        val request = if (kind == KIND_RECORD) {
            RequestManager.getRecords(target).onSuccess { onPage(target, it.map(::recordRow)) }
        } else {
            RequestManager.getMembers(kind == KIND_OVERDUE, phone, plateNo, target).onSuccess { onPage(target, it.map(::memberRow)) }
        }
        // A failed later page keeps the rows already shown; only a failed page 1 brings up the
        // empty view with the message.
        request.bindLifecycle(viewLifecycleOwner)
            .onFailed { _, message -> if (target == 1) showEmpty(true, message) }
            .onFinish { loading = false }
            .execute()
    }

    private fun onPage(target: Int, pageRows: List<Pair<String, String>>) {
        // Page 1 replaces the rows, so it also serves as a refresh; later pages append.
        if (target == 1) rows.clear()
        rows.addAll(pageRows)
        page = target
        // An empty page is the only end signal: a short but non-empty page still lets one more
        // request go out.
        noMore = pageRows.isEmpty()
        rowAdapter.notifyDataSetChanged()
        // Example: a page 1 with no rows shows member_no_data, while an empty page 3 after two
        // full pages keeps the rows, sets noMore and hides the empty view.
        showEmpty(rows.isEmpty(), R.string.member_no_data.getString())
    }

    private fun memberRow(member: MemberEntity): Pair<String, String> {
        val title = listOf(member.name, member.phone, member.plateNo).filter { it.isNotEmpty() }.joinToString("  ")
        // validEndTime is in seconds, and DateFormatter gets milliseconds; 0 or less shows
        // member_permanent.
        val validity = if (member.validEndTime > 0) {
            R.string.member_valid_until.getString(DateFormatter.formatDate(member.validEndTime * 1000))
        } else {
            R.string.member_permanent.getString()
        }
        return title to R.string.member_row_detail.getString(member.levelName, member.score, validity)
    }

    /**
     * Record time is also in seconds; an empty operator name is left out of the detail.
     */
    private fun recordRow(record: MemberRecordEntity): Pair<String, String> =
        record.content to listOf(record.operatorName, DateFormatter.formatDateTime(record.createTime * 1000))
            .filter { it.isNotEmpty() }.joinToString("  ")

    private fun showEmpty(empty: Boolean, text: String) {
        emptyView.text = text
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /**
     * A minimal adapter over the fragment's own rows list, with no copy, so onPage only needs to
     * notify it.
     */
    private class RowAdapter(private val rows: List<Pair<String, String>>) : RecyclerView.Adapter<RowAdapter.Holder>() {
        class Holder(view: LinearLayout, val title: TextView, val detail: TextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val title = TextView(parent.context).apply { setTextColor(parent.context.getColor(R.color.common_black_1F)) }
            val detail = TextView(parent.context).apply { setTextColor(parent.context.getColor(R.color.common_gray_90)) }
            val padding = parent.resources.getDimensionPixelSize(R.dimen.dp_15)
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(title)
                addView(detail)
            }
            return Holder(row, title, detail)
        }

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.title.text = rows[position].first
            holder.detail.text = rows[position].second
        }
    }
}
