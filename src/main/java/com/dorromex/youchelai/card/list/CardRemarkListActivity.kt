/*
 * Shows the remarks passed in as launch arguments in a vertical list, and lets the user delete
 * them one at a time. initParams fills the view model's card number and remark list, and initViews
 * hands that list to the adapter. A tap on a row's delete button asks the view model to delete
 * that remark. The id the view model reports back through deleteResult is then removed from the
 * adapter, and the screen closes once no rows are left.
 */
package com.dorromex.youchelai.card.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardNoteEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.card.databinding.CardActivityRemarkListBinding
import com.dorromex.lib.route.ArgumentReader
class CardRemarkListActivity :
    BaseDataBindingActivity<CardRemarkOperateViewModel, CardActivityRemarkListBinding>() {
    companion object

    private val adapter = CardRemarkAdapter()

    override fun getLayoutId() = R.layout.card_activity_remark_list

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).let { reader ->
            viewModel.cardNo = reader.getString("card_no")
            // The remark list argument must be present, because the non-null assertion throws when
            // it is missing.
            viewModel.remarkList.addAll(
                reader.getArrayList<CardNoteEntity>("remark_list")!!

            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvList.run {
            layoutManager = LinearLayoutManager(this@CardRemarkListActivity)
            adapter = this@CardRemarkListActivity.adapter
        }
        adapter.setNewData(viewModel.remarkList)
    }

    override fun initData() {
        super.initData()
        adapter.setOnItemChildClick { view, item, position ->
            onDeleteClicked(view, item, position)
        }
    }

    private fun onDeleteClicked(view: View, item: CardNoteEntity, position: Int) {

        when (view.id) {
            R.id.ibDelete -> {
                // Only the delete button is handled here. The row is not removed at this point,
                // only later when deleteResult reports the id.
                viewModel.deleteRemark(item.id)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.deleteResult) {
            removeCardNote(it)
        }
    }

    private fun removeCardNote(id: Int) {
        // The row is found by id, so an id that is no longer shown gives -1 and is ignored.
        // Removing the last remaining row finishes the activity.
        adapter.data.indexOfFirst { it.id == id }.apply {
            if (this == -1) {
                return@apply
            }
            adapter.remove(this)
            if (adapter.data.isEmpty()) {
                finish()
            }
        }
    }
}
