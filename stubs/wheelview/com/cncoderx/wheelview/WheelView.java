// Stand-in for the cncoderx WheelView (not served): a small working wheel that shows its entries
// around the current one, moves one entry per vertical drag step and reports changes.
// Written from the app's calls (setEntries, setCyclic, get/setCurrentIndex, getCurrentItem,
// setOnWheelChangedListener).
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WheelView extends AbsWheelView {
    private final List<CharSequence> entries = new ArrayList<>();
    private boolean cyclic = false;
    private int currentIndex = 0;
    private OnWheelChangedListener listener;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEntries(Collection<? extends CharSequence> items) {
        entries.clear();
        entries.addAll(items);
        // A shorter list keeps the index inside it; the listener hears only of moves.
        if (currentIndex >= entries.size()) {
            currentIndex = 0;
        }
        invalidate();
    }

    public void setEntries(CharSequence... items) {
        setEntries(Arrays.asList(items));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getItemCount() {
        return entries.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        int target = normalize(index);
        if (target == currentIndex) {
            return;
        }
        int old = currentIndex;
        currentIndex = target;
        invalidate();
        if (listener != null) {
            listener.onChanged(this, old, target);
        }
    }

    public CharSequence getCurrentItem() {
        return currentIndex < entries.size() ? entries.get(currentIndex) : null;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    private int normalize(int index) {
        int size = entries.size();
        if (size == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    private float itemHeight() {
        return textPaint.getTextSize() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (entries.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        for (int offset = -2; offset <= 2; offset++) {
            int index = currentIndex + offset;
            if (!cyclic && (index < 0 || index >= entries.size())) {
                continue;
            }
            CharSequence text = entries.get(normalize(index));
            textPaint.setAlpha(offset == 0 ? 255 : 120);
            canvas.drawText(text, 0, text.length(), getWidth() / 2f,
                    centerY + offset * itemHeight() + textPaint.getTextSize() / 3, textPaint);
        }
        textPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int steps = (int) ((downY - event.getY()) / itemHeight());
            if (steps != 0) {
                setCurrentIndex(currentIndex + steps);
                downY = event.getY();
            }
        }
        return true;
    }
}
