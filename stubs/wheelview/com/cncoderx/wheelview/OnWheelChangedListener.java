// Stand-in for the cncoderx WheelView (not served): told when the current entry changes.
package com.cncoderx.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
