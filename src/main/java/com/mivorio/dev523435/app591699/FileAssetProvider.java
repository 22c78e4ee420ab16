/*
 * Content provider that exposes files packed in the app's assets by mapping a URI's path, minus
 * its leading slash, to an asset path. Both asset-open methods return a descriptor from
 * AssetManager.openFd and turn any IOException into a FileNotFoundException whose localized
 * message names the URI. query reports one row of metadata for the same path, and every type
 * lookup answers image/jpeg. Insert, update and delete change nothing, and openFile returns null,
 * so readers must use the asset-descriptor methods. onCreate stores the AssetManager that the
 * other methods rely on.
 */
package com.mivorio.dev523435.app591699;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides access to asset files
 */
public class FileAssetProvider extends ContentProvider {

	private AssetManager assetManager;
	
	/**
	 * Formats the unable_to_open_file string with the URI, using the application context rather
	 * than the provider's.
	 */
	private static String buildErrorMessage(Uri uri) {
		return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
	}	
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// not supported
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Same type for every URI, whatever the asset's real format.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// not supported
		return null;
	}

	@Override
	public boolean onCreate() {
		// Cached once here; the open and query methods use it without a null check.
		assetManager = getContext().getAssets();
		return true;		
	}
	
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		String assetPath = uri.getPath().substring(1);
		if (assetPath == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}

		// Try to open the asset file with an file descriptor
		try {
			// openFd throws IOException both for missing assets and for assets stored compressed
			// in the package; either way the caller sees FileNotFoundException.
			return assetManager.openFd(assetPath);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}	

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// Same mapping and opening as openAssetFile; the MIME filter and options are ignored.
		String assetPath = uri.getPath().substring(1);
		if (assetPath == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}

		// Try to open the asset file with an file descriptor
		try {
			return assetManager.openFd(assetPath);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}	
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String assetPath = uri.getPath().substring(1);
		long assetSize = 0;
    	if (assetPath != null)
    	{
    		// Try to get the size of the file (just to make sure it exists)
    		AssetFileDescriptor fd;
			try {
				// Opened only to read its length, then closed at once.
				fd = assetManager.openFd(assetPath);
    			if (fd != null) {
    				assetSize = fd.getLength();
    				fd.close();
    			}
			} catch (IOException e) {
				// keep whatever size was read
			}    		
    	}
    	final String[] columns;
    	// A size of 0 covers both a failed open and an empty asset; then the _size column is left
    	// out entirely rather than reported as 0.
    	if (assetSize == 0)
    		columns = new String[] { "_display_name", "mime_type", "_data" };
    	else
    		columns = new String[] { "_display_name", "_size", "mime_type", "_data" };
		MatrixCursor cursor = new MatrixCursor(columns);
        if (assetSize == 0) {
        	// _display_name and _data both hold only the last path segment: for /img/a.jpg that is
        	// a.jpg.
        	cursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg",  uri.getLastPathSegment()});
        } else {
        	cursor.addRow(new Object[] {uri.getLastPathSegment(), assetSize, "image/jpeg",  uri.getLastPathSegment()});
        }
        return cursor;
	}
		

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// not supported
		return 0;
	}

}
