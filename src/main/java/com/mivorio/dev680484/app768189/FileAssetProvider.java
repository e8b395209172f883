/*
 * Content provider that serves files from the app's assets. The URI path, with its leading slash
 * removed, is the asset name, and AssetManager.openFd opens it. Open failures become
 * FileNotFoundException with a localized message, query returns a single-row cursor describing the
 * file, every type is reported as image/jpeg, and writes are ignored.
 */
package com.mivorio.dev680484.app768189;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	private static String errorMessage(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	private AssetManager assetManager;

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if (path == null) {
			throw new FileNotFoundException(errorMessage(uri));
		}
		AssetFileDescriptor afd;
		try {
			// openFd needs the asset stored uncompressed in the package; otherwise it throws, and
			// the caller gets FileNotFoundException.
			afd = assetManager.openFd(path);
		} catch (IOException e) {
			throw new FileNotFoundException(errorMessage(uri));
		}
		return afd;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if (path == null) {
			throw new FileNotFoundException(errorMessage(uri));
		}
		AssetFileDescriptor afd;
		try {
			afd = assetManager.openFd(path);
		} catch (IOException e) {
			throw new FileNotFoundException(errorMessage(uri));
		}
		return afd;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
		// Length stays 0 when the asset cannot be opened, because every IOException is swallowed
		// so query still returns a row.
		long length = 0;

		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				AssetFileDescriptor afd = assetManager.openFd(path);
				if (afd != null) {
					length = afd.getLength();
					try {
						afd.close();
					} catch (IOException e) {
						// Ignore
					}
				}
			} catch (IOException e) {
				// Ignore
			}
		}

		// When the length is 0 the size column is left out entirely, so a missing or empty asset
		// reports no size rather than zero. The display name and data columns both hold the last
		// path segment.
		String[] columnNames = length == 0 ? new String[]{OpenableColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA} : new String[]{OpenableColumns.DISPLAY_NAME,
				OpenableColumns.SIZE,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA};

		MatrixCursor cursor = new MatrixCursor(columnNames);
		cursor.addRow(length == 0 ? new Object[]{uri.getLastPathSegment(),
						"image/jpeg",
						uri.getLastPathSegment()
				} :
				new Object[]{uri.getLastPathSegment(),
						length,
						"image/jpeg",
						uri.getLastPathSegment()
				});
		return cursor;
	}

}
