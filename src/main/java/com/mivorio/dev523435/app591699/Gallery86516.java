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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery86516 extends MivorioActivity {

	private static final String ASSET_DIRECTORY = "Gallery86516/gallery_591699_523435_86516/";

	private static final String PHOTO_STORAGE_DIRECTORY = "Fantasy Wallpapers";

	private static final String WALLPAPER_FILENAME = "wallpaper";
	private static final String PICTURE_FILENAME = "image";

	private static final String PICTURE_EXTENSION_DEFAULT = ".jpg";

	private static final String INDEX_POSITION_EXTRA = "index_position";

	int activityIndex = -1;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;

	private int lastSelectedIndex = -1;
	private boolean wallpaperSupported = !WallpaperSupport.isDisabled();
	private boolean shareSupported = true;
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

	private int thumbnailSize = 0;
	private int columnCount = 0;
	private int layoutStyle = 1;
	private static final int LAYOUT_STYLE_GRID = 1;

	int permissionRequestCode;
	private int pendingItemId;


	private static MivorioActivity.MivorioStateHelper mivorioHelper = new MivorioActivity.MivorioStateHelper();

	private final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only wallpaper changes started by this activity raise the toast; changes made
			// elsewhere are ignored.
			if (wallpaperPending) {
				Toast.makeText(context,
				    R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
				    .show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Register broadcast receiver for wallpaper changed intent.
		final IntentFilter filter = new IntentFilter(
		    Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired across the
		// same lifecycle.
		registerReceiver(wallpaperReceiver, filter);

		if (activityIndex == -1) {
			activityIndex = ActivityHelper.indexOfActivity(this);
		}

		initializeActivity();

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();

			// The thumbnail edge starts at a third of the shorter screen side. The column count is
			// then rounded up so the columns fill the width exactly. For example, 1000x1500 gives
			// min(333, 500) = 333, then 1000 / 333 = 3 with a remainder, so 4 columns, and the
			// edge becomes 1000 / 4 = 250. A 1080x1920 screen divides evenly into 3 columns of
			// 360.
			thumbnailSize = Math.min(d.getWidth() / 3, d.getHeight() / 3);
			columnCount = d.getWidth() / thumbnailSize;
			if (columnCount < (double) d.getWidth() / thumbnailSize) {
				columnCount++;
			}
			thumbnailSize = d.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			switch (layoutStyle) {
				case LAYOUT_STYLE_GRID:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this);
			if (layoutStyle == LAYOUT_STYLE_GRID) {
				recyclerView
				    .addItemDecoration(new PaddingItemDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}

		AdBanner.setup(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Prepare image file with specified name for sharing or setting as wallpaper
	 * asset by copying asset photo image file into an accessible location in the
	 * Pictures directory.
	 * 
	 * @param imageIndex Index of image to load
	 * @param isWallpaper True if get a path for a wallpaper, false for a shared
	 *          image
	 * @return URI of photo file for sharing or for setting wallpaper
	 */
	private Uri prepareImageUri(int imageIndex, boolean isWallpaper) {

		String inputAssetPath = getAssetPath(imageIndex);

		// An empty asset path or an unparsable one yields null.
		if (inputAssetPath != "") {

			// Get asset filename
			Uri inputUriRaw = Uri.parse(inputAssetPath);
			if (inputUriRaw != null) {

				// Extract filename and extension from the path
				String inputUriSegment = inputUriRaw.getLastPathSegment();
				// The extension is everything from the last dot in the asset name, including the
				// dot, e.g. ".jpg" from "photo.jpg".
				String inputUriFilenameExtension = inputUriSegment
				    .substring(inputUriSegment.lastIndexOf("."));

				// Generate output file name (without extension)
				String filename;
				String filenameExtension;
				if (isWallpaper) {
					filename = WALLPAPER_FILENAME;
					if (inputUriSegment != null && !"".equals(inputUriSegment)) {

						// Preserve input filename extension
						filenameExtension = inputUriSegment
						    .substring(inputUriSegment.lastIndexOf("."));
					}
					else {

						// Replace input filename extension
						filenameExtension = PICTURE_EXTENSION_DEFAULT;
					}
				}
				else {
					if (inputUriSegment != null && !"".equals(inputUriSegment)) {

						// Preserve input filename and extension
						filename = inputUriSegment;
						filenameExtension = inputUriFilenameExtension;
					}
					else {

						// Replace input filename and extension
						filename = PICTURE_FILENAME;
						filenameExtension = PICTURE_EXTENSION_DEFAULT;
					}
				}


				// Generate an output folder path.
				// Output folder path is different for SDK versions that support the
				// getExternalStoragePublicDirectory API.
				File outputDir;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					outputDir = new File(Environment.getExternalStoragePublicDirectory(
					    Environment.DIRECTORY_PICTURES),
					    File.separator
					    + PHOTO_STORAGE_DIRECTORY);
				}
				else {
					outputDir = new File(Environment.getExternalStorageDirectory()
					    + File.separator
					    + Environment.DIRECTORY_PICTURES
					    + File.separator
					    + PHOTO_STORAGE_DIRECTORY);
				}

				if (!outputDir.exists()) {
					outputDir.mkdirs();
				}

				// Construct output file path
				String outputFilePath;
				String outputDirPath = outputDir.getAbsolutePath();
				if (outputDirPath != null) {
					outputFilePath = buildUniqueFilePath(outputDirPath, filename,
					    filenameExtension);
				}
				else {
					outputFilePath = null;
				}

				// Build target URI, prepare to create a new file with the specified path
				// name
				File outputFile;
				Uri outputFileUri;
				if (outputFilePath != null) {
					outputFileUri = Uri.parse(outputFilePath);
					if (outputFileUri != null) {
						outputFile = new File(outputFileUri.getPath());
					}
					else {
						outputFile = null;
					}
				}
				else {
					outputFileUri = null;
					outputFile = null;
				}
				// If the copy throws, it is logged, the partial file is deleted and a failure toast is
				// shown; the URI is still returned. Callers check whether the file exists before
				// relying on it.
				if (outputFile != null) {

					// Copy the asset into the new file
					try {
						final AssetFileDescriptor inputFd = getResources().getAssets()
						    .openFd(inputAssetPath);
						copyAssetToFile(inputFd, outputFile);

						// Rescan photos folder
						sendBroadcast(new Intent(
						    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri));
					}
					catch (IOException e) {
						e.printStackTrace();
						outputFile.delete();
						Toast.makeText(Gallery86516.this, R.string.failed_to_set_wallpaper,
						    Toast.LENGTH_LONG).show();
					}
				}

				// Null when no output path could be built.
				return outputFileUri;
			}
		}

		return null;
	}

	/**
	 * Get resource path for asset
	 */
	private String getAssetPath(int assetIndex) {
		String inputAssetPath = "";
		String[] photoFiles = getResources().getStringArray(
		    R.array.Gallery86516_photo_files);
		// Adapter positions index both this array and the thumbnail array, so both are expected to
		// list the photos in the same order. An index outside the array throws.
		if (photoFiles[assetIndex] != "") {
			inputAssetPath = ASSET_DIRECTORY + photoFiles[assetIndex];
		}

		return inputAssetPath;
	}

	/**
	 * Build a path for a file in the specified directory with the specified name
	 * and extension
	 * 
	 * @param directory Directory to build path in
	 * @param name Name of file to build path from
	 * @param extension Extension to build path from
	 * @return Path of the unique file in the specified directory with the
	 *         specified name and extension
	 */
	private static String buildUniqueFilePath(String directory, String name,
	                                          String extension) {
		String fileName = name + extension;
		File file = new File(directory, fileName);
		int i = 0;
		// Appends a counter until the name is free. For example, if wallpaper.jpg and
		// wallpaper1.jpg exist, the result is wallpaper2.jpg. Existing files are never
		// overwritten.
		while (file.exists()) {
			i++;
			fileName = name + i + extension;
			file = new File(directory, fileName);
		}
		return "file://" + directory + File.separator + fileName;
	}

	/**
	 * Copy bytes from an asset file descriptor to a new file
	 * 
	 * @param input File descriptor to copy bytes from
	 * @param output Destination file to copy bytes into
	 * @throws IOException Thrown if a file system error is encountered
	 */
	private static void copyAssetToFile(AssetFileDescriptor input, File output)
	    throws IOException {

		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try {

			// Create I/O buffers
			byte[] buffer = new byte[1024 * 8];
			in = new BufferedInputStream(input.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(output));

			// Read bytes into buffer and write buffer to output file
			int read;
			while ( (read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {

			// Both streams are closed even when copying failed. A failure on close is logged and
			// rethrown like a copy failure.
			try {

				// Close I/O buffers
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}


	private void setPhotoAs(int itemId) {
		Uri wallpaperUri = null;
		if (wallpaperSupported) {

			// On older versions, set the wallpaper directly through the wallpaper
			// manager
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
			    && !PermissionHelper.isSetAsSupported()) {
				final String wallpaperAssetPath = getAssetPath(itemId);
				if (wallpaperAssetPath != "") {
					try {
						// Set before setStream so the change broadcast that follows finds it true;
						// reset on failure so a later unrelated change does not show the toast.
						wallpaperPending = true;
						try (InputStream open = getResources().getAssets().open(wallpaperAssetPath)) {
							WallpaperManager.getInstance(Gallery86516.this).setStream(open);
						}
                        AnalyticsTracker.trackEvent("Photo", "Set as wallpaper", wallpaperAssetPath);
						AnalyticsTracker.trackEvent("Photo", "Set as wallpaper");
					}
					catch (final IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery86516.this, R.string.failed_to_set_wallpaper,
						    Toast.LENGTH_LONG).show();
					}
				}
			}
			else {
				if (wallpaperSupported) {
					final String wallpaperAssetPath = getAssetPath(itemId);
					if (wallpaperAssetPath != "") {

						// wallpaperSupported is always true at this point, so the copy is named
						// with the wallpaper prefix.
						Uri shareFileUri = prepareImageUri(itemId, wallpaperSupported);

						File photoFile = new File(shareFileUri.getPath());

						// Get the path to the file
						final String filePath = photoFile.getAbsolutePath();

						// Setup a cursor to get the photo record
						final Cursor cursor = getContentResolver().query(
						    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
							MediaStore.Images.Media._ID
						    }, MediaStore.Images.Media.DATA + "=? ",
						    new String[] {
							filePath
						    }, null);
						// A photo already in the media store at this path is reused by its row id.
						// For id 42 the URI is the external images URI with "/42" appended.
						// Otherwise a new row is inserted, but only if the copy exists on disk.
						if (cursor != null && cursor.moveToFirst()) {
							final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						}
						else if (photoFile.exists()) {

							// Add photo file to the media store
							final ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, filePath);
							wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}

						// With no media store URI, nothing happens.
						if (wallpaperUri != null) {
							final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

							intent.setDataAndType(wallpaperUri, "image/*");
							intent.putExtra("mimeType", "image/*");

							final Intent wallpaperIntent = Intent.createChooser(intent,
							    getString(R.string.set_as_chooser_title));
							wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                            AnalyticsTracker.trackEvent("Photo", "Set picture as", wallpaperAssetPath);
							AnalyticsTracker.trackEvent("Photo", "Set picture as");
							try {
								startActivity(wallpaperIntent);
							}
							catch (final ActivityNotFoundException ex) {
								if (PermissionHelper.shouldRequest()) {
									PermissionHelper.request(this);
								}
								else {
									try {
										/*
										 * Allow to use wallpaper manager to set as a fall back strategy if
										 * there is no app available to set as.
										 */
										if (wallpaperAssetPath != "") {
											try {
												wallpaperPending = true;
												try (InputStream open = getResources().getAssets().open(wallpaperAssetPath)) {
													WallpaperManager.getInstance(Gallery86516.this).setStream(open);
												}
												AnalyticsTracker.trackEvent("Photo", "Set as wallpaper", wallpaperAssetPath);
												AnalyticsTracker.trackEvent("Photo", "Set as wallpaper");
											}
											catch (final IOException e) {
												wallpaperPending = false;
												Toast.makeText(Gallery86516.this,
													R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
													.show();
											}
										}
									}
									catch (NullPointerException e) {}

								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Code 2 matches the request code used for the wallpaper action in
			// onContextItemSelected. pendingItemId holds the photo chosen before the permission
			// prompt.
			case 2: {

				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
				    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Permission granted, continue set picture
					setPhotoAs(pendingItemId);
				}

				return;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions,
				    grantResults);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean itemSelected = true;
		final int index = item.getItemId();
		// The item id carries the adapter position of the long-pressed photo. The group id selects
		// the action and must match the groups used in onCreateContextMenu.
		if (index != -1) {
			final int groupId = item.getGroupId();
			int savePermissionCheck;
			switch (groupId) {

				case 1: {
					if (wallpaperSupported) {

						// Permission request code for saving file
						permissionRequestCode = 2;

						// Remembered so the permission result callback can finish the same photo.
						pendingItemId = index;
						savePermissionCheck = ContextCompat.checkSelfPermission(this,
						    Manifest.permission.WRITE_EXTERNAL_STORAGE);

						final DialogInterface.OnClickListener permissionRequestHandler = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								switch (which) {
									// Only the positive button requests the permission; any other
									// button just dismisses.
									case DialogInterface.BUTTON_POSITIVE: {
										ActivityCompat.requestPermissions(
										    Gallery86516.this,
										    new String[] {
											Manifest.permission.WRITE_EXTERNAL_STORAGE
										    }, permissionRequestCode);
										break;
									}
								}
							}
						};

						if (savePermissionCheck != PackageManager.PERMISSION_GRANTED) {
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								final String mess = getString(R.string.file_save_permission_request);
								// Shows the rationale message first. The request itself is made
								// from the dialog handler.
								new android.support.v7.app.AlertDialog.Builder(this)
								    .setMessage(mess)
								    .setPositiveButton(android.R.string.ok, permissionRequestHandler)
								    .setNegativeButton(android.R.string.cancel, permissionRequestHandler)
								    .create()
								    .show();
							}
							else {
								ActivityCompat.requestPermissions(this,
								    new String[] {
									Manifest.permission.WRITE_EXTERNAL_STORAGE
								    }, 2);
							}
						}
						else {
							// Permission is already held, so the photo is set right away.
							setPhotoAs(index);
						}
					}
					break;
				}
				case 2: {
					break;
				}
				case 3: {
					if (shareSupported) {
						Intent shareIntent = null;
						if (shareSupported) {
							shareIntent = new Intent(Intent.ACTION_SEND);

							// Send image
							shareIntent.setType("image/jpeg");

							// Get a path for the photo asset
							final String assetPath = getAssetPath(index);
							if (assetPath != "") {

								// Add photo as an extra
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
								    .parse("content://com.mivorio.dev523435.app591699.provider.FileAssetProvider/"
								        + assetPath));

								shareIntent = Intent.createChooser(shareIntent,
								    getString(R.string.share_using));
							}
							else {
								// An empty asset path leaves nothing to share, and no chooser is
								// started.
								shareIntent = null;
							}
						}

						// Share Intent
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
				}
				default: {
					itemSelected = super.onContextItemSelected(item);
				}
			}
		}
		else {
			itemSelected = super.onContextItemSelected(item);
		}

		return itemSelected;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregister broadcast receiver for wallpaper changed intent.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected final boolean isRootActivity() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery86516_activity_title);
	}

	@Override
	protected final boolean isFeatureEnabled() {
		return mivorioHelper.isEnabled(this, "none");
	}

	@Override
	protected final void setupContentView() {
		setContentView(R.layout.photo_index_main);
	}

	public final class PhotoAdapter extends RecyclerView.Adapter {

		private AssetBitmapLoader wallpaperLoader = null;
		private final LayoutInflater inflater;
		private Context context;
		int photoArrayId = R.array.Gallery86516_photo_index_files;
		Resources resources = getResources();
		String[] photoNames = resources.getStringArray(photoArrayId);

		/**
		 * ViewHolder class that represents each row of data in recycler view.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements
		    View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			/**
			 * Constructor
			 * 
			 * @param containerView View that holds data in this ViewHolder
			 */
			public PhotoViewHolder(View containerView) {
				// A context menu is attached only if at least one action would appear in it.
				super(containerView);
				containerView.setOnClickListener(this);
				if (wallpaperSupported || shareSupported) {
					containerView.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = (ImageView) containerView
				    .findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Every thumbnail is a square of the width-derived size, so the column count
					// set above fills the row.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,
					    thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				int position = getAdapterPosition();
				try {
					// The detail activity is looked up by name. If it is absent the click does
					// nothing. The position extra tells it which photo to show.
					Class<?> c = Class
					    .forName("com.mivorio.dev523435.app591699.Gallery86516_Content");
					Intent launch = new Intent(Gallery86516.this, c);
					launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launch.putExtra(Gallery86516.INDEX_POSITION_EXTRA, position);
					ActivityLauncher.start(Gallery86516.this, launch);
				}
				catch (ClassNotFoundException e) {
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
			                                      ContextMenu.ContextMenuInfo menuInfo) {
				int index = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperSupported) {
					// Group ids 1 (wallpaper) and 3 (share) are the values onContextItemSelected
					// switches on. The item id is the photo position.
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}

				// Add Share menu item if Share is supported
				if (shareSupported) {
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
		}

		/**
		 * Constructor
		 * 
		 * @param context Context to use when building the adapter
		 */
		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			wallpaperLoader = AssetBitmapLoader.getInstance(context);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,
		                                   int position) {
			final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

			if (photoHolder == null) {
				return;
			}

			if (photoHolder.thumbnail == null) {
				return;
			}

			final String photoThumbnailFile = ASSET_DIRECTORY
			    + photoNames[position];
			final ImageViewTagCallback callback = new ImageViewTagCallback(photoHolder.thumbnail,
			    photoThumbnailFile);
			// The tag records the file this recycled view is now meant to show.
			photoHolder.thumbnail.setTag(photoThumbnailFile);
			final BitmapDrawable loaded = wallpaperLoader.loadDrawable(photoThumbnailFile,
			    callback);

			if (loaded != null) {
				photoHolder.thumbnail.setImageDrawable(loaded);
				// The thumbnail is already loaded. Set the tag to null in the event
				// that this ImageView is currently being used to request a thumbnail load.
				photoHolder.thumbnail.setTag(null);
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
		                                                        int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
			    R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view);
		}

		@Override
		public final int getItemCount() {
			// The thumbnail array sets the item count; the full-size array is indexed by the same
			// positions.
			return photoNames.length;
		}
	}
}
