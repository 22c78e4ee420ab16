/*
 * ImageView that tints its drawable from a color state list given in XML. The constructors read
 * the attribute, applyTint sets a color filter for the current state, and drawableStateChanged
 * reapplies it when the list varies by state.
 */
package com.mivorio.dev523435.app591699;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList tintList;

    private void applyTint() {
        if (tintList != null) {
            // 0 is the color when no state matches; SRC_IN keeps the drawable's alpha and replaces
            // its colors.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTintAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTintAttributes(context, attrs, defStyleAttr);
    }

    private void loadTintAttributes(Context context, AttributeSet attrs, int defStyle) {
        try {
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
                // A resource id is resolved through AppCompatResources so that color state list
                // resources load on older API levels; otherwise the attribute value is read
                // directly.
                int resId = a.getResourceId(0, 0);
                if (resId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, resId);
                } else {
                    tintList = a.getColorStateList(0);
                }
                a.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException e) {
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // tintList is still null while the superclass constructor runs, so this check also skips
        // calls made before the attributes are loaded.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
