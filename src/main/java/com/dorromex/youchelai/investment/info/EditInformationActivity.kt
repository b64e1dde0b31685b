/*
 * Screen for publishing or revising investment information, chosen by the "type" argument stored
 * in mViewModel.type2. Type 1 loads the saved information; other types prefill the contact fields
 * from the current user's company. Media lives in mViewModel.photos, shown in a horizontal list
 * that the user reorders by dragging. The two pickers either replace or extend that list. Results
 * from the content editor and the project selector arrive as InvestmentEvent LiveData and are
 * written into mViewModel.information, which the revise button submits through validateAndSubmit.
 */
package com.dorromex.youchelai.investment.info

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorromex.lib.util.ResourcesUtil

import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.InvestmentServiceEntity
import com.dorromex.youchelai.investment.list.EditInformationAdapter
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.youchelai.investment.tool.ResourceIds
import com.dorromex.youchelai.investment.databinding.InvestmentActivityInformationBinding as ActivityInformationBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.youchelai.investment.entity.MediaItemEntity
import com.dorromex.youchelai.investment.event.InvestmentEvent
import com.dorromex.youchelai.investment.route.InvestmentTabs

import java.util.Collections

class EditInformationActivity : BaseDataBindingActivity<InformationViewModel, ActivityInformationBinding>() {
  private val adapter = EditInformationAdapter()

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)
    // view is kept so the touch helper, the snap helper and bindToRecyclerView all attach to this
    // same horizontal RecyclerView.
    val view = mBinding.recyclerView.apply {
      layoutManager = LinearLayoutManager(this@EditInformationActivity, RecyclerView.HORIZONTAL, false)
      adapter = this@EditInformationActivity.adapter
    }

    ItemTouchHelper(object : ItemTouchHelper.Callback() {
      override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
      ): Int {
        // Only horizontal drag is allowed; the swipe flags are 0, so items cannot be swiped away
        // and onSwiped stays empty.
        return makeMovementFlags(
          ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
          0
        )
      }

      override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
      ): Boolean {
        // Swaps the two positions in adapter.data and reports a move; for example, [A,B,C] with
        // onMove(0,1) becomes [B,A,C]. Returning true tells ItemTouchHelper the move was applied.
        val fromPos = viewHolder.layoutPosition
        val toPos = target.layoutPosition
        Collections.swap(adapter.data, fromPos, toPos)
        adapter.notifyItemMoved(fromPos, toPos)
        return true
      }

      override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

      }
    }).attachToRecyclerView(view)

    // LinearSnapHelper settles each scroll so that one item lands at the centre.
    androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(view)

    adapter.bindToRecyclerView(view)

    // type2 0 shows the release title; any other value shows the revise title.
    mBinding.titleLayout.setTitleText(if (mViewModel.type2 == 0) R.string.investment_information_release else R.string.investment_information_revise)
    adapter.setNewData(mViewModel.photos)
  }

  override fun initParams(savedInstanceState: Bundle?) {
    super.initParams(savedInstanceState)
    mViewModel.type2 = ArgumentUtils.getInt(ArgumentReader(this), "type")
  }

  override fun initListeners() {
    super.initListeners()

    // Any type other than 1 fills the four fields from the user's company; each is set to null
    // when there is no user or no company.
    if (mViewModel.type2 == 1) {
      mViewModel.loadInformation()
    } else {
      mViewModel.name.set(UserManager.getUser()?.company?.contact)
      mViewModel.phone.set(UserManager.getUser()?.company?.phone)
      mViewModel.companyName.set(UserManager.getUser()?.company?.name)
      mViewModel.companyAddress.set(UserManager.getUser()?.company?.address)
    }

  }

  override fun getLayoutId(): Int {
    return R.layout.investment_activity_information
  }

  override fun initData() {
    super.initData()
    // The empty layout and the error layout both retry by reloading the information.
    mBinding.statusLayout.setOnEmptyLayoutButtonClick {
      mViewModel.loadInformation()
    }
    mBinding.statusLayout.setOnErrorLayoutButtonClick {
      mViewModel.loadInformation()
    }
    // This picker allows up to 5 items and replaces the whole list (see onMediaItemAdd).
    mBinding.flAddImages.onClick() {
      // 最多选择5个媒体文件
      MediaPicker.pickMedia(MediaType.MEDIA_ALL, this@EditInformationActivity, 5) { list ->
        onMediaItemAdd(list)
      }

    }

    // This picker only fills the remaining slots: with 3 items shown, at most 2 more can be
    // picked, and they go through onPlayListAdd.
    mBinding.ivAddImg.onClick() {
      // 只能补足到5个媒体文件
      MediaPicker.pickMedia(MediaType.MEDIA_ALL, this@EditInformationActivity, 5 - adapter.data.size) { list ->
        onPlayListAdd(list)
      }

    }

    mBinding.clCompany.onClick() {
      MediaPicker.showTipDialog(
        this,
        getString(R.string.investment_shop_brand_joined),
        "此商户名称和地址可在商户后台-账号信息中修改"
      )
    }

    // The delete button removes the item at the clicked adapter position from mViewModel.photos.
    adapter.setOnItemChildClick { view, item, position ->
      when (view.id) {
        R.id.ibDelete -> {
          mViewModel.photos.removeAt(position)
        }
      }
    }

    mBinding.clProject.onClick{
      InvestmentTabs.toSelectProject(services = mViewModel.buildProjectEntity()).navigate(this)
    }

    mBinding.layoutContent.setOnClickListener {
      // toEditContent can return null, and then no navigation happens.
      InvestmentTabs.toEditContent(mViewModel.information.investmentStatus, mViewModel.information.investmentContent)?.navigate(this)
    }

    mBinding.btnRevise.onClick{
      mViewModel.validateAndSubmit()
    }

  }

  override fun getBackgroundColor(): Int {
    return ResourceIds.pageBackground
  }

  @SuppressLint("SetTextI18n")
  override fun observeViewModel() {
    super.observeViewModel()

    // The event pair holds the status and the HTML content. Only the exact empty-paragraph markup
    // shows gray "未添加". Any other string, even "", shows green "已添加".
    LiveDataObserver.observe(this, InvestmentEvent.investmentContentEvent) {
      mViewModel.information.investmentStatus = it.first
      mViewModel.information.investmentContent = it.second
      mBinding.tvContentStatus.text = if (it.second == "<p><br></p>") {
        buildSpannedString {
          color(ResourcesUtil.getColor(R.color.common_gray_90)) { append("未添加") }
        }
      } else {
        buildSpannedString {
          color(ResourcesUtil.getColor(R.color.common_green_12)) { append("已添加") }
        }
      }
    }

    LiveDataObserver.observe(this, InvestmentEvent.modifyProjectEvent) {
      // The service list is replaced by the selection. An empty selection clears the services.
      if (it.second.isNotEmpty()) {
        // For example, 3 selected services show "共3个项目", and information.service then holds that
        // list.
        mBinding.tvProjectCount.text = "共${it.second.size}个项目"
        mViewModel.information.service = it.second as ArrayList<InvestmentServiceEntity>
      } else {
        mBinding.tvProjectCount.text = "共0个项目"
        mViewModel.information.service = ArrayList()
      }
    }

    // The view model's navigate() and postResult() after the load: the status layout's content and
    // error.
    LiveDataObserver.observe(this, mViewModel.navigateEvent) { mBinding.statusLayout.showContent() }
    LiveDataObserver.observe(this, mViewModel.resultEvent) { mBinding.statusLayout.showError(it.first, it.second) }

  }

  /**
   * Each item gets type 1 when its mime type is an image and 2 otherwise, and is marked selected.
   * The new selection then replaces photos entirely.
   */
  private fun onMediaItemAdd(list: ArrayList<LocalMedia>) {
    val mediaList = ArrayList(list.map {
      MediaItemEntity(
        if (PictureMimeType.isHasImage(it.mimeType)) {
          1
        } else {
          2
        }, path = it.availablePath, selected = true
      )
    })
    mViewModel.photos.clear()
    mViewModel.photos.addAll(mediaList)
    adapter.setNewData(mViewModel.photos)
  }

  private fun onPlayListAdd(list: ArrayList<LocalMedia>) {
    val mediaList = ArrayList(list.map {
      MediaItemEntity(
        if (PictureMimeType.isHasImage(it.mimeType)) {
          1
        } else {
          2
        }, path = it.availablePath, selected = true
      )
    })
    // find returns the first video, so the condition holds only when the pick has no video. For
    // example, 3 images plus 1 picked image gives 4 items. A pick with any video replaces the list
    // with the pick alone.
    if (mediaList.find { item -> item.type == 2 }?.type != 2) {
      mViewModel.photos.addAll(mediaList)
      adapter.setNewData(mViewModel.photos)
    } else {
      mViewModel.photos.clear()
      mViewModel.photos.addAll(mediaList)
      adapter.setNewData(mViewModel.photos)
    }
  }

  companion object
}
