/*
 * Robolectric tests, using native graphics so that drawables really paint pixels, for the app's
 * custom views: AspectRatioImageView measuring, TintableImageView's colour filter, SlidingPanel's
 * expand and collapse, ColumnGridLayoutManager's span count by screen size, MenuIconTinter and
 * ShadowDrawableFactory. Each test builds its views on the one activity that the field creates,
 * and pixel checks render into a small bitmap and read it back.
 */
package com.mivorio.dev523435.app591699;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /**
     * The view keeps its drawable's 2:1 shape (200x100) and is bounded by the ancestor named in
     * boundingParent, here the 800x500 parent with id pager, scaled by 0.5 each way.
     */
    private AspectRatioImageView measured(String ratioFrom, int widthSpec, int heightSpec) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratioFrom, ratioFrom)
                .addAttribute(R.attr.boundingParent, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.heightRatio, "0.5")
                .build();
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        FrameLayout parent = new FrameLayout(activity);
        // The parent gets id pager so that the @id/pager boundingParent lookup finds it.
        parent.setId(R.id.pager);
        parent.setLayoutParams(new FrameLayout.LayoutParams(800, 500));
        parent.addView(view);
        view.measure(widthSpec, heightSpec);
        return view;
    }

    @Test
    public void aspectRatioImageViewSizesFromItsDrawableWithinItsParent() {
        // Using both ratios, the width is capped at 800*0.5=400 and the height at 500*0.5=250; 400
        // wide at 2:1 gives 200, which fits within 250, so the result is 400x200.
        AspectRatioImageView both = measured("width|height", exactly(1000), exactly(1000));
        assertEquals(400, both.getMeasuredWidth());
        assertEquals(200, both.getMeasuredHeight());
        // Using width only, the exact 300 gives 300/2=150 high.
        AspectRatioImageView fromWidth = measured("width", exactly(300), exactly(1000));
        assertEquals(300, fromWidth.getMeasuredWidth());
        assertEquals(150, fromWidth.getMeasuredHeight());
        // Using height only, the exact 200 gives 200*2=400 wide.
        AspectRatioImageView fromHeight = measured("height", exactly(1000), exactly(200));
        assertEquals(400, fromHeight.getMeasuredWidth());
        assertEquals(200, fromHeight.getMeasuredHeight());
        // An unspecified height, as inside a scrolling parent, still gives the bounded 200.
        AspectRatioImageView scrolled = measured("width|height", exactly(1000),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, scrolled.getMeasuredHeight());
        FrameLayout otherParent = (FrameLayout) both.getParent();
        // Once no ancestor has the pager id, no bound applies: the exact 1000 width at 2:1 gives
        // 500 high.
        otherParent.setId(R.id.share);
        activity.setContentView(otherParent);
        both.measure(exactly(1000), exactly(1000));
        assertEquals(500, both.getMeasuredHeight());
    }

    @Test
    public void tintableImageViewFollowsItsColourStateList() {
        TintableImageView plain = new TintableImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "#FF00FF00").build());
        // A plain colour becomes an SRC_IN filter of that colour. PorterDuffColorFilter compares
        // colour and mode in equals.
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN), plain.getColorFilter());

        TintableImageView stateful = new TintableImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "@android:color/primary_text_light").build());
        // For a colour state list, the filter's colour must change with the enabled state: enabled
        // gives the list's default colour, and disabled gives a different one.
        stateful.setEnabled(false);
        int disabled = ((PorterDuffColorFilter) stateful.getColorFilter()).getColor();
        stateful.setEnabled(true);
        int enabled = ((PorterDuffColorFilter) stateful.getColorFilter()).getColor();
        assertEquals(activity.getColorStateList(android.R.color.primary_text_light).getDefaultColor(), enabled);
        assertEquals(false, enabled == disabled);
    }

    @Test
    public void slidingPanelExpandsAndHidesAtTheEndOfTheSlideOut() {
        RelativeLayout frame = new RelativeLayout(activity);
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.animationDuration, "100").build());
        // The child is 100x50, so the expanded panel is expected to be 50 high.
        panel.addView(new View(activity), 100, 50);
        panel.setVisibility(View.GONE);
        frame.addView(panel);
        activity.setContentView(frame);

        // Expanding without animation makes the panel visible at once. The idle lets the layout
        // pass set its height.
        panel.setExpanded(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(50, panel.getHeight());

        // An animated collapse leaves the panel visible while the animation runs, using the 100 ms
        // from animationDuration.
        panel.setExpanded(false, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(100, panel.getAnimation().getDuration());
        // Idling 300 ms, well past the 100 ms animation, lets it end, and the panel must then be
        // GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, panel.getVisibility());
    }

    private int spanCountOnScreen() {
        // The manager starts with 3 spans. The test reads the count after the recycler has been
        // laid out inside a frame twice the display width.
        ColumnGridLayoutManager layout = new ColumnGridLayoutManager(activity, 3);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(layout);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(recycler, new FrameLayout.LayoutParams(
                2 * activity.getResources().getDisplayMetrics().widthPixels, 100));
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();
        return layout.getSpanCount();
    }

    @Test
    @Config(qualifiers = "large")
    public void columnGridAddsColumnsOnALargeScreen() {
        // The large screen qualifier doubles 3 columns to 6.
        assertEquals(6, spanCountOnScreen());
    }

    @Test
    public void columnGridKeepsItsColumnsOnASmallScreen() {
        assertEquals(3, spanCountOnScreen());
    }

    private static int centre(Drawable drawable) {
        // Renders the drawable into a 24x24 bitmap and returns its centre pixel, so the shape must
        // cover its centre.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 24, 24);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(12, 12);
    }

    @Test
    public void menuIconTinterTintsTheItemsOwnCopy() {
        MenuItem item = new PopupMenu(activity, new View(activity)).getMenu().add("Share")
                .setIcon(R.drawable.ic_share_black_24dp);
        // Tinting must affect only this item's icon: a freshly loaded copy of the same resource
        // must still draw black, so the tint cannot leak into the resource's shared state.
        MenuIconTinter.setIconTint(item, Color.RED);
        assertEquals(Color.RED, centre(item.getIcon()));
        assertEquals(Color.BLACK, centre(activity.getDrawable(R.drawable.ic_share_black_24dp)));
    }

    @Test
    public void shadowDrawableIsOneCachedGradientFromClearToDark() {
        Drawable shadow = ShadowDrawableFactory.getShadowDrawable();
        // Repeated calls must return the same instance.
        assertSame(shadow, ShadowDrawableFactory.getShadowDrawable());
        Bitmap bitmap = Bitmap.createBitmap(4, 100, Bitmap.Config.ARGB_8888);
        shadow.setBounds(0, 0, 4, 100);
        shadow.draw(new Canvas(bitmap));
        // The gradient must be fully clear at the top row, and at the bottom row the alpha must be
        // 0xE5 within a delta of 8. The int arguments widen to the double overload that takes a
        // delta.
        assertEquals(0, Color.alpha(bitmap.getPixel(2, 0)));
        assertEquals(0xE5, Color.alpha(bitmap.getPixel(2, 99)), 8);
    }
}
