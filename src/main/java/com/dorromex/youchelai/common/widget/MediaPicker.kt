package com.dorromex.youchelai.common.widget

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.CalendarPickerDialog
import com.dorromex.youchelai.common.dialog.GetPhotoDialog
import java.util.Date
import com.luck.picture.lib.entity.LocalMedia

/**
 * Lets the user take or pick photos or videos: opens the "拍照 / 录像 / 从相册选择" sheet on the
 * screen and hands back what was chosen.
 */
object MediaPicker {
    /**
     * 选择附件 (图片或文件) under [tag]: SelectAttachmentTypeActivity, which has no route, opened by
     * class name; the pick comes back on CommonEvent.fileSelectorEvent paired with [tag].
     */
    fun fileSelectorRoute(tag: String): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation =
        com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation(
            "com.dorromex.youchelai.common.widget.SelectAttachmentTypeActivity"
        ).putString("tag", tag)

    fun pickMedia(
        mediaType: MediaType,
        baseView: BaseView,
        maxSelectNum: Int = 1,
        listener: (list: ArrayList<LocalMedia>) -> Unit
    ): Picking {
        val picking = Picking()
        GetPhotoDialog().apply {
            // The sheet closes after a pick too; only a close without one is a cancel.
            setDismissListener {
                if (!picking.picked) {
                    picking.cancelBlock?.invoke()
                }
            }
        }.showPicker(mediaType, baseView, maxSelectNum) {
            picking.picked = true
            listener(it)
        }
        return picking
    }

    /**
     * Picks a date range between [minDate] and [maxDate] in the calendar sheet, starting from
     * [start]–[end] (epoch milliseconds; 0 for none), and hands the chosen days to [listener].
     */
    fun pickDateRange(
        baseView: BaseView,
        minDate: Date,
        maxDate: Date,
        start: Long,
        end: Long,
        listener: (start: Date, end: Date) -> Unit
    ) {
        CalendarPickerDialog().apply {
            setDateLimits(minDate, maxDate)
            if (start > 0 && end > 0) setRange(start, end)
            setOnRangeSelectedListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /**
     * A pick on show: [onCancel] runs when the sheet closes without a choice (the web file
     * chooser of the H5 pages must then be answered with nothing).
     */
    class Picking {
        internal var picked = false
        internal var cancelBlock: (() -> Unit)? = null

        fun onCancel(block: () -> Unit) {
            cancelBlock = block
        }
    }

    /**
     * 选择服务: common's service tree picker over [fragment]'s screen ([level], [shared], the
     * vehicle [type] and [shop] are its tree's query), [selected] the services chosen now and
     * those not to be offered; [onSelected] gets the services confirmed.
     */
    fun selectService(
        fragment: androidx.fragment.app.Fragment,
        level: Int,
        shared: Int,
        type: Int,
        shop: Int,
        selected: com.dorromex.youchelai.common.entity.SelectedServiceEntity,
        onSelected: (com.dorromex.youchelai.common.entity.SelectedServiceEntity.ServiceEntity) -> Unit
    ) = serviceTreeDialog(level, shared, type, shop, selected, onSelected).showDialog(fragment.childFragmentManager)

    /** [selectService] over an activity's screen. */
    fun selectService(
        activity: androidx.fragment.app.FragmentActivity,
        level: Int,
        shared: Int,
        type: Int,
        shop: Int,
        selected: com.dorromex.youchelai.common.entity.SelectedServiceEntity,
        onSelected: (com.dorromex.youchelai.common.entity.SelectedServiceEntity.ServiceEntity) -> Unit
    ) = serviceTreeDialog(level, shared, type, shop, selected, onSelected).showDialog(activity.supportFragmentManager)

    private fun serviceTreeDialog(
        level: Int,
        shared: Int,
        type: Int,
        shop: Int,
        selected: com.dorromex.youchelai.common.entity.SelectedServiceEntity,
        onSelected: (com.dorromex.youchelai.common.entity.SelectedServiceEntity.ServiceEntity) -> Unit
    ) = com.dorromex.youchelai.common.dialog.ServiceTreeDialog().apply {
        arguments = androidx.core.os.bundleOf(
            "selected_service" to selected,
            "level_service" to level,
            "shared_service" to shared,
            "type_service" to type,
            "shop_service" to shop
        )
        setResultListener(onSelected)
    }

    /** The explanation [content] under [title] over [baseView] (the franchise information page's company row). */
    fun showTipDialog(baseView: BaseView, title: String, content: String) =
        com.dorromex.youchelai.common.dialog.BottomExplainDialog.show(baseView, title, content)

    /** The explanation [message] under [title] (提示 unless given) over [baseView] (the franchise management tab). */
    fun showDialog(
        baseView: BaseView,
        title: String = com.dorromex.lib.util.ResourcesUtil.getString2(com.dorromex.youchelai.common.R.string.common_prompt),
        message: String
    ) = showTipDialog(baseView, title, message)
}
