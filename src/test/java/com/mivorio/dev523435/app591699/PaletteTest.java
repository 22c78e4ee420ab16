/*
 * Robolectric tests for the palette pipeline: PaletteStreamDecoder turns image bytes or a stored
 * palette into a Palette, PaletteResourceEncoder stores one, and PaletteImageTarget hands a loaded
 * palette to its callback. Test images are PNG stripes drawn in native graphics mode and decoded
 * through a plain BitmapFactory decoder.
 */
package com.mivorio.dev523435.app591699;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    /**
     * Ignores the requested size and decodes the whole stream, so palettes are taken from
     * full-size bitmaps.
     */
    private static final ResourceDecoder<InputStream, Bitmap> BITMAPS = new ResourceDecoder<InputStream, Bitmap>() {
        @Override
        public Resource<Bitmap> decode(InputStream source, int width, int height) {
            return new SimpleResource<>(BitmapFactory.decodeStream(source));
        }

        @Override
        public String getId() {
            return "bitmaps";
        }
    };

    @SuppressWarnings("unchecked")
    private static final PaletteStreamDecoder DECODER = new PaletteStreamDecoder(
            (ResourceDecoder<InputStream, Palette>) (ResourceDecoder<?, ?>) new SerializedPaletteDecoder(), BITMAPS);

    @SuppressWarnings("unchecked")
    private static Palette decode(byte[] bytes) throws IOException {
        return ((Resource<Palette>) DECODER.decode(new ByteArrayInputStream(bytes), 100, 100)).get();
    }

    private static byte[] stripes(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Each of n colours fills a horizontal band about 80 / n rows tall, with integer
            // division: four colours give rows 0-20, 20-40, 40-60 and 60-80, and three give 0-26,
            // 26-53 and 53-80.
            canvas.drawRect(0, i * 80 / colors.length, 80, (i + 1) * 80 / colors.length, paint);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void paletteFromImageBytesIsStoredAndReadBack() throws IOException {
        Palette palette = decode(stripes(0xFF1565C0, 0xFFC62828, 0xFF2E7D32, 0xFF90CAF9));
        assertFalse(palette.getSwatches().isEmpty());
        assertEquals(8, palette.getTargets().size());

        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The encoder is cast through a wildcard for the same type reason as DECODER, and encode
        // must report success.
        assertTrue(new PaletteResourceEncoder((com.bumptech.glide.load.ResourceEncoder<Palette>)
                (com.bumptech.glide.load.ResourceEncoder<?>) new SerializedPaletteEncoder())
                .encode(new SimpleResource<>(palette), stored));
        // The stored form starts with a 0 byte, which no PNG starts with, since the PNG signature
        // begins with 0x89.
        assertEquals(0, stored.toByteArray()[0]);

        Palette readBack = decode(stored.toByteArray());
        // Swatches, targets and the swatch chosen for each target must all survive the round trip
        // through the stored bytes.
        assertEquals(palette.getSwatches(), readBack.getSwatches());
        assertEquals(palette.getTargets(), readBack.getTargets());
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), readBack.getSwatchForTarget(target));
        }
    }

    @Test
    public void imageOfOnlyFilteredColoursIsRetriedWithoutFilters() throws IOException {
        // Palette's default filter rejects near-white and near-black colours, yet an image made
        // only of those two must still give two swatches.
        Palette palette = decode(stripes(Color.WHITE, Color.BLACK));
        assertEquals(2, palette.getSwatches().size());
    }

    @Test
    public void storedMarkerWithoutAPaletteFails() {
        try {
            // A leading 0 followed by nothing readable must raise an IOException with this exact
            // message.
            decode(new byte[] {0, 1, 2, 3});
            fail();
        } catch (IOException expected) {
            assertEquals("Cannot read palette", expected.getMessage());
        }
    }

    @Test
    public void targetAsksForTheOriginalSizeAndHandsThePaletteOver() throws Exception {
        AtomicReference<int[]> size = new AtomicReference<>();
        SizeReadyCallback sizes = (w, h) -> size.set(new int[] {w, h});
        AtomicReference<Palette> delivered = new AtomicReference<>();
        PaletteImageTarget target = new PaletteImageTarget(delivered::set);
        target.getSize(sizes);
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, which asks for the resource at its original
        // size.
        assertEquals(Integer.MIN_VALUE, size.get()[0]);
        Palette palette = decode(stripes(0xFF1565C0));
        // The second argument is passed as null, and the callback must receive the very palette it
        // was given.
        target.onResourceReady(palette, null);
        assertSame(palette, delivered.get());
    }
}
