/*
 * Edits an applet message passed in through the route. The listeners write straight into the
 * entity held by the view model, and changes that affect derived text call notifyChange so that
 * timeText and recipientText recompute. Send mode, send time and recipients are picked through a
 * radio button, a time picker and a recipient selector. Title and content are copied on every text
 * change. Publishing hands the entity to the view model's submit, which validates and saves it.
 */
package com.dorromex.youchelai.home.message

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.youchelai.home.databinding.HomeActivityAppletMessageEditBinding
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.lib.util.DateFormatter
import org.joda.time.DateTime
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.home.route.RouteNavigator

class AppletMessageEditActivity :
    BaseDataBindingActivity<AppletMessageEditViewModel, HomeActivityAppletMessageEditBinding>() {

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        viewModel.entity.set(reader.get("message_detail"))
        // The team string fills title, not the message topic.
        viewModel.title.set(reader.getString("push_team"))
    }

    override fun getLayoutId() = R.layout.home_activity_applet_message_edit

    override fun initData() {
        super.initData()

        // Checked sets isCron to 0 and unchecked sets it to 1. notifyChange then lets any views
        // bound to the entity refresh.
        mBinding.rbImmediately.setOnCheckedChangeListener { _, isChecked ->
            viewModel.entity.get()?.isCron = if (isChecked) {
                0
            } else {
                1
            }
            viewModel.entity.notifyChange()
        }

        mBinding.clSendTime.onClick{

            // The earliest selectable time is five minutes from now.
            val now = DateTime.now().plusMinutes(5)
            // Midnight today plus 31 days minus one second, which is 23:59:59 on the 30th day
            // after today.
            val max = DateTime.now().withMillisOfDay(0).plusDays(30 + 1).minusSeconds(1)
            val current = viewModel.entity.get().run {
                // A pushTime of 0 opens the picker at the earliest allowed time. A null entity
                // gives a null pushTime, which is not 0L, so it falls to the else branch and
                // converts 0.
                val time = if (this?.pushTime == 0L) {
                    now
                } else {
                    org.joda.time.DateTime(DateFormatter.toMillis(viewModel.entity.get()?.pushTime ?: 0L))
                }
                time
            }

            TimePickerDialog
                .TimePickerBuilder(this)
                .setTitle(R.string.home_send_time)
                .setDisplayType(DateDisplayType.YEAR_MONTH_DAY_HOUR_MINUTE)
                .setMillisRange(now, max)
                .setDefaultDateTime(current)
                .setPositiveAction { _, time ->
                    viewModel.entity.get()?.pushTime = time.millis / 1000
                    // pushTime is stored in seconds (millis / 1000), and notifyChange refreshes
                    // timeText.
                    viewModel.entity.notifyChange()
                }
                .show()
        }

        mBinding.flRecipient.onClick{
            viewModel.entity.get()?.let { entity ->
                RouteNavigator.selectRecipients(this, entity.recipient) {
                    entity.recipient = it
                    viewModel.entity.notifyChange()
                }
            }
        }

        mBinding.etPushTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // There is no notifyChange here, since neither derived field reads pushTopic.
                viewModel.entity.get()?.pushTopic = s.toString()
            }
        })

        mBinding.etPushContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // This also skips notifyChange; submit reads pushContent directly when checking
                // for empty content.
                viewModel.entity.get()?.pushContent = s.toString()
            }


        })

        mBinding.btnPublish.onClick{
            viewModel.submit()
        }
    }

    override fun getBackgroundColor() = getColor(R.color.home_page_background)

    companion object
}
