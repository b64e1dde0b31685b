// Stand-in for BackgroundLibrary (com.noober.background, not served): DrawableCreator.Builder
// builds a GradientDrawable from the calls the app makes (members called so far: per-corner and
// uniform radii, solid colour, stroke colour and width, fill and stroke colours by selected state,
// pressed/unpressed fill colours, the gradient angle, a text colour list by selected state, and
// fill and stroke colours by checked state, a dashed stroke's dash width and gap, whole drawables
// by selected state, the shape: rectangle or oval).
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableCreator {
    /** The outline of the drawable built (a rectangle unless set). */
    public enum Shape { Rectangle, Oval }

    public static class Builder {
        private Shape outline = Shape.Rectangle;
        private float[] cornerRadii;
        private Float cornerRadius;
        private Integer solidColor;
        private Integer strokeColor;
        private int strokeWidth;
        private float strokeDashWidth, strokeDashGap;
        private Integer selectedSolid, unselectedSolid, selectedStroke, unselectedStroke;
        private Integer pressedSolid, unpressedSolid;
        private Drawable selectedDrawable, unselectedDrawable;

        /** The drawable shown while the view is selected. */
        public Builder setSelectedDrawable(Drawable drawable) {
            selectedDrawable = drawable;
            return this;
        }

        /** The drawable shown while the view is not selected (none when null). */
        public Builder setUnSelectedDrawable(Drawable drawable) {
            unselectedDrawable = drawable;
            return this;
        }

        /** The same radius on every corner. */
        public Builder setCornersRadius(float radius) {
            cornerRadius = radius;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.outline = shape;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = Math.round(width);
            return this;
        }

        /** A dashed stroke: the length of each dash, in pixels. */
        public Builder setStrokeDashWidth(float width) {
            strokeDashWidth = width;
            return this;
        }

        /** A dashed stroke: the gap between dashes, in pixels. */
        public Builder setStrokeDashGap(float gap) {
            strokeDashGap = gap;
            return this;
        }

        /** The stroke width in whole pixels. */
        public Builder setStrokeWidth(int width) {
            strokeWidth = width;
            return this;
        }

        /** Fill colour while the view is selected, and otherwise. */
        public Builder setSelectedSolidColor(int selected, int unselected) {
            selectedSolid = selected;
            unselectedSolid = unselected;
            return this;
        }

        /** Stroke colour while the view is selected, and otherwise. */
        public Builder setSelectedStrokeColor(int selected, int unselected) {
            selectedStroke = selected;
            unselectedStroke = unselected;
            return this;
        }

        /** Fill colour while the view (a radio button) is checked, and otherwise. */
        public Builder setCheckedSolidColor(int checked, int unchecked) {
            selectedSolid = checked;
            unselectedSolid = unchecked;
            stateAttr = android.R.attr.state_checked;
            return this;
        }

        /** Stroke colour while the view is checked, and otherwise. */
        public Builder setCheckedStrokeColor(int checked, int unchecked) {
            selectedStroke = checked;
            unselectedStroke = unchecked;
            stateAttr = android.R.attr.state_checked;
            return this;
        }

        /** The state the two-colour fills and strokes follow: selected, or checked. */
        private int stateAttr = android.R.attr.state_selected;

        /** The fill while pressed and while not pressed. */
        public Builder setPressedSolidColor(int pressed, int unpressed) {
            pressedSolid = pressed;
            unpressedSolid = unpressed;
            return this;
        }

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

        private Integer selectedTextColor, unselectedTextColor;

        /** The angle of a gradient fill; the stand-in fills with one solid colour, so it keeps no angle. */
        public Builder setGradientAngle(int angle) {
            return this;
        }

        /** Text colour while the view is selected (see {@link #buildTextColor()}). */
        public Builder setSelectedTextColor(int color) {
            selectedTextColor = color;
            return this;
        }

        /** Text colour while the view is not selected. */
        public Builder setUnSelectedTextColor(int color) {
            unselectedTextColor = color;
            return this;
        }

        /** The text colours by selected state. */
        public android.content.res.ColorStateList buildTextColor() {
            int other = unselectedTextColor != null ? unselectedTextColor : 0xFF000000;
            int selected = selectedTextColor != null ? selectedTextColor : other;
            return new android.content.res.ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                    new int[]{selected, other});
        }

        public Drawable build() {
            if (selectedDrawable != null || unselectedDrawable != null) {
                StateListDrawable states = new StateListDrawable();
                if (selectedDrawable != null) {
                    states.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                }
                if (unselectedDrawable != null) {
                    states.addState(new int[]{}, unselectedDrawable);
                }
                return states;
            }
            if (pressedSolid != null) {
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedSolid, strokeColor));
                states.addState(new int[]{}, shape(unpressedSolid, strokeColor));
                return states;
            }
            if (selectedSolid == null && selectedStroke == null) {
                return shape(solidColor, strokeColor);
            }
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{stateAttr},
                    shape(selectedSolid != null ? selectedSolid : solidColor,
                            selectedStroke != null ? selectedStroke : strokeColor));
            states.addState(new int[]{},
                    shape(unselectedSolid != null ? unselectedSolid : solidColor,
                            unselectedStroke != null ? unselectedStroke : strokeColor));
            return states;
        }

        private GradientDrawable shape(Integer solid, Integer stroke) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(outline == Shape.Oval ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            if (cornerRadii != null) {
                drawable.setCornerRadii(cornerRadii);
            } else if (cornerRadius != null) {
                drawable.setCornerRadius(cornerRadius);
            }
            if (solid != null) {
                drawable.setColor(solid);
            }
            if (stroke != null && strokeWidth > 0) {
                drawable.setStroke(strokeWidth, stroke, strokeDashWidth, strokeDashGap);
            }
            return drawable;
        }
    }
}
