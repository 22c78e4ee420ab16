/*
 * Robolectric tests for the gallery: the index grid and a tap into the viewer, the caption toggle
 * across pages and recreation, the asset loader's cache and view-tag checks, and the sampled
 * decoder. Native graphics mode gives real bitmap pixels and sizes to assert on.
 */
package com.mivorio.dev523435.app591699;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    static final String PHOTO_DIR = "Gallery86516/gallery_591699_523435_86516/";

    /** Runs the loader's background decodes and then their callbacks on the main thread. */
    static void finishLoads() throws Exception {
        // 100 rounds of a 20 ms sleep give the background worker about 2 seconds, and each idle
        // runs whatever callbacks it has posted to the main looper by then.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ActivityController<Gallery86516_Content> openViewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery86516_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery86516_Content.class, intent).setup();
    }

    static View page(Gallery86516_Content viewer, int position) {
        // Fails with a NullPointerException if the fragment for that position is gone or has no
        // view, so only pages that were created can be read.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    @Test
    public void indexShowsOneThumbnailPerPhotoAndTapOpensViewerThere() throws Exception {
        Gallery86516 index = Robolectric.buildActivity(Gallery86516.class).setup().get();
        finishLoads();
        RecyclerView grid = index.findViewById(R.id.recycler);
        // Four children in the grid, one thumbnail per photo.
        assertEquals(4, grid.getChildCount());
        int[] blue = new int[4];
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // ARGB packs blue into the low byte, so masking with 0xff keeps the blue channel of
            // pixel (5, 5).
            blue[i] = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(5, 5) & 0xff;
        }
        // The tolerance of 8 allows for small colour shifts when the third thumbnail is decoded.
        assertEquals(0xC0, blue[2], 8);

        grid.getChildAt(2).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery86516_Content.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the intent, so it is started here by hand; its index_position
        // extra must put the pager on page 2.
        Gallery86516_Content viewer = Robolectric.buildActivity(Gallery86516_Content.class, started).setup().get();
        assertEquals(2, viewer.pager.getCurrentItem());
        finishLoads();
        ImageView photo = page(viewer, 2).findViewById(R.id.photo);
        assertEquals(480, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery86516_Content> controller = openViewer(1);
        Gallery86516_Content viewer = controller.get();
        // Page 2 already has a view because ViewPager keeps one page on each side of the current
        // one by default.
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Page 0 hides too, so the toggle reaches every created page, not just the current one.
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());

        viewer = controller.recreate().get();
        // Idling runs whatever the recreation posted to the main looper before the pages are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void loaderAnswersFromCacheAndCallbackSkipsRecycledViews() throws Exception {
        AssetBitmapLoader loader = AssetBitmapLoader.getInstance(RuntimeEnvironment.getApplication());
        final AtomicReference<BitmapDrawable> delivered = new AtomicReference<>();
        String path = PHOTO_DIR + "thumb_01.jpg";
        assertNull(loader.loadDrawable(path, delivered::set));
        assertNull(delivered.get());
        finishLoads();
        assertNotNull(delivered.get());
        // A callback that throws proves that a cache hit returns the same drawable without calling
        // back.
        assertSame(delivered.get(), loader.loadDrawable(path, d -> { throw new AssertionError(); }));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(PHOTO_DIR + "thumb_02.jpg");
        // A callback for thumb_01 must leave alone a view whose tag now names thumb_02, as a
        // recycled view would.
        new ImageViewTagCallback(view, path).onBitmapLoaded(delivered.get());
        assertNull(view.getDrawable());
        assertEquals(PHOTO_DIR + "thumb_02.jpg", view.getTag());
        // The upper-case path still matches the tag, so the comparison ignores case; a match sets
        // the drawable and clears the tag.
        new ImageViewTagCallback(view, PHOTO_DIR + "THUMB_02.jpg").onBitmapLoaded(delivered.get());
        assertSame(delivered.get(), view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void decoderSamplesLargeImagesDownByPowersOfTwo() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap decoded = SampledBitmapDecoder.decodeSampled(new ByteArrayInputStream(png.toByteArray()));
        // 3000 x 2000 comes out at 750 x 500, which is a sample size of 4.
        assertEquals(750, decoded.getWidth());
        assertEquals(500, decoded.getHeight());

        // maxWidth is static, so lowering it to 400 forces the next power of two: 3000 / 8 = 375.
        SampledBitmapDecoder.maxWidth = 400;
        try {
            decoded = SampledBitmapDecoder.decodeSampled(new ByteArrayInputStream(png.toByteArray()));
            assertEquals(375, decoded.getWidth());
        } finally {
            // Restored in finally so the lowered limit does not carry into later tests in the same
            // process, even if the assertion fails.
            SampledBitmapDecoder.maxWidth = 0;
        }
    }
}
