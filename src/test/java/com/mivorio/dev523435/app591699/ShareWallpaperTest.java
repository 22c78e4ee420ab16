/*
 * Robolectric tests for sharing and setting a wallpaper. The share item, in the viewer or in the
 * grid's context menu, must start a chooser that wraps ACTION_SEND with a FileAssetProvider
 * content URI, and the provider's type, row and bytes are checked against the asset.
 * Set-as-wallpaper copies the photo into Pictures/Fantasy Wallpapers, adds a MediaStore row and
 * offers an ATTACH_DATA chooser; without the storage permission it asks first, and when no chooser
 * can start it sets the wallpaper itself. GalleryTest supplies PHOTO_DIR, openViewer and page, and
 * the helpers here are shared by several tests.
 */
package com.mivorio.dev523435.app591699;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder the copies are expected in; assertCopiedAndOffered builds every expected path from
     * it.
     */
    private final File wallpapers = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Fantasy Wallpapers");

    /**
     * Expected bytes come straight from the packaged asset, so provider reads and copies are
     * compared with the source and not with a fixed length.
     */
    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(GalleryTest.PHOTO_DIR + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Asserting the chooser action first makes a bare intent fail here instead of giving a null
     * extra to the caller.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareFromViewerOffersAStreamTheProviderServes() throws Exception {
        // The viewer at index 3 is expected to show photo_04.jpg, so positions count from zero
        // (index 0 gives photo_01, grid child 1 gives photo_02).
        Gallery86516_Content viewer = GalleryTest.openViewer(3).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent send = chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority followed by the asset path, so the provider has to
        // serve assets by their path under PHOTO_DIR.
        assertEquals("content://com.mivorio.dev523435.app591699.provider.FileAssetProvider/"
                + GalleryTest.PHOTO_DIR + "photo_04.jpg", stream.toString());

        ContentResolver resolver = app.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(stream));
        // A null projection must still return both _display_name and _size, and the size must
        // equal the asset's byte count.
        try (Cursor row = resolver.query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo_04.jpg", row.getString(row.getColumnIndex("_display_name")));
            assertEquals(asset("photo_04.jpg").length, row.getLong(row.getColumnIndex("_size")));
        }
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(stream, "r")) {
            assertArrayEquals(asset("photo_04.jpg"), fd.createInputStream().readAllBytes());
        }
    }

    @Test
    public void providerOnAMissingAssetReportsNoSizeAndCannotOpen() {
        Uri missing = Uri.parse("content://com.mivorio.dev523435.app591699.provider.FileAssetProvider/nothing/here.jpg");
        // For an asset that is absent, the row still exists and takes its display name from the
        // last path segment, but the _size column is left out entirely (index -1).
        try (Cursor row = app.getContentResolver().query(missing, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(-1, row.getColumnIndex("_size"));
            assertEquals("here.jpg", row.getString(row.getColumnIndex("_display_name")));
        }
        try {
            // Opening must throw FileNotFoundException with exactly this message; any other
            // exception or a returned descriptor fails the test.
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file " + missing, e.getMessage());
        }
    }

    /** Long-presses the view and picks the item of the given group from the context menu shown. */
    static void longPressAndPick(android.app.Activity activity, View view, int group) {
        // performLongClick returns true only if something handled the long press, which here is
        // the registered context menu.
        assertTrue(view.performLongClick());
        // The context menu that was built is read from the window's private mContextMenu field by
        // reflection, so this depends on that field name.
        MenuBuilder menu = ReflectionHelpers.getField(activity.getWindow(), "mContextMenu");
        // Items are matched by group id, not item id, and the first match is run. In these tests
        // group 3 is share and group 1 is set as wallpaper.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                assertTrue(menu.performItemAction(menu.getItem(i), 0));
                return;
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    @Test
    public void shareFromTheGridContextMenu() {
        Gallery86516 index = Robolectric.buildActivity(Gallery86516.class).setup().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        // The second grid child holds photo_02, and group 3 is its share item.
        longPressAndPick(index, grid.getChildAt(1), 3);
        Uri stream = chosen(shadowOf(index).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("/photo_02.jpg"));
    }

    private Gallery86516_Content viewerWith(String... granted) {
        // Permissions are granted before the viewer opens, so its permission check already sees
        // them. Index 0 opens photo_01, which assertCopiedAndOffered expects.
        shadowOf(app).grantPermissions(granted);
        return GalleryTest.openViewer(0).get();
    }

    private void assertCopiedAndOffered(Gallery86516_Content viewer, String fileName) throws Exception {
        File copy = new File(wallpapers, fileName);
        // The copy must match photo_01 byte for byte.
        assertArrayEquals(asset("photo_01.jpg"), Files.readAllBytes(copy.toPath()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // Only the last insert is checked, so earlier inserts in the same test, such as the first
        // copy, do not matter.
        assertEquals(copy.getAbsolutePath(),
                inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        Intent attach = chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser's data must be a MediaStore images URI, so the wallpaper picker receives the
        // inserted row and not a file path.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAddsItsRowAndOffersTheChooser() throws Exception {
        Gallery86516_Content viewer = viewerWith(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertCopiedAndOffered(viewer, "wallpaper.jpg");

        // A second copy from the photo's context menu (group 1) must not overwrite the first:
        // wallpaper.jpg exists, so the copy becomes wallpaper1.jpg.
        longPressAndPick(viewer, GalleryTest.page(viewer, 0).findViewById(R.id.photo), 1);
        assertCopiedAndOffered(viewer, "wallpaper1.jpg");
    }

    @Test
    public void permissionIsRequestedAndTheGrantCopiesThePhoto() throws Exception {
        Gallery86516_Content viewer = viewerWith();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // With nothing granted, set-as-wallpaper requests the permission with request code 2 and
        // does not create the folder yet.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertFalse(wallpapers.exists());

        // A denied result with code 2 must leave no copy behind.
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(new File(wallpapers, "wallpaper.jpg").exists());
        // A granted result with the same code 2 runs the whole copy, insert and chooser path.
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertCopiedAndOffered(viewer, "wallpaper.jpg");
    }

    @Test
    public void rationaleDialogAsksBeforeTheRequest() {
        // With the rationale flag set, a dialog must appear first and the permission must not be
        // requested until its positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery86516 index = Robolectric.buildActivity(Gallery86516.class).setup().get();
        // Group 1 on the first grid child starts set-as-wallpaper from the index screen.
        longPressAndPick(index, ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0), 1);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(index).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the button click run before the request is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectly() throws Exception {
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // no activity resolves, so the chooser cannot start and the direct WallpaperManager path
        // is taken.
        shadowOf(app).checkActivities(true);
        Gallery86516_Content viewer = viewerWith(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SET_WALLPAPER);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The system wallpaper must now hold a bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The success toast appears only after a WALLPAPER_CHANGED broadcast, and a second
        // broadcast must not show another one.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
