// Stand-in for BackgroundLibrary (com.noober.background, not served): DrawableCreator.Builder
// builds a GradientDrawable from the calls the app makes (members called so far: corner radii,
// stroke colour and width, pressed/unpressed solid colours).
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableCreator {
    public static class Builder {
        private float[] cornerRadii;
        private Integer strokeColor;
        private float strokeWidth;
        private Integer pressedSolidColor;
        private Integer unPressedSolidColor;

        /**
         * Radii of the four corners, bottom-left, bottom-right, top-left, top-right (as the app
         * passes them: "0, 0, r, r" rounds the top corners).
         */
        public Builder setCornersRadius(float bottomLeftRadius, float bottomRightRadius,
                                        float topLeftRadius, float topRightRadius) {
            cornerRadii = new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius};
            return this;
        }

        /** The same radius on every corner. */
        public Builder setCornersRadius(float radius) {
            return setCornersRadius(radius, radius, radius, radius);
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        /** The fill while pressed and while not pressed. */
        public Builder setPressedSolidColor(int pressedSolidColor, int unPressedSolidColor) {
            this.pressedSolidColor = pressedSolidColor;
            this.unPressedSolidColor = unPressedSolidColor;
            return this;
        }

        public Drawable build() {
            if (pressedSolidColor == null) {
                return shape(null);
            }
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedSolidColor));
            states.addState(new int[]{}, shape(unPressedSolidColor));
            return states;
        }

        private GradientDrawable shape(Integer solidColor) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (cornerRadii != null) {
                drawable.setCornerRadii(cornerRadii);
            }
            if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (strokeColor != null) {
                drawable.setStroke((int) strokeWidth, strokeColor);
            }
            return drawable;
        }
    }
}
