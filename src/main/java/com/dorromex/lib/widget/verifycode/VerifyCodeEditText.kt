/*
 * An EditText that draws its own boxes for a fixed number of code digits. Each slot gets a
 * background, a centered character, an underline and, for the next empty slot, a blinking cursor.
 * The view is its own TextWatcher: every change updates textLength, requests a redraw and goes to
 * the listener. Text longer than figures is cut back, and onComplete fires whenever exactly
 * figures characters remain. onMeasure splits the width into equal slots, which onDraw then uses.
 * A Timer started on attach and rebuilt on detach flips the cursor's visibility.
 */
package com.dorromex.lib.widget.verifycode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.dorromex.lib.widget.R
import java.util.Timer
import java.util.TimerTask

class VerifyCodeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr), TextWatcher {
    private var verifyCodeListener: VerifyCodeListener? = null

    /**
     * Number of slots, and the maximum number of characters kept.
     */
    private var figures = 0
    private var verifyCodeMargin = 0
    /**
     * Slot width including horizontal padding, set only in onMeasure, so drawing needs a measure
     * pass first.
     */
    private var itemWidth = 0
    private var lineSelectedColor = 0
    private var lineUnselectedColor = 0
    private var lineHeight = 0f
    private var selectedBackgroundColor = 0

    private var cursorWidth = 0
    private var cursorColor = 0
    private var cursorDuration = 0
    /**
     * Flipped by the timer thread and read by onDraw on the UI thread.
     */
    private var cursorHidden: Boolean = false

    /**
     * Cached text length; it is refreshed before every use, so it decides which slot is
     * highlighted and where the cursor goes.
     */
    private var textLength = 0
    private lateinit var lineSelectedPaint: Paint
    private lateinit var lineUnSelectedPaint: Paint
    private lateinit var selectedBackgroundPaint: Paint
    private lateinit var normalBackgroundPaint: Paint

    private lateinit var cursorPaint: Paint
    private lateinit var cursorTimerTask: TimerTask
    private lateinit var cursorTimer: Timer


    init {
        // Replaces the default EditText background so that only the drawing in onDraw shows.
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        // Attributes must be read before initPaints, which copies the colors and widths into the
        // paints.
        readAttributes(attrs)
        initPaints()
        initCursorTimer()
        // Lets the requestFocus in onTouchEvent take focus in touch mode.
        isFocusableInTouchMode = true
        super.addTextChangedListener(this)
    }

    private fun getColorCompat(@ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    override fun afterTextChanged(s: Editable) {
        // This holds the length before any truncation below.
        textLength = text!!.length
        postInvalidate()

        // This runs on every change that leaves exactly figures characters, not only on the first
        // one.
        if (text!!.length == figures) {
            if (verifyCodeListener != null) {
                verifyCodeListener!!.onComplete(text.toString())
            }
        } else if (text!!.length > figures) {
            // The delete triggers this watcher again; the text then has exactly figures
            // characters, so pasting "123456" with four slots ends in onComplete("1234").
            text?.delete(
                figures,
                text!!.length
            )
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        textLength = text!!.length
        postInvalidate()
    }

    private fun dpToPx(dp: Int): Float {
        val r = resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r
                .displayMetrics
        )
    }

    private fun getScreenWidth(context: Context): Int {
        val outMetrics = DisplayMetrics()
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.VerifyCodeEditText
        )
        // Defaults: four slots, no margin, a 5dp underline, a 1dp cursor and a 400 ms blink
        // period; dimensions come in pixels.
        figures = array.getInteger(R.styleable.VerifyCodeEditText_figures, 4)
        verifyCodeMargin = array.getDimension(R.styleable.VerifyCodeEditText_verifyCodeMargin, 0f)
            .toInt()
        // The selected underline defaults to the text color already set by the EditText
        // constructor.
        lineSelectedColor = array.getColor(R.styleable.VerifyCodeEditText_lineSelectedColor, currentTextColor)
        lineUnselectedColor =
            array.getColor(R.styleable.VerifyCodeEditText_lineUnselectedColor, getColorCompat(android.R.color.darker_gray))
        lineHeight =
            array.getDimension(R.styleable.VerifyCodeEditText_lineHeight, dpToPx(5))
        selectedBackgroundColor = array.getColor(
            R.styleable.VerifyCodeEditText_selectedBackgroundColor,
            getColorCompat(android.R.color.transparent)
        )
        cursorWidth =
            array.getDimension(R.styleable.VerifyCodeEditText_cursorWidth, dpToPx(1)).toInt()
        cursorColor = array.getColor(R.styleable.VerifyCodeEditText_cursorColor, getColorCompat(android.R.color.darker_gray))
        cursorDuration = array.getInteger(R.styleable.VerifyCodeEditText_cursorDuration, 400)
        array.recycle()
        // Left-to-right layout keeps slot 0 at the left, matching the first character, which is
        // how onDraw places them.
        layoutDirection = LAYOUT_DIRECTION_LTR
    }

    private fun initCursorTimer() {
        // Runs on the Timer's own thread, so it must redraw with postInvalidate rather than
        // invalidate.
        cursorTimerTask = object : TimerTask() {
            override fun run() {
                cursorHidden = !cursorHidden
                postInvalidate()
            }
        }
        cursorTimer = Timer()
    }

    private fun initPaints() {
        selectedBackgroundPaint = Paint()
        selectedBackgroundPaint.color = selectedBackgroundColor
        normalBackgroundPaint = Paint()
        normalBackgroundPaint.color = getColorCompat(android.R.color.transparent)
        lineSelectedPaint = Paint()
        lineSelectedPaint.color = lineSelectedColor
        lineUnSelectedPaint = Paint()
        lineUnSelectedPaint.color = lineUnselectedColor
        lineSelectedPaint.strokeWidth = lineHeight
        lineUnSelectedPaint.strokeWidth = lineHeight
        cursorPaint = Paint()
        cursorPaint.isAntiAlias = true
        cursorPaint.color = cursorColor
        cursorPaint.style = Paint.Style.FILL_AND_STROKE
        cursorPaint.strokeWidth = cursorWidth.toFloat()
    }

    private fun showSoftKeyboard(context: Context) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // No delay before the first flip, then one every cursorDuration ms. A TimerTask can be
        // scheduled only once, so each attach must be followed by a detach, which builds a new
        // one, before the next attach.
        cursorTimer.scheduleAtFixedRate(
            cursorTimerTask,
            0,
            cursorDuration.toLong()
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cursorTimer.cancel()
        // A cancelled timer takes no task again, so the next attach gets a fresh one.
        initCursorTimer()
    }

    override fun onDraw(canvas: Canvas) {
        textLength = text!!.length

        // Slot width without padding; slot i starts at i * (paddingW + verifyCodeMargin), so with
        // paddingW 100 and margin 20, slot 2 spans 240 to 340.
        val paddingW = itemWidth - paddingLeft - paddingRight
        val paddingH = measuredHeight - paddingTop - paddingBottom

        for (i in 0..<figures) {
            canvas.save()
            val left = i * paddingW + i * verifyCodeMargin
            val right = left + paddingW
            // Only the next slot to fill gets the selected background; once all slots are full,
            // none is highlighted.
            if (i == textLength) {
                canvas.drawRect(
                    left.toFloat(),
                    0f,
                    right.toFloat(),
                    paddingH.toFloat(),
                    selectedBackgroundPaint
                )
            } else {
                canvas.drawRect(
                    left.toFloat(),
                    0f,
                    right.toFloat(),
                    paddingH.toFloat(),
                    normalBackgroundPaint
                )
            }
            canvas.restore()
        }

        val code = text.toString()
        for (i in 0..<code.length) {
            canvas.save()
            val x = i * paddingW + i * verifyCodeMargin + paddingW / 2
            // This is the view's own text paint, so setting center alignment and the text color
            // here changes it for the view as well.
            val paint = paint
            paint.textAlign = Paint.Align.CENTER
            paint.color = currentTextColor
            val fontMetrics = paint.fontMetrics
            // Centers the glyph box vertically: with paddingH 100, top -30 and bottom 8, the
            // baseline is (100 - 38) / 2 + 30 = 61.
            val baseY =
                (paddingH - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top
            canvas.drawText(code[i].toString(), x.toFloat(), baseY, paint)
            canvas.restore()
        }

        for (i in 0..<figures) {
            canvas.save()
            // Lifting the line by half its stroke keeps the whole stroke above paddingH.
            val y = paddingH - (lineHeight / 2)
            val start = i * paddingW + i * verifyCodeMargin
            val end = start + paddingW
            // Filled slots use the selected underline and empty ones the unselected one.
            if (i < textLength) {
                canvas.drawLine(
                    start.toFloat(),
                    y,
                    end.toFloat(),
                    y,
                    lineSelectedPaint
                )
            } else {
                canvas.drawLine(
                    start.toFloat(),
                    y,
                    end.toFloat(),
                    y,
                    lineUnSelectedPaint
                )
            }
            canvas.restore()
        }

        if (!cursorHidden) {
            // The cursor shows only when the blink is on, the cursor is enabled, a slot is free
            // and the view has focus.
            if (isCursorVisible && textLength < figures && hasFocus()) {
                canvas.save()
                // The cursor is a vertical line at the center of the next empty slot, covering the
                // middle half of the height.
                val x = textLength * (paddingW + verifyCodeMargin) + paddingW / 2
                val y = paddingH / 4
                canvas.drawLine(x.toFloat(), y.toFloat(), x.toFloat(), (paddingH - y).toFloat(), cursorPaint)
                canvas.restore()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width: Int
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                width = widthSize
            }

            else -> {
                // Any mode other than EXACTLY, including AT_MOST, uses the full screen width.
                width = getScreenWidth(context)
            }
        }
        // Example: a width of 1080, a margin of 20 and 4 slots give (1080 - 60) / 4 = 255.
        itemWidth = (width - verifyCodeMargin * (figures - 1)) / figures

        var height: Int
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        when (heightMode) {
            MeasureSpec.EXACTLY -> {
                height = heightSize
            }

            else -> {
                // Without an exact height the slots are square.
                height = itemWidth
            }
        }
        setMeasuredDimension(width, height)
    }

    override fun onTextChanged(s: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // The listener receives the whole current text, not only the changed part.
        textLength = text!!.length
        postInvalidate()
        if (verifyCodeListener != null) {
            verifyCodeListener!!.onTextChanged(
                text.toString(),
                start,
                lengthBefore,
                lengthAfter
            )
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            requestFocus()
            setSelection(text!!.length)
            showSoftKeyboard(context)
            // ACTION_DOWN never reaches super, so the default caret and selection handling is
            // bypassed and input always goes at the end. Returning false leaves the rest of the
            // gesture unhandled by this view.
            return false
        }
        return super.onTouchEvent(event)
    }

    /**
     * Slot width depends on figures, so a new layout pass is needed. Text that is already longer
     * is cut back only on its next change.
     */
    fun setFigures(figures: Int) {
        this.figures = figures
        requestLayout()
        postInvalidate()
    }

    /**
     * Takes a color resource id and copies the resolved color into the paint onDraw uses.
     */
    fun setLineSelectedColor(@ColorRes color: Int) {
        lineSelectedColor = getColorCompat(color)
        lineSelectedPaint.color = lineSelectedColor
        postInvalidate()
    }

    fun setLineUnselectedColor(@ColorRes color: Int) {
        lineUnselectedColor = getColorCompat(color)
        lineUnSelectedPaint.color = lineUnselectedColor
        postInvalidate()
    }

    fun setSelectedBackgroundColor(@ColorRes color: Int) {
        selectedBackgroundColor = getColorCompat(color)
        selectedBackgroundPaint.color = selectedBackgroundColor
        postInvalidate()
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setOnVerifyCodeChangedListener(listener: VerifyCodeListener) {
        verifyCodeListener = listener
    }

    /** [setOnVerifyCodeChangedListener] for a listener of the other form ([OnVerifyCodeChangedListener]) */
    fun setOnVerifyCodeChangedListener(listener: OnVerifyCodeChangedListener) {
        // onComplete maps to onInputCompleted, and text changes pass through unchanged.
        verifyCodeListener = object : VerifyCodeListener {
            override fun onComplete(code: String) = listener.onInputCompleted(code)

            override fun onTextChanged(text: String, start: Int, lengthBefore: Int, lengthAfter: Int) =
                listener.onTextChanged(text, start, lengthBefore, lengthAfter)
        }
    }

    /**
     * Takes pixels; a new layout is needed because itemWidth depends on the margin.
     */
    fun setVerifyCodeMargin(verifyCodeMargin: Int) {
        this.verifyCodeMargin = verifyCodeMargin
        requestLayout()
        postInvalidate()
    }
}
