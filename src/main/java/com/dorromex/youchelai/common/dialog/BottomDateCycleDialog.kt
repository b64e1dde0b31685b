/*
 * Shows a bottom sheet in which the user picks an effective start time for one of six numbered
 * cycle types. A date picker's columns and earliest date depend on the type, and a quarter wheel
 * appears only for type 4. initViews sets the picker range and the first quarter list, and
 * initData wires the buttons and the picker listener. Both methods read and write the shared
 * selectedMillis and list fields. On confirm the picked value is snapped to the week's Monday or
 * the chosen quarter's first day before it reaches the positive callback.
 */
package com.dorromex.youchelai.common.dialog

import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import android.view.View
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.cncoderx.wheelview.WheelView
import com.dorromex.youchelai.common.databinding.CommonDialogTimeCycleBinding
import org.joda.time.DateTime

class BottomDateCycleDialog :
    DataBindingBottomDialog<BaseViewModel, CommonDialogTimeCycleBinding>() {

    /**
     * Default lower bound, overwritten in initViews for types 1 to 6 and then used to seed
     * selectedMillis; any other type keeps the instant at which the dialog object was created.
     */
    private var minMillis: Long? = DateTime.now().millis
    /**
     * Upper bound, fixed at ten years after the dialog object is created; no cycle type changes
     * it.
     */
    private var maxMillis: Long? = DateTime.now().plusYears(10).millis
    /**
     * Set by Builder.build before the dialog is shown; read by initViews and by the button and
     * picker handlers.
     */
    private var cycleType = 1
    private var selectedMillis = DateTime.now().millis
    /**
     * Receives the dialog, cycleType, the wheel's current item as text and the final millis.
     */
    private var positiveAction: ((BottomDateCycleDialog, Int, String, Long) -> Unit)? = null
    private var negativeAction: ((BottomDateCycleDialog) -> Unit)? = null
    /**
     * Quarter labels for the wheel; initViews and the picker listener replace them according to
     * the current quarter.
     */
    private var list: List<String> = listOf(
        "第一季度",
        "第二季度",
        "第三季度",
        "第四季度"
    )

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Only the quarterly type uses the wheel; every other type hides it.
        if (cycleType == 4) {
            binding.wheelView.visibility = View.VISIBLE
        } else {
            binding.wheelView.visibility = View.GONE
        }

        binding.titleBar.tvTitle.text = "生效时间"

        binding.dateTimePicker.apply {
            // Types 4 and 5 show only the year column; the exact start comes from the minimum or
            // from the quarter chosen on confirm.
            when (cycleType) {
                1, 6 -> {
                    // 只选择年月日
                    setDisplayType(intArrayOf(0, 1, 2))
                }
                2 -> {
                    setDisplayType(
                        intArrayOf(
                            0,
                            1,
                            2
                        )
                    ) // 年月日
                }

                3 -> {
                    setDisplayType(intArrayOf(0, 1)) // 年月
                }

                4 -> {
                    setDisplayType(intArrayOf(0)) // 年
                }
                5 -> {
                    setDisplayType(intArrayOf(0)) // 年
                }
            }
            // 根据周期类型计算最早可选日期
            when (cycleType) {
                1 -> {
                    // Earliest choice is tomorrow at midnight.
                    minMillis = DateTime.now().withMillisOfDay(0).plusDays(1).millis
                }
                2 -> {
                    // Example: on a Wednesday the 10th, plusWeeks(1) gives Wednesday the 17th, and
                    // withDayOfWeek(1) moves back to Monday the 15th, which is next week's Monday
                    // at midnight.
                    minMillis = DateTime.now().withMillisOfDay(0).plusWeeks(1).withDayOfWeek(1).millis
                }
                3 -> {
                    // First day of next month at midnight.
                    minMillis = DateTime.now().withMillisOfDay(0).plusMonths(1).withDayOfMonth(1).millis
                }
                4 -> {
                    // Example: month 5 gives (5 - 1) / 3 + 1 = 2, the second quarter.
                    val quarter = (DateTime.now().monthOfYear - 1) / 3 + 1

                    // In the fourth quarter no later quarter of this year remains, so the minimum
                    // moves to January 1 of next year; otherwise January 1 of this year keeps the
                    // current year selectable.
                    minMillis = if (quarter == 4) {
                        // 当前为第四季度
                        DateTime.now().withDayOfYear(1).withMillisOfDay(0).plusYears(1).millis
                    } else {
                        DateTime.now().withDayOfYear(1).withMillisOfDay(0).millis
                    }
                }
                5 -> {
                    // January 1 of next year at midnight.
                    minMillis = DateTime.now().withMillisOfDay(0).plusYears(1).withDayOfYear(1).millis
                }
                6 -> {
                    minMillis = DateTime.now().withMillisOfDay(0).plusDays(1).millis
                }
            }

            // Starts the selection at the earliest allowed date, so confirming without scrolling
            // still yields a value inside the range.
            selectedMillis = minMillis!!

            // 设置 PickerView 的初始值及可选范围
            setDefaultMillisecond(selectedMillis) // 设置初始日期
            minMillis?.let { setMinMillisecond(it) }
            maxMillis?.let { setMaxMillisecond(it) }
            setWrapSelectorWheel(false) // 禁用循环，避免无限滚动
        }

        val currentDate = DateTime.now()
        val currentMonth = currentDate.monthOfYear // 获取月份
        val quarter = (currentMonth - 1) / 3 + 1 // 计算季度

        // 通过设置 list 的值，对应不同季度命名
        when (quarter) {
            // Only quarters after the current one are offered; in the first quarter that leaves
            // quarters two to four.
            1 -> {
                list = listOf(
                    "第二季度",
                    "第三季度",
                    "第四季度"
                )
            }
            2 -> {
                list = listOf(
                    "第三季度",
                    "第四季度"
                )
            }
            3 -> {
                list = listOf(
                    "第四季度"
                )
            }
            // In the fourth quarter the minimum is next year, so all four quarters are offered.
            4 -> {
                list = listOf(
                    "第一季度",
                    "第二季度",
                    "第三季度",
                    "第四季度"
                )
            }
        }
        // 通过反射找到 WheelView 父类中的 TextPaint，将文字设为填充并描边
        val wheelViewField = WheelView::class.java.superclass!!.declaredFields
        // Each TextPaint-typed field declared on WheelView's direct superclass is restyled;
        // superclass!! throws if WheelView has no superclass.
        for (field in wheelViewField) {
            if (field.type == TextPaint::class.java) {
                field.isAccessible = true
                val textPaint = field.get(binding.wheelView) as TextPaint
                textPaint.style = Paint.Style.FILL_AND_STROKE // 填充并描边
                textPaint.strokeWidth = 0.55f // 描边宽度
            }
        }

        // 配置选项
        binding.wheelView.setEntries(list)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_dialog_time_cycle
    }

    override fun initData() {
        super.initData()

        // Each button dismisses the dialog first and then invokes its callback.
        binding.titleBar.btnNegative.onClick {
            dismissSafely()
            negativeAction?.invoke(this)
        }
        binding.titleBar.btnPositive.onClick {
            dismissSafely()
            // Types other than 2 and 4 pass the picker value through unchanged.
            when(cycleType){
                2 -> {
                    // Snaps any day of the chosen week to that week's Monday at midnight.
                    val currentWeek = DateTime(selectedMillis).withDayOfWeek(1)
                    selectedMillis = currentWeek.withMillisOfDay(0).millis // 当周周一零点
                }
                4 -> {
                    // The wheel item's text selects the quarter; each branch starts at January 1
                    // of the selected year and adds 0, 3, 6 or 9 months, so the third quarter
                    // gives July 1 at midnight.
                    val selectedDate = when (binding.wheelView.currentItem.toString()) {
                        "第一季度" -> {
                            // 第一季度
                            DateTime(selectedMillis)
                                .withMillisOfDay(0)
                                .withDayOfYear(1) // 设置到年初（1月1日）
                        }

                        "第二季度" -> {
                            // 第二季度
                            DateTime(selectedMillis)
                                .withMillisOfDay(0)
                                .withDayOfYear(1)
                                .plusMonths(3) // 增加三个月
                        }

                        "第三季度" -> {
                            // 第三季度
                            DateTime(selectedMillis)
                                .withMillisOfDay(0)
                                .withDayOfYear(1)
                                .plusMonths(6) // 增加六个月
                        }

                        "第四季度" -> {
                            // 第四季度
                            DateTime(selectedMillis)
                                .withMillisOfDay(0)
                                .withDayOfYear(1)
                                .plusMonths(9) // 增加九个月
                        }

                        else -> {
                            // Text matching no label leaves selectedMillis as the picker set it.
                            DateTime(selectedMillis) // 默认保持当前选择日期
                        }
                    }

                    // 转换为时间戳
                    selectedMillis = selectedDate.millis
                }

            }
            //回调确认结果，包括： cycleType， wheelView 的 currentItem， 以及 selectedMillis
            positiveAction?.invoke(
                this,
                cycleType,
                binding.wheelView.currentItem.toString(),
                selectedMillis
            )
        }

        // 选择区间需要根据相同条件来实现
        binding.dateTimePicker.setOnDateTimeChangedListener { selectedDate ->
            val millis = selectedDate

            // A selected date after the current instant offers all four quarters; otherwise only
            // the quarters after the current one are offered.
            if (cycleType == 4) {
                val currentDateT = DateTime(millis)

                if (currentDateT > DateTime.now()) {
                    // 如果选中的日期在当前日期之后，直接返回完整的季度列表
                    list = listOf(
                        "第一季度",
                        "第二季度",
                        "第三季度",
                        "第四季度"
                    )
                } else {
                    // 否则按当前季度处理
                    val currentMonthT = DateTime.now().monthOfYear // 获取月份
                    // Same quarter formula as in initViews; in the fourth quarter no branch below
                    // matches, so list keeps its previous contents.
                    val quarterT = (currentMonthT - 1) / 3 + 1 // 计算季度

                    // 通过设置 list 的值，对应不同季度命名
                    when (quarterT) {
                        1 -> {
                            list = listOf(
                                "第二季度",
                                "第三季度",
                                "第四季度"
                            )
                        }
                        2 -> {
                            list = listOf(
                                "第三季度",
                                "第四季度"
                            )
                        }
                        3 -> {
                            list = listOf(
                                "第四季度"
                            )
                        }
                    }
                }
            }
            // 更新季度选项并记录所选日期
            binding.wheelView.setEntries(list)
            // Stores the raw picker value; snapping to the week or quarter start happens only when
            // the positive button is pressed.
            selectedMillis = millis
        }
    }

    /**
     * Collects the type and callbacks, then copies them into a new dialog.
     */
    class Builder(private val baseView: BaseView) {

        private var type: Int? = null

        private var negativeAction: ((BottomDateCycleDialog) -> Unit)? = null
        private var positiveAction: ((BottomDateCycleDialog, Int, String, Long) -> Unit)? = null

        fun cycleType(type: Int): Builder {
            this.type = type
            return this
        }

        fun negativeAction(action: ((BottomDateCycleDialog) -> Unit)) =
            apply { negativeAction = action }

        fun positiveAction(action: ((BottomDateCycleDialog, Int, String, Long) -> Unit)) =
            apply { positiveAction = action }

        fun build(): BottomDateCycleDialog {
            val dialog = BottomDateCycleDialog()
            // Throws if cycleType was never called, since type starts as null.
            dialog.cycleType = this.type!!
            dialog.negativeAction = this.negativeAction
            dialog.positiveAction = this.positiveAction
            return dialog
        }

        fun show(): BottomDateCycleDialog {
            val dialog = build()
            // Shows the dialog through the fragment manager of the BaseView given to the Builder,
            // and returns it so the caller can keep a reference.
            dialog.showDialog(baseView.getBaseFragmentManager())
            return dialog
        }
    }
}
