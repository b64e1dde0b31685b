/*
 * Shows the kanban navigation list as a vertically reorderable list and saves it through
 * KBNavSettingViewModel. initViews sets up the RecyclerView, its drag helper and the adapter
 * before initListeners asks the view model to load the list. The error layout button retries that
 * load, and the save button sends the current list. The ItemTouchHelper callback reorders entries
 * in the adapter's data, while KBNavAdapter writes status changes into the items.
 */
package com.dorromex.youchelai.shop.kanban

import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.shop.R
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.shop.databinding.ShopActivityKbNavSettingBinding as KbNavSettingBinding
import java.util.Collections

class KBNavSettingActivity : BaseDataBindingActivity<KBNavSettingViewModel, KbNavSettingBinding>() {

  override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

  override fun initData() {
    super.initData()

    binding.slContainer.run {
      setOnErrorLayoutButtonClick {
        viewModel.loadNavList()
      }

      setOnLayoutChangeListener {
        if (it != 3) {
          binding.slContainer.background = DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
        }
      }
    }

    binding.btnSave.onClick {
      viewModel.saveNavList()
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)

    initRecyclerView()
  }

  override fun initListeners() {
    super.initListeners()

    viewModel.loadNavList()
  }

  override fun getLayoutId(): Int = R.layout.shop_activity_kb_nav_setting

  private val adapter = KBNavAdapter()

  private var itemTouchHelper: ItemTouchHelper? = null

  private fun initRecyclerView() {
    binding.rvContent.run {
      layoutManager = LinearLayoutManager(this@KBNavSettingActivity)
      addItemOffsets(item = { applyTopOffset(it) })
      // Only up and down drags are allowed; the swipe flags are zero, so onSwiped has nothing to
      // do.
      itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
          val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
          return makeMovementFlags(dragFlags, 0)
        }

        // Swapping the two positions in the adapter's data before notifying the move keeps the
        // data order in step with what is shown; dragging the row at position 2 over position 1
        // exchanges those two entries.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
          val fromPosition = viewHolder.layoutPosition
          val toPosition = target.layoutPosition
          Collections.swap(this@KBNavSettingActivity.adapter.data, fromPosition, toPosition)
          this@KBNavSettingActivity.adapter.notifyItemMoved(fromPosition, toPosition)
          return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        // Turned off so that a drag begins only from the handle's long press in KBNavAdapter.
        override fun isLongPressDragEnabled() = false
      })
      itemTouchHelper!!.attachToRecyclerView(this)
      adapter = this@KBNavSettingActivity.adapter
      // The adapter needs this helper to call startDrag from its handle.
      this@KBNavSettingActivity.adapter.itemTouchHelper = itemTouchHelper
      // At this point the view model's list is handed over before loadNavList runs in
      // initListeners.
      this@KBNavSettingActivity.adapter.setNewData(viewModel.kbNavList)
    }
  }

  companion object {
    private fun applyTopOffset(rect: Rect) {
      rect.top = Dimens.itemSpacing()
    }
  }
}
