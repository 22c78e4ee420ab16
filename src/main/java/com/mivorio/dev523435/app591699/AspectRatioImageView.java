package com.mivorio.dev523435.app591699;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * ImageView that sizes itself from the aspect ratio of its drawable, optionally bounded by a parent view.
 */
public class AspectRatioImageView extends ImageView {
	private final boolean ratioFromWidth;
	private final boolean ratioFromHeight;
	private final int parentId;
	private final double widthRatio;
	private final double heightRatio;
	
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // Attribute 0 is a bit flag: 1 derives height from width, 2 derives width from height, and
        // 3 fits both.
        ratioFromWidth = (a.getInt(0, 0) & 1) == 1;
        ratioFromHeight = (a.getInt(0, 0) & 2) == 2;
        // -1 means there is no bounding ancestor, and the ancestor search is skipped.
        parentId = a.getResourceId(1, -1);
        // These are fractions of the ancestor's size; if both are 1.0, the ancestor search is also
        // skipped.
        widthRatio = a.getFloat(2, 1.0f);
        heightRatio = a.getFloat(3, 1.0f);
        a.recycle();
    }    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSize = 0;
        int childHeightSize = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //Get the padding of the border background
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();

        // We are allowed to change the view's width and height to the max given
        childWidthSize = MeasureSpec.getSize(widthMeasureSpec) - hPadding;
        childHeightSize = MeasureSpec.getSize(heightMeasureSpec) - vPadding;
        
        //Maximum Size allowed by parent
        // By default allow for full width coverage, but allow anything less than full size; an
        // UNSPECIFIED spec (e.g. inside a scrolling container) sets no limit on its side
        double maxWidthSize = widthMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : childWidthSize;
        // By default allow for full height coverage, but allow anything less than full size
        double maxHeightSize = heightMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : childHeightSize;        
        //Try and get the size of the parent
        if ((parentId != -1) && ((widthRatio != 1.0d) || (heightRatio != 1.0d))) {
	        // The walk stops at the root, whose parent is not a View.
	        View vParent = getParent() instanceof View ? (View)getParent() : null;
	        while(vParent != null) {
	        	if (vParent.getId() == parentId) {
	        		// We found it, now for the fun bit
	        		ViewGroup.LayoutParams params = vParent.getLayoutParams();
	        		if (params != null) {
	        			double modWidth = 0.0d;
	        			// A fixed layout size wins. Otherwise the ancestor's last measured size is
	        			// used, which can be 0 before its first measure.
	        			if (params.width > 0)
	        				modWidth = (params.width * widthRatio) - hPadding;
	        			else
	        				modWidth = (vParent.getMeasuredWidth() * widthRatio) - hPadding;
	        			double modHeight;
	        			if (params.height > 0)
	        				modHeight = (params.height * heightRatio) - vPadding;
	        			else
	        				modHeight = (vParent.getMeasuredHeight() * heightRatio) - vPadding;
		        		// Keeps the smaller of the spec limit and the ancestor-derived size,
		        		// ignoring a non-positive derived size. E.g. spec 600 with ancestor 800 ×
		        		// 0.5 − 20 = 380 gives 380.
		        		maxHeightSize = modHeight <= 0 ? maxHeightSize : maxHeightSize > modHeight ? modHeight : maxHeightSize;
		        		maxWidthSize = modWidth <= 0 ? maxWidthSize : maxWidthSize > modWidth ? modWidth : maxWidthSize;	        			
	        		}
	        		break;
	        	}
	        	vParent = vParent.getParent() instanceof View ? (View)vParent.getParent() : null;
	        }
        }
        
        //Fetch the intrinsic size of the drawable being shown
        Drawable drawable = getDrawable();
        if (drawable != null) {
        	if (ratioFromWidth && ratioFromHeight) {
        		//Fit within the bounds specified
		        double intw = drawable.getIntrinsicWidth();
		        double inth = drawable.getIntrinsicHeight();		                
		        // If either intrinsic size is 0 or less, or neither side has a limit, the original
		        // specs are measured unchanged.
		        if (intw > 0 && inth > 0 && !Double.isInfinite(Math.min(maxWidthSize, maxHeightSize))) {
		        	// E.g. limits 300×400 and drawable 100×50 give ratio min(3, 8) = 3, so the
		        	// view is 300×150 plus padding, both EXACTLY.
		        	double ratio = Math.min(Math.abs(maxWidthSize / intw), Math.abs(maxHeightSize / inth));
		        	widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(intw * ratio + 0.5) + hPadding, MeasureSpec.EXACTLY);
		            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(ratio * inth + 0.5) + vPadding, MeasureSpec.EXACTLY);        
		        }        		
	            //Measure it up!        	
	            super.onMeasure(widthMeasureSpec, heightMeasureSpec);        		
        	} else if (ratioFromWidth) {        		
		        double intw = drawable.getIntrinsicWidth();
		        if (intw > 0 && !Double.isInfinite(maxWidthSize)) {
			        // The width spec is kept and only the height is forced. E.g. max width 300
			        // with drawable 200×100 gives height 150 + vPadding.
			        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (maxWidthSize * drawable.getIntrinsicHeight() / intw + 0.5) + vPadding, MeasureSpec.EXACTLY);        	            	
	                //Measure it up!        	
		            super.onMeasure(widthMeasureSpec, heightMeasureSpec);        		    	        	
		        } else {
		            //Let onMeasure() either take its own default action or call setMeasuredDimension().
		            //The drawable doesn't have intrinsic dimensions, or that side has no limit, so we don't know how to scale it using the aspect ratio.
	                //Measure it up!        	
		            super.onMeasure(widthMeasureSpec, heightMeasureSpec);        		        
		        }
        	} else if (ratioFromHeight) {        		
		        double inth = drawable.getIntrinsicHeight();
		        if (inth > 0 && !Double.isInfinite(maxHeightSize)) {
			        // The height spec is kept and only the width is forced. E.g. max height 300
			        // with drawable 200×100 gives width 600 + hPadding.
			        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (drawable.getIntrinsicWidth() * maxHeightSize / inth + 0.5) + hPadding, MeasureSpec.EXACTLY);        	            	
	                //Measure it up!        	
		            super.onMeasure(widthMeasureSpec, heightMeasureSpec);        		    	        	
		        } else {
		            //Let onMeasure() either take its own default action or call setMeasuredDimension().
		            //The drawable doesn't have intrinsic dimensions, or that side has no limit, so we don't know how to scale it using the aspect ratio.
	                //Measure it up!        	
		            super.onMeasure(widthMeasureSpec, heightMeasureSpec);        		        
		        }        		
        	} else {
                //Measure it as is
	            super.onMeasure(widthMeasureSpec, heightMeasureSpec);        		        		
        	}
        }
        else {
            //Measure it as is. No drawable!
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);        		
        }        	        
    }    
}
