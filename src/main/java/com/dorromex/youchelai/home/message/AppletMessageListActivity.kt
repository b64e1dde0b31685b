/*
 * Shows a paged list of applet messages for one message type, taken from the "message_type"
 * argument and stored on the view model. The paging base class loads the list through the view
 * model. This class sets the adapter mode and item spacing, routes item clicks to the detail
 * screen and the publish button to the publish screen, and deletes a row after the user confirms.
 * It refreshes the list when a publish or edit succeeds, and it rebuilds a single tip header
 * whenever the view model posts a new messageTip value.
 */
package com.dorromex.youchelai.home.message

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.dorromex.youchelai.home.databinding.HomeActivityAppletMessageListBinding
import com.dorromex.youchelai.home.databinding.HomeIncludeAppletMessageListHeaderBinding
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.AppletMessageDetailEntity
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.home.event.HomeEvent
import com.dorromex.youchelai.home.entity.AppletMessageListEntity
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.route.navigate

@Suppress("UNCHECKED_CAST")
class AppletMessageListActivity :
    BaseDataBindingPagingActivity<AppletMessageListViewModel, HomeActivityAppletMessageListBinding, AppletMessageListEntity, AppletMessageDetailEntity>() {

    /**
     * Replaced each time a non-empty tip arrives; because it is lateinit, reading it before the
     * first tip throws.
     */
    lateinit var mHeaderView: HomeIncludeAppletMessageListHeaderBinding

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // messageType is read later by the adapter's setMode in initViews and by the view model
        // when it builds every list request.
        mViewModel.messageType = ArgumentReader(this).getInt("message_type")
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_applet_message_list
    }

    /**
     * The adapter is cast to AppletMessageAdapter, which holds only because createAdapter returns
     * that type.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        (adapter as AppletMessageAdapter).setMode(mViewModel.messageType)

        // Gives every item a top gap of dp_10.
        recyclerView.addItemOffsets(item = {
            it.top = Dimens.dp_10
        })
    }

    override fun initData() {
        super.initData()

        // sounds carries the pushTeam value stored on the last refresh, so the detail screen
        // receives it without loading it again.
        adapter.setOnItemClickBound { item, _ ->
            RouteNavigator.toAppletMessageDetail(
                item.id,
                mViewModel.sounds
            ).navigate(this)
        }
        // Only clicks on the ibDelete child are handled; other child clicks are ignored.
        adapter.setOnItemChildClick { view, item, position ->
            if (view.id == R.id.ibDelete) {
                PromptDialog.Builder(this)
                    .setTitleRes(R.string.common_prompt)
                    .setMessage("")
                    .setPositiveButtonRes(R.string.common_positive) {
                        // The row is removed only in the success callback, so a failed delete
                        // leaves the list unchanged.
                        mViewModel.deleteMessage(item) {
                            adapter.remove(position)
                            // No reload follows a delete, so removing the last row must switch the
                            // status layout to its empty view here.
                            if (adapter.data.isEmpty()) {
                                getStatusLayout().showEmpty()
                            }
                        }
                    }
                    .setNegativeButtonRes(R.string.common_negative)
                    .show()
            }
        }
        mBinding.btnPublish.onClick {
            // A fresh entity with only messageType set tells the publish screen to create a
            // message rather than edit one.
            val addappletMessage = AppletMessageDetailEntity(messageType = mViewModel.messageType)
            RouteNavigator.toPublishAppletMessage(addappletMessage, mViewModel.sounds).navigate(this)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Publishing or editing happens on other screens, so this event is what reloads the list
        // afterwards.
        observe(HomeEvent.publishOrEditAppletMessageSuccessEvent) { refreshList() }

        observe(mViewModel.messageTip) {
            // Existing headers are cleared first so repeated tips do not stack; an empty string
            // leaves the list with no header.
            adapter.removeAllHeaderView()

            // The !! throws if null is ever posted; the view model posts only strings.
            if (it!!.isEmpty()) {
                return@observe
            }

            mHeaderView = DataBindingUtil.inflate(
                layoutInflater, R.layout.home_include_applet_message_list_header, null, false
            )
            mHeaderView.tvTip.text = it
            mHeaderView.root.onClick {
                // Tapping the tip opens this same list screen with message type 0.
                RouteNavigator.toAppletMessageList(0)?.navigate(this)
            }
            adapter.addHeaderView(mHeaderView.root)
        }
    }

    override fun createAdapter(): LibBaseAdapter<AppletMessageDetailEntity, *> {
        return AppletMessageAdapter()
    }

    companion object
}
