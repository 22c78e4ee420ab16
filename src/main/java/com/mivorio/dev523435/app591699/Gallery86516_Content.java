/*
 * Presents the photos named in the Gallery86516 resource arrays as swipeable pages loaded from app
 * assets, with caption toggling, sharing and setting a photo as wallpaper. onCreate restores the
 * caption flag, registers the wallpaper-change receiver and wires PhotoPagerAdapter to the pager.
 * Menu and context items then go either through createShareIntent, or through
 * requestStoragePermission to setPhotoAs, which copies the asset into public Pictures storage,
 * resolves a MediaStore URI and offers a chooser, or else sets the wallpaper directly. captionsOn
 * is shared by the adapter, the page listeners and saved state, and wallpaperPending links
 * setPhotoAs to WallpaperSetReceiver.
 */
package com.mivorio.dev523435.app591699;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery86516_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
  /**
   * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
   * exists between those two calls.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  PhotoViewPager pager;
  int pendingIndex = -1;
  PhotoPagerAdapter pagerAdapter;
  /**
   * Set to 2 just before a storage request, so the rationale dialog's OK button sends the same
   * code that onRequestPermissionsResult matches.
   */
  private int permissionRequestCode;
  private boolean restoreInitialPosition = true;
  /**
   * Fixed when the activity is constructed; it gates the wallpaper menu item, the wallpaper
   * context item and all of setPhotoAs.
   */
  private boolean wallpaperAllowed = !WallpaperSupport.isDisabled();
  private boolean shareAllowed = true;
  private boolean captionsDefault = true;
  /**
   * True from just before a wallpaper stream is written until WallpaperSetReceiver shows its
   * success toast or the write fails with an IOException.
   */
  private boolean wallpaperPending = false;
  /**
   * Field initializers run in order, so captionsDefault is already true when this copies it;
   * onCreate overwrites the value anyway.
   */
  private boolean captionsOn = this.captionsDefault;
  private AssetBitmapLoader bitmapLoader = null;
  /**
   * Static, so one helper serves every instance of this activity.
   */
  private static MivorioActivity.MivorioStateHelper appStateHelper = new MivorioActivity.MivorioStateHelper();

  @Override
  protected boolean isContentActivity() {
    return true;
  }

  @Override
  protected boolean isFeatureEnabled() {
    return appStateHelper.isEnabled(this, "none");
  }

  @Override
  protected String getActivityType() {
    return "Photo";
  }

  @Override
  protected void setupContentView() {
    this.setContentView(R.layout.photo_main);
  }

  @Override
  protected String getActivityTitle() {
    return this.getString(R.string.Gallery86516_activity_title);
  }

  @Override
  public String[] getActivityClasses() {
    return this.getResources().getStringArray(R.array.activity_000_classes);
  }

  /**
   * Caption state and bitmapLoader are set before the adapter exists because
   * PhotoPagerAdapter.getItem passes both to every new page fragment.
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.initializeActivity();
    if(savedInstanceState != null) {
      // The flag is saved under "CaptionState" by onSaveInstanceState; a bundle without that key
      // turns captions on.
      this.captionsOn = savedInstanceState.getBoolean("CaptionState", true);
    } else {
      this.captionsOn = this.captionsDefault;
    }

    this.bitmapLoader = AssetBitmapLoader.getInstance(this);
    IntentFilter wallpaperReceiverFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    this.registerReceiver(this.wallpaperReceiver, wallpaperReceiverFilter);
    this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
    this.pager = (PhotoViewPager)this.findViewById(R.id.pager);
    // The page gap is 16 dp in pixels, e.g. 32 px at density 2.0.
    this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
    this.pager.setAdapter(this.pagerAdapter);
    this.pager.setOnPageChangeListener(this);
    int startingIndex;
    if(this.restoreInitialPosition) {
      Bundle extra = this.getIntent().getExtras();
      if(extra != null) {
        // A missing extra and missing extras both give -1, which leaves the pager on its first
        // page; any other value jumps there without a scroll animation.
        startingIndex = extra.getInt("index_position", -1);
      } else {
        startingIndex = -1;
      }

      if(startingIndex != -1) {
        this.pager.setCurrentItem(startingIndex, false);
      }
    }

    AdBanner.showBanner(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdSettings.AdConfig.CONTENT);
  }

  protected void onStart() {
    super.onStart();
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    // Items are removed after inflation: captions when the default is off, and "set as wallpaper"
    // when wallpaperAllowed is false.
    if(menu != null) {
      if(!this.captionsDefault) {
        menu.removeItem(R.id.captions);
      }

      if(!this.wallpaperAllowed) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }

    if(this.shareAllowed) {
      // Share is added in code rather than the menu file, and only when shareAllowed is true.
      // SHOW_AS_ACTION_ALWAYS keeps it always visible in the bar.
      MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if(shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if(shareItem != null) {
          shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    switch(item.getItemId()) {
    case R.id.captions:
      // Only the current page animates its caption change; other live pages switch instantly, and
      // pages built later read captionsOn in getItem.
      this.captionsOn = !this.captionsOn;
      int currentPosition = this.pager.getCurrentItem();
      this.setCaptionState(currentPosition, this.captionsOn, true);
      for(int index = 0; index < this.pagerAdapter.getCount(); ++index) {
        PhotoViewerFragment fragment = null;
        // References whose fragment was collected, or cleared in destroyItem, return null and are
        // skipped.
        WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(index);
        if(ref != null) {
          fragment = (PhotoViewerFragment)ref.get();
        }

        if(index != currentPosition && fragment != null) {
          fragment.setCaptionVisible(this.captionsOn, false);
        }
      }

      handled = true;
      break;
    case R.id.share:
      this.startActivity(this.createShareIntent(this.pager.getCurrentItem()));
      handled = true;
      break;
    case R.id.set_as_wallpaper:
      // The permission check ends in setPhotoAs for the current page, either at once when storage
      // access is already granted or after the grant arrives.
      this.requestStoragePermission();
      handled = true;
      break;
    default:
      handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }

  protected void onStop() {
    super.onStop();
  }

  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Reads the same "CaptionState" key as onCreate, again defaulting to true.
    if(savedInstanceState != null) {
      this.captionsOn = savedInstanceState.getBoolean("CaptionState", true);
    }

    super.onRestoreInstanceState(savedInstanceState);
  }

  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if(outState != null) {
      outState.putBoolean("CaptionState", this.captionsOn);
    }

  }

  protected void onResume() {
    super.onResume();
  }

  protected void onPause() {
    super.onPause();
  }

  public void onDestroy() {
    super.onDestroy();
    this.unregisterReceiver(this.wallpaperReceiver);
  }

  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Items are told apart by group id (1 wallpaper, 3 share), since all use item id 0;
   * onContextItemSelected switches on the group.
   */
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if(this.wallpaperAllowed) {
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }

    if(this.shareAllowed) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

  }

  public boolean onContextItemSelected(MenuItem item) {
    boolean handled = false;
    // Acts on the page showing now, taken from the pager rather than from the view that opened the
    // menu.
    int photoIndex = this.pager.getCurrentItem();
    if(photoIndex != -1) {
      switch(item.getGroupId()) {
      case 1:
        if(this.wallpaperAllowed) {
          this.requestStoragePermission();
        }
        handled = true;
        break;
      case 2:
        // Group 2 is consumed without any action; no item added in onCreateContextMenu uses it.
        handled = true;
        break;
      case 3:
        if(this.shareAllowed) {
          Intent sendIntent = this.createShareIntent(photoIndex);
          if(sendIntent != null) {
            this.startActivity(sendIntent);
          }
        }
        handled = true;
        break;
      default:
        handled = super.onContextItemSelected(item);
      }
    } else {
      handled = super.onContextItemSelected(item);
    }

    return handled;
  }

  public void onPageScrollStateChanged(int state) {}

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // During a swipe the page at position and the one to its right are both visible, so both get
    // the current caption state; on the last page position + 1 is out of range and setCaptionState
    // ignores it.
    this.setCaptionState(position, this.captionsOn, false);
    this.setCaptionState(position + 1, this.captionsOn, false);
  }

  public void onPageSelected(int position) {
    this.pager.activeView = null;
    this.setCaptionState(position, this.captionsOn, false);
  }

  /**
   * Builds an ACTION_SEND for image/jpeg whose stream is the asset path under the
   * FileAssetProvider content authority, wrapped in a chooser titled share_using. Example: a file
   * entry "a.jpg" gives a provider URI ending in Gallery86516/gallery_591699_523435_86516/a.jpg.
   * Returns null when sharing is off or the index has no file name.
   */
  private Intent createShareIntent(int i) {
    Intent shareIntent = null;
    if(this.shareAllowed) {
      shareIntent = null;
      if(this.shareAllowed) {
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        String assetPath = this.getPhotoAssetPath(i);
        if(assetPath != "") {
          shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev523435.app591699.provider.FileAssetProvider/" + assetPath));
        } else {
          shareIntent = null;
        }
      }

      if(shareIntent != null) {
        shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
      } else {
        shareIntent = null;
      }
    }

    return shareIntent;
  }

  /**
   * An index outside the photo_files array, such as -1 or the array length, returns ""; otherwise
   * the entry is prefixed with the asset folder.
   */
  private String getPhotoAssetPath(int i) {
    String assetFile = "";
    String[] filenames = this.getResources().getStringArray(R.array.Gallery86516_photo_files);
    if(i >= 0 && i < filenames.length) {
      assetFile = filenames[i];
      if(assetFile != "") {
        assetFile = "Gallery86516/gallery_591699_523435_86516/" + assetFile;
      }
    }

    return assetFile;
  }

  private void requestStoragePermission() {
    this.permissionRequestCode = 2;
    // When the permission is already granted setPhotoAs runs at once; otherwise a grant reaches
    // setPhotoAs through onRequestPermissionsResult.
    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      // When the system says a rationale is due, an explanation dialog is shown first and only its
      // OK button requests the permission.
      if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            switch(which) {
            // Any button but the positive one leaves the permission unrequested.
            case DialogInterface.BUTTON_POSITIVE:
              ActivityCompat.requestPermissions(Gallery86516_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery86516_Content.this.permissionRequestCode);
            default:
            }
          }
        };
        String message = this.getString(R.string.file_save_permission_request);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create();
        dialog.show();
      } else {
        // The literal 2 is the same code onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
      }
    } else {
      this.setPhotoAs(this.pager.getCurrentItem());
    }

  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch(requestCode) {
    case 2:
      // An empty result array, as for a cancelled request, does nothing.
      if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        this.setPhotoAs(this.pager.getCurrentItem());
      }
      break;
    default:
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

  }

  private void setCaptionState(int position, boolean visible, boolean animate) {
    if(position >= 0 && position < this.pagerAdapter.getCount()) {
      // instantiateItem returns the fragment already held for the position or makes one through
      // getItem, and refreshes its weak reference in fragmentRefs.
      PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
      if(fragment != null) {
        fragment.setCaptionVisible(visible, animate);
      }
    }

  }

  /**
   * When the SDK check or PermissionHelper.isSetAsSupported passes, copies the asset, resolves a
   * MediaStore content URI and offers an ATTACH_DATA "set as" chooser; otherwise writes the asset
   * straight to WallpaperManager. Nothing happens when wallpaper is not allowed or the position
   * has no file.
   */
  private void setPhotoAs(int position) {
    Uri targetUri = null;
    if(this.wallpaperAllowed) {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || PermissionHelper.isSetAsSupported()) {
        if(this.wallpaperAllowed) {
          String assetPath = this.getPhotoAssetPath(position);
          if(assetPath != "") {
            Uri originalImageUri = this.copyPhotoToGallery(position, this.wallpaperAllowed);
            File originalImageFile = new File(originalImageUri.getPath());
            String imagePath = originalImageFile.getAbsolutePath();
            Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{imagePath}, null);
            if(cursor != null && cursor.moveToFirst()) {
              // An existing row with id 42 gives EXTERNAL_CONTENT_URI followed by /42.
              int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
              targetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if(originalImageFile.exists()) {
              // With no row yet, for example before the media scan finishes, a row is inserted for
              // the copied file; a failed copy has deleted the file, which leaves targetUri null.
              ContentValues values = new ContentValues();
              values.put(MediaStore.MediaColumns.DATA, imagePath);
              targetUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            if(cursor != null) {
              cursor.close();
            }

            if(targetUri != null) {
              Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
              attachIntent.setDataAndType(targetUri, "image/*");
              attachIntent.putExtra("mimeType", "image/*");
              Intent chooserIntent = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
              chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              AnalyticsTracker.trackEvent("Photo", "Set picture as", assetPath);
              AnalyticsTracker.trackEvent("Photo","Set picture as");

              try {
                this.startActivity(chooserIntent);
              } catch (ActivityNotFoundException e) {
                // Without the wallpaper permission, it is requested instead of the direct wallpaper attempt.
                if (PermissionHelper.shouldRequest()) {
                  PermissionHelper.request(Gallery86516_Content.this);
                  return;
                }
                // No app handles "set as": apply the photo as wallpaper directly.
                try {
                  if (assetPath != "") {
                    try {
                      // Set before the stream is written so the ACTION_WALLPAPER_CHANGED broadcast
                      // that follows produces the success toast in WallpaperSetReceiver.
                      wallpaperPending = true;
                      final AssetManager assets = getResources().getAssets();
                      // try-with-resources closes the asset stream whether or not setStream
                      // succeeds.
                      try (InputStream assetFile = assets.open(assetPath)) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery86516_Content.this);
                        wallpaperManager.setStream(assetFile);
                      }
                      AnalyticsTracker.trackEvent("Photo", "Set as wallpaper", assetPath);
                      AnalyticsTracker.trackEvent("Photo", "Set as wallpaper");
                    } catch (IOException e2) {
                      wallpaperPending = false;
                      Toast.makeText(Gallery86516_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                  }
                }
                catch (NullPointerException npe) {}
              }
            }
          }
        }
      } else {
        // Without the "set as" route the asset is written straight to the wallpaper, with the same
        // pending flag and failure toast as the fallback above.
        String assetPath = this.getPhotoAssetPath(position);
        if(assetPath != "") {
          try {
            this.wallpaperPending = true;
            AssetManager assets = this.getResources().getAssets();
            try (InputStream assetFile = assets.open(assetPath)) {
              WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
              wallpaperManager.setStream(assetFile);
            }
            AnalyticsTracker.trackEvent("Photo", "Set as wallpaper", assetPath);
            AnalyticsTracker.trackEvent("Photo", "Set as wallpaper");
          } catch (IOException e) {
            this.wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }

  }

  private Uri copyPhotoToGallery(int photoIndex, boolean isWallpaper) {
    Uri imageUri = null;
    String extension;
    String filename;
    String assetPath = this.getPhotoAssetPath(photoIndex);
    if(assetPath != "") {
      Uri sourceUri = Uri.parse(assetPath);
      if(sourceUri != null) {
        filename = sourceUri.getLastPathSegment();
        // The extension keeps its dot: "sunset.png" gives ".png".
        extension = filename.substring(filename.lastIndexOf("."));
        if(isWallpaper) {
          if(filename != null && !"".equals(filename)) {
            extension = filename.substring(filename.lastIndexOf("."));
            filename = "wallpaper";
          } else {
            extension = ".jpg";
            filename = "wallpaper";
          }
        } else if(filename == null || "".equals(filename)) {
          extension = ".jpg";
          filename = "image";
        }

        File imageFile = null;
        File folder = null;
        String path = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          // FROYO and later use the platform's public Pictures directory; older versions build the
          // same path by hand from external storage.
          folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Fantasy Wallpapers");
        } else {
          folder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Fantasy Wallpapers");
        }

        if(!folder.exists()) {
          // Created on first use.
          folder.mkdirs();
        }

        path = folder.getAbsolutePath();
        if(path != null) {
          path = uniqueFilePath(path, filename, extension);
        }

        if(path != null) {
          imageUri = Uri.parse(path);
          if(imageUri != null) {
            imageFile = new File(imageUri.getPath());
          }
        }

        if(imageFile != null) {
          try {
            AssetManager assets = this.getResources().getAssets();
            // openFd needs the asset stored uncompressed in the package; a compressed one makes it
            // throw, which lands in the catch below.
            AssetFileDescriptor afd = assets.openFd(assetPath);
            copyAsset(afd, imageFile);
            // The media scanner broadcast lets the copy be indexed in MediaStore and shown by
            // gallery apps.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            this.sendBroadcast(scanIntent);
          } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so the caller offers no truncated photo.
            imageFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }

    return imageUri;
  }

  // Builds a file:// URI in the directory, numbering the name until it does not exist yet.
  private static String uniqueFilePath(String dirPath, String filename, String extension) {
    String fullName = filename + extension;
    File destFile = new File(dirPath, fullName);
    for (int i = 1; destFile.exists(); ++i) {
      destFile = new File(dirPath, filename + i + extension);
    }

    return "file://" + dirPath + File.separator + destFile.getName();
  }

  /**
   * Streams the descriptor's contents into destFile in 8192-byte chunks; IO errors are printed and
   * rethrown to the caller, and both streams are closed in finally even when copying fails.
   */
  private static void copyAsset(AssetFileDescriptor afd, File destFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;

    try {
      byte[] buffer = new byte[8192];
      in = new BufferedInputStream(afd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destFile));

      int n;
      // read returns up to 8192 bytes, or -1 at end of stream; only the n bytes read are written,
      // so a short last chunk copies exactly.
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }

    }
  }

  /**
   * Shows the success toast only while wallpaperPending is set, so wallpaper changes not started
   * here stay silent; clearing the flag gives one toast per set.
   */
  private final class WallpaperSetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if(Gallery86516_Content.this.wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery86516_Content.this.wallpaperPending = false;
      }
    }
  }

  /**
   * Supplies one PhotoViewerFragment per entry of the photo_files array and keeps a weak reference
   * per position in fragmentRefs, so caption toggling can reach live fragments without keeping
   * them in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    public final int getCount() {
      // The count is read from resources on every call, so it matches the array that
      // getPhotoAssetPath indexes.
      return Gallery86516_Content.this.getResources().getStringArray(R.array.Gallery86516_photo_files).length;
    }

    public final Fragment getItem(int position) {
      Fragment photoItem = null;
      Resources res = Gallery86516_Content.this.getResources();
      if(res != null) {
        String[] filenames = res.getStringArray(R.array.Gallery86516_photo_files);
        String[] photoTitles = res.getStringArray(R.array.Gallery86516_photo_titles);
        String[] photoCaptions = res.getStringArray(R.array.Gallery86516_photo_captions);
        // The titles and captions arrays are indexed with the same position, so they must be at
        // least as long as photo_files. New pages start with the current captionsOn and the shared
        // bitmap loader.
        if(filenames != null && photoTitles != null && photoCaptions != null) {
          photoItem = PhotoViewerFragment.newInstance("Gallery86516/gallery_591699_523435_86516/" + filenames[position], photoTitles[position], photoCaptions[position], Gallery86516_Content.this.captionsOn, Gallery86516_Content.this.bitmapLoader);
        }
      }

      return photoItem;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
      Object obj = super.instantiateItem(container, position);
      if(obj != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
        // Any earlier reference for the position is cleared and replaced, leaving one entry per
        // position.
        WeakReference<Fragment> ref = this.fragmentRefs.get(position);
        if(ref != null) {
          ref.clear();
        }

        this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
      }

      return obj;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // The cleared reference stays in the map and yields null until instantiateItem replaces it.
      WeakReference<Fragment> ref = this.fragmentRefs.get(position);
      if(ref != null) {
        ref.clear();
      }

    }
  }
}
