/*
 * Drives a form for releasing or revising investment information, with a horizontal,
 * drag-reorderable strip of up to five picked images or videos. The route's "type" sets the title
 * and decides whether loadData fetches saved information (1) or prefills contact, phone, company
 * name and address from the logged-in user. Click handlers open pickers and other screens, and
 * events observed in initLiveData write the content and service results into viewModel.information
 * and update the summary labels. Picked media are kept in viewModel.mediaList and given to the
 * adapter with setNewData, and the revise button hands submission to viewModel.submitInformation.
 */
package com.dorromex.youchelai.investment.detail

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorromex.lib.extension.getResString
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.RouteBundle
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.InvestmentServiceEntity
import com.dorromex.youchelai.investment.list.EditInformationAdapter
import com.luck.picture.lib.config.PictureMimeType
import commonhelper.MediaDialogHelper
import investmentbr.BR
import investmentdatabinding.InvestmentActivityInformationBinding
import investmentevent.InvestmentEvent
import investmentmedia.InformationMediaEntity
import investmentroute.InvestmentRoute
import java.util.Collections
import livedata.observeEvent
import resource.ResourceHelper
import user.UserManager

class EditInformationActivity : BaseDataBindingActivity<InformationViewModel, InvestmentActivityInformationBinding>() {

    /**
     * Created with the activity, so the listeners and initView share one instance; initView
     * attaches it to rvImages.
     */
    val adapter = EditInformationAdapter()

    override fun getLayoutId(): Int {
        return R.layout.investment_activity_information
    }

    override fun getViewModelId(): Int {
        return BR.viewModel
    }

    override fun initListener() {
        super.initListener()

        // Both the empty and the error state offer a retry that reloads the information through
        // the view model.
        binding.statusLayout.setOnEmptyLayoutButtonClick {
            viewModel.loadInformation()
        }

        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadInformation()
        }

        // This entry point caps the pick at five and replaces any media already chosen.
        binding.flAddImages.onClick {
            MediaDialogHelper.pickMedia(MediaType.MEDIA_ALL, this, 5) {
                val list = mutableListOf<InformationMediaEntity>()
                it.forEach {
                    // Media type 1 is used for image mime types and 2 for anything else, paired
                    // with the file's available path.
                    list.add(InformationMediaEntity(
                        if (PictureMimeType.isHasImage(it.mimeType)) {
                            1
                        } else {
                            2
                        }, it.availablePath, true
                    ))
                }
                viewModel.mediaList.clear()
                viewModel.mediaList.addAll(list)
                adapter.setNewData(viewModel.mediaList)
            }
        }

        binding.ivAddImg.onClick {
            // Only the remaining slots may be picked: with three items shown, the limit is 5 - 3 =
            // 2.
            MediaDialogHelper.pickMedia(MediaType.MEDIA_ALL, this, 5 - adapter.data.size) {
                val list = mutableListOf<InformationMediaEntity>()
                it.forEach {
                    list.add(InformationMediaEntity(
                        if (PictureMimeType.isHasImage(it.mimeType)) {
                            1
                        } else {
                            2
                        }, it.availablePath, true
                    ))
                }
                // If any picked item has type 2, the picks replace the current media instead of
                // being appended; otherwise they are added after the existing ones.
                if (list.find { it.type == 2 }?.type == 2) {
                    adapter.setNewData(viewModel.mediaList)
                    viewModel.mediaList.clear()
                    viewModel.mediaList.addAll(list)
                } else {
                    viewModel.mediaList.addAll(list)
                    adapter.setNewData(viewModel.mediaList)
                }

            }
        }

        binding.clCompany.onClick {
            MediaDialogHelper.showTipDialog(
                this, getResString(R.string.investment_shop_brand_joined),
                "此商户名称和地址可在商户后台-账号信息中修改"
            )
        }

        // A tap on a row's delete button removes the entry at that position from
        // viewModel.mediaList.
        adapter.setOnItemChildClick { view, _, position ->
            when (view.id) {
                R.id.ibDelete -> {
                    viewModel.mediaList.removeAt(position)
                }
            }
        }

        binding.clProject.onClick {
            // Passes the current service list to the chooser; the service event observed in
            // initLiveData stores the chosen services.
            InvestmentRoute.toChooseService(serviceList = viewModel.serviceList).navigate(this)
        }


        binding.clContent.setOnClickListener { //投资内容
            // Passes the current status and content; navigation is skipped when the route builder
            // returns null, and the content event observed in initLiveData writes the edited
            // values back.
            InvestmentRoute.toInvestmentContent(viewModel.information.investmentStatus, viewModel.information.investmentContent)?.navigate(this)
        }

        binding.btnRevise.onClick {
            viewModel.submitInformation()
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Read here because initView and loadData branch on it, so this must run before them.
        viewModel.type = RouteBundle(this).getInt("type")
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        binding.rvImages.apply {
            layoutManager = LinearLayoutManager(this@EditInformationActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = this@EditInformationActivity.adapter
            val callback = object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Only horizontal dragging is enabled; the swipe flags are 0, so user swipes
                    // never reach the empty onSwiped.
                    return makeMovementFlags(ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT, 0)
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    //得到当拖拽的viewHolder的Position
                    val fromPosition = viewHolder.layoutPosition
                    //拿到当前拖拽到的item的Position
                    val toPosition = target.layoutPosition
                    // Swapping in the adapter's own list keeps the data and the rows aligned;
                    // notifyItemMoved animates the row, and returning true tells ItemTouchHelper
                    // the move happened so the drag can continue to further positions.
                    Collections.swap(this@EditInformationActivity.adapter.data, fromPosition, toPosition)
                    this@EditInformationActivity.adapter.notifyItemMoved(fromPosition, toPosition)
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                }
            }

            val itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper.attachToRecyclerView(binding.rvImages)
            // Snaps the horizontal strip so the nearest item settles at the center after a fling.
            LinearSnapHelper().attachToRecyclerView(binding.rvImages)
            this@EditInformationActivity.adapter.bindToRecyclerView(binding.rvImages)
        }


        // Type 0 shows the release title; any other value shows the revise title.
        binding.titleLayout.setTitleText(if (viewModel.type == 0) {
            R.string.investment_information_release
        } else {
            R.string.investment_information_revise
        })

        adapter.setNewData(viewModel.mediaList)

    }

    @SuppressLint("SetTextI18n")
    override fun initLiveData() {
        super.initLiveData()

        observeEvent(InvestmentEvent.getInvestmentContentEvent()) {
            //获取投资内容
            viewModel.information.investmentStatus = it.first
            viewModel.information.investmentContent = it.second
            // An editor result of a single empty paragraph counts as no content: the label then
            // shows a gray "未添加", otherwise a green "已添加".
            binding.tvContentStatus.text = if (it.second == "<p><br></p>") {
                buildSpannedString {
                    color(ResourceHelper.getColor(R.color.common_gray_90)) {
                        append("未添加")
                    }
                }
            } else {
                buildSpannedString {
                    color(ResourceHelper.getColor(R.color.common_green_12)) {
                        append("已添加")
                    }
                }
            }

        }

        observeEvent(InvestmentEvent.getInvestmentServiceEvent()) {
            //获取服务项目
            if (it.second.isNotEmpty()) {
                // Shows the project count; for example, three services give "共3个项目".
                binding.tvProjectCount.text = "共" + it.second.size + "个项目"
                // The cast throws if the event's list is not an ArrayList. An empty list resets
                // the count and clears the service list.
                viewModel.information.service = it.second as ArrayList<InvestmentServiceEntity>
            } else {
                binding.tvProjectCount.text = "共" + 0 + "个项目"
                viewModel.information.service = ArrayList()
            }

        }
    }

    override fun loadData() {
        super.loadData()
        // Type 1 loads saved information; otherwise the company fields are prefilled, and each is
        // set to null when there is no user or no company.
        if (viewModel.type == 1) {
            viewModel.loadInformation()
        } else {
            viewModel.contact.set(UserManager.getUser()?.company?.contact)
            viewModel.phone.set(UserManager.getUser()?.company?.phone)
            viewModel.companyName.set(UserManager.getUser()?.company?.name)
            viewModel.address.set(UserManager.getUser()?.company?.address)
        }
    }

    companion object

}
