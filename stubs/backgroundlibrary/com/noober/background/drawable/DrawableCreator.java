// Stand-in for BackgroundLibrary (com.noober.background, not served): DrawableCreator.Builder
// builds a GradientDrawable from the calls the app makes (members called so far: per-corner radii).
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {
    public static class Builder {
        private float[] cornerRadii;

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

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (cornerRadii != null) {
                drawable.setCornerRadii(cornerRadii);
            }
            return drawable;
        }
    }
}
