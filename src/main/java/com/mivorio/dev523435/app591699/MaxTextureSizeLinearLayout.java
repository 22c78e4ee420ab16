/*
 * LinearLayout that draws once to learn the largest bitmap a hardware-accelerated canvas accepts,
 * and stores that width and height in SampledBitmapDecoder's static fields.
 */
package com.mivorio.dev523435.app591699;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
  public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // ViewGroups skip onDraw by default; this turns drawing on so the limits can be read.
    this.setWillNotDraw(false);
  }

  public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.setWillNotDraw(false);
  }

  // Records the canvas bitmap limits on the first draw, then stops drawing.
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Software canvases leave the fields unchanged.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
      SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
      SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
    }

    this.setWillNotDraw(true);
  }
}
