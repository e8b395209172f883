/*
 * Shows a swipeable full-screen photo gallery whose photos, titles and captions come from parallel
 * string arrays, with each image file read from the app's assets under a fixed folder prefix. The
 * pager adapter builds one PhotoViewerFragment per array entry and keeps weak references to live
 * fragments, so caption visibility can be pushed to pages when the menu toggles it or the user
 * scrolls. Sharing copies the asset into private storage and hands it out through a FileProvider
 * URI. Setting a wallpaper first checks storage write permission, then exports the asset to public
 * Pictures, registers it with MediaStore and offers an attach-data chooser, with
 * WallpaperManager.setStream as the fallback. captionsShown survives recreation under the
 * CaptionState key.
 */
package com.mivorio.dev680484.app768189;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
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
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class Gallery135348_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	int selectedIndex = -1;	
	/**
	 * When true, onCreate reads the starting page from the launching intent's index_position
	 * extra.
	 */
	private boolean openAtIndex = true;
	/**
	 * False in lite builds; gates the wallpaper context-menu entry, the options item and both
	 * wallpaper paths.
	 */
	private boolean wallpaperEnabled = !AppConfig.isLite();
	private boolean shareEnabled = true;
	private boolean captionsDefault = true;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
	/**
	 * Raised just before setStream and lowered on failure or when the wallpaper-changed broadcast
	 * arrives, so wallpaper changes made elsewhere produce no toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Caption visibility applied to every page; starts from captionsDefault and is overwritten by
	 * saved state.
	 */
	private boolean captionsShown = captionsDefault;
	private BitmapCache bitmapCache = null;

	private static final String CaptionState = "CaptionState";
	private static final int WALLPAPER_PERMISSION_REQUEST = 2;
	/**
	 * Request code used by the rationale dialog's permission request; ensureStoragePermission sets
	 * it to WALLPAPER_PERMISSION_REQUEST so onRequestPermissionsResult recognises the answer.
	 */
	private int storagePermissionRequestCode;

	private static FeatureChecker featureChecker = new FeatureChecker();

	@Override
	protected final boolean isEnabledByDefault() {
		return true;
	}
	
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getScreenName() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery135348_activity_title);
	}

	@Override
	protected final boolean isAdsEnabled() {
		return featureChecker.isFeatureEnabled(this, "none");
	}
	
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override 
	protected final int getThemeResource() {
		// Unpinned detail themes are swapped for their pinned counterparts.
		int resource = super.getThemeResource();
		if (resource == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			resource = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (resource == R.style.DetailOverrides_UnpinnedNoImage)
			resource = R.style.DetailOverrides_PinnedNoImage;
		return resource;
	}

	@Override
	public final void showContentAd() {
		super.showContentAd();
		// Places the banner into this layout's contentAdLayout container after the base
		// implementation has run.
		AdHelper.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.bannerUnit);
	}

	/**
	 * Dispatches on the group ids assigned in onCreateContextMenu: group 1 starts the wallpaper
	 * flow, group 3 shares the current page, and group 2 is consumed without action.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		 
		int currentIndex = pager.getCurrentItem();
		if (currentIndex == -1) 
			return super.onContextItemSelected(item);
		
		 switch (item.getGroupId()) {
			 case 1:
				 if (wallpaperEnabled) {
					 ensureStoragePermission();
				 }
				 return true;
			 case 2:
				 return true;
			 case 3:
				 if (shareEnabled) {
					 Intent intent = createShareChooser(currentIndex);
					 if (intent != null)
						 startActivity(intent);
				 }
				 return true;
		 }
		 return super.onContextItemSelected(item);
	}

	/**
	 * Shows the success toast only for a change this activity started, then clears the flag so
	 * later changes stay silent.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * captionsShown and bitmapCache are set before the adapter is created and attached, since
	 * getItem hands both to every fragment it builds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupLayout();
		
		// A missing key falls back to true rather than to captionsDefault.
		if (savedInstanceState != null)
			captionsShown = savedInstanceState.getBoolean(CaptionState, true);
		else
			captionsShown = captionsDefault;
		
		bitmapCache = BitmapCache.getInstance(this);
		
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, wallpaperFilter);		

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Puts a 16 dp gap between pages, converted to pixels for the display density; for
		// example, 32 px at density 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		int startIndex = -1;
		// A missing bundle or extra leaves startIndex at -1, so the pager stays on page 0.
		if (openAtIndex) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null)
				startIndex = bundle.getInt("index_position", -1);
		}								

		if (startIndex != -1) {
			// Passing false skips the scroll animation, so the chosen photo shows immediately.
			pager.setCurrentItem(startIndex, false);
		}
		
		AdHelper.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.bannerUnit);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(wallpaperChangeReceiver);
	}
	
	/**
	 * The group ids set here are what onContextItemSelected switches on; every item id is 0.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
 		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	/**
	 * The captions and wallpaper items are removed from the inflated menu when their feature is
	 * off; share is added in code as an always-visible toolbar action.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		MenuItem item;
		if (menu != null) {
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}

		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper:
				ensureStoragePermission();
				return true;
			case R.id.share:
				Intent chooser = createShareChooser(pager.getCurrentItem());
				if (chooser != null)
					startActivity(chooser);
				return true;
			// Toggling animates the current page and updates other live fragments without
			// animation; pages created later pick up captionsShown from getItem.
			case R.id.captions:				
				captionsShown = !captionsShown;
				int index = pager.getCurrentItem();
				setPhotoCaptions(index, captionsShown, true);
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment registered = null;
					// Only fragments still weakly held in fragmentRefs are updated; cleared or
					// collected references yield null and are skipped.
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null)
						registered = ref.get();
					PhotoViewerFragment fragment = (PhotoViewerFragment)registered;
					if (i != index && fragment != null)
						fragment.setCaptions(captionsShown, false);
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Re-reads captionsShown before the base restore, with the same default of true as onCreate.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null)
			captionsShown = savedInstanceState.getBoolean(CaptionState, true);
		
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Stores the caption flag under CaptionState, which onCreate and onRestoreInstanceState
		// read back.
		if (savedInstanceState != null)
			savedInstanceState.putBoolean(CaptionState, captionsShown);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public final void onPageSelected(int position) {
		pager.scrollListener = null;
		setPhotoCaptions(position, captionsShown, false);
	}
	
	/**
	 * During a drag, both the page at position and the page sliding in after it get the current
	 * caption state; scrolling from page 3 updates pages 3 and 4. setPhotoCaptions ignores indexes
	 * past the end.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		setPhotoCaptions(position, captionsShown, false);
		setPhotoCaptions(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * instantiateItem returns the existing fragment for the index or creates one, and this
	 * adapter's override also refreshes its fragmentRefs entry. Indexes outside 0..count-1 do
	 * nothing.
	 */
	private void setPhotoCaptions(int index, boolean show, boolean animate) {
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
			if (fragment != null)
				fragment.setCaptions(show, animate);
		}	
	}
	
	/**
	 * One listener serves both buttons, and the caller tells them apart by the which argument.
	 */
	private void showConfirmDialog(String message, 
			DialogInterface.OnClickListener both) {
		new AlertDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton(android.R.string.ok, both)
		.setNegativeButton(android.R.string.cancel, both)
		.create()
		.show();		
	}
	
	/**
	 * Only the wallpaper request code is handled here; an empty result array or a denial does
	 * nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		if (requestCode != WALLPAPER_PERMISSION_REQUEST) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			setAsWallpaper(pager.getCurrentItem());
        }
	}


	/**
	 * Copies the page's asset into internal files under a name made of the current time in
	 * milliseconds plus the source extension, then wraps it in a FileProvider URI; returns null
	 * when sharing is off, the index has no photo, or anything fails.
	 */
	private Intent createShareIntent(int index) {
		
		if (shareEnabled) {
        	Intent shareIntent = new Intent(Intent.ACTION_SEND);
        	shareIntent.setType("image/*");
    		String source = getPhotoPath(index);
    		if (source == "")
    		{
    			return null;
    		}
    		// The extension keeps its leading dot, so a .png asset becomes <millis>.png.
    		String ext = source.substring(source.lastIndexOf("."));
    		String fileName = String.valueOf(System.currentTimeMillis()) + ext;
    		File file = new File(getFilesDir(), fileName);
    		try {
    			// write the packaged file
	    		int size = 0;
				byte[] buffer = new byte[1024];
				try (InputStream myInput = getAssets().open(source);
						OutputStream myOutput = new FileOutputStream(file)) {
					// read returns -1 at end of stream, which ends the loop; try-with-resources
					// closes both streams even when an exception is thrown.
					while((size=myInput.read(buffer,0,buffer.length)) >= 1) {
						myOutput.write(buffer, 0, size);
					}
				}

                // The authority is the package name plus .provider; FLAG_GRANT_READ_URI_PERMISSION
                // lets the receiving app open the content URI.
                Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				return shareIntent;
			} catch (Exception e) {
				return null;
			}
			
		}
		return null;
	}
	
	/**
	 * Wraps the share intent in a chooser titled share_using; null passes through when sharing is
	 * off or the copy failed.
	 */
	private Intent createShareChooser(int index) {
		Intent intent = null;
		if (shareEnabled) {
			intent = createShareIntent(index);
			if (intent != null) {
				intent = Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		return intent;
	}
	
	/**
	 * Page count and content come from the photo, title and caption arrays, indexed by the same
	 * position, so the title and caption arrays must be at least as long as the photo array.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps each position to a weak reference, so the map never keeps a destroyed fragment
		 * alive.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }

	    @Override
	    public final int getCount() {
			// Reads the resource array on each call; its length is the number of pages.
			return getResources().getStringArray(R.array.Gallery135348_photo_files).length;
	    }

	    @Override
	    public final Fragment getItem(int position) {
	    	Resources r = getResources();
	    	if (r == null)
	    		return null;
			String [] photos = r.getStringArray(R.array.Gallery135348_photo_files);
			String [] titles = r.getStringArray(R.array.Gallery135348_photo_titles);
			String [] captions = r.getStringArray(R.array.Gallery135348_photo_captions);
			if (photos == null || titles == null || captions == null)
				return null;
			// Each fragment receives the prefixed asset path and the caption state that is current
			// when it is created.
			return PhotoViewerFragment.newInstance("Gallery135348/gallery_0/" + photos[position], 
				titles[position], captions[position], captionsShown, bitmapCache);
	    }
	    
	    @Override
	    public final void destroyItem(ViewGroup container, int position, Object object)
	    {
	    	// Clears the reference but keeps the map entry, so a later lookup finds a reference
	    	// whose get() returns null.
	    	super.destroyItem(container, position, object); 
	    	WeakReference<Fragment> ref = fragmentRefs.get(position);
	    	if (ref != null) { 
				ref.clear(); 
			}
	    } 
	    
	    @Override
	    public final Object instantiateItem(ViewGroup container, int position) {
	    	Object obj = super.instantiateItem(container, position); 
	    	if (obj != null) {
		    	PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
		    	WeakReference<Fragment> ref = fragmentRefs.get(position);
		    	// Any earlier reference for the position is cleared and replaced, so the map
		    	// points at the fragment the pager most recently returned.
		    	if (ref != null) { 
		    		ref.clear(); 
		    	}
		        fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
	    	}
	    	return obj;
	    }
	}
	
	
	/**
	 * Returns the asset path for the index, or "" when the index is out of range or its entry is
	 * empty.
	 */
	private String getPhotoPath(int index) {
		// Uses the same prefix as getItem, so sharing and exporting read the same asset the page
		// shows.
		String path = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery135348_photo_files);
		if (index >= 0 && index < photoFiles.length) {
			if (!"".equals(photoFiles[index]))
				path = "Gallery135348/gallery_0/" + photoFiles[index];
		}
    	return path;
    }

	
	private void setAsWallpaper(int position) {
		if (!wallpaperEnabled)
			return;

		// The direct setStream path below runs only below SDK 9 when WallpaperHelper does not ask
		// for the chooser.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
			setWallpaperViaAttach(position);
			return;
		}

		String source = getPhotoPath(position);
		if (source != "") {
			InputStream inputStream = null;
			try {
				// The flag is raised before setStream so the wallpaper-changed receiver sees it,
				// and lowered again if opening or setting fails.
				wallpaperPending = true;
				inputStream = getResources().getAssets().open(source);
				WallpaperManager.getInstance(this).setStream(inputStream);
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			} finally {
				if (inputStream != null)
					try { inputStream.close(); } catch (IOException ignored) { }
			}
		}
	}

	/**
	 * Exports the photo to public storage, finds or creates its MediaStore entry, and offers
	 * ACTION_ATTACH_DATA through a chooser with read and write grants on the content URI.
	 */
	private void setWallpaperViaAttach(int position) {
		if (!wallpaperEnabled)
			return;

		String source = getPhotoPath(position);
		if (source != "") {
			Uri uri = exportPhoto(position, wallpaperEnabled);
			Intent intent = null;

			// The attach intent gets the MediaStore content URI rather than the file path; with no
			// MediaStore row and no file, nothing is launched.
			Uri mediaUri = findMediaUri(this, new File(uri.getPath()));
			if (mediaUri != null) {
				intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(mediaUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {

					// no app handles the attach intent, so fall back
					if (WallpaperHelper.hasFallbackHandler()) {
						WallpaperHelper.openFallbackHandler(this);
						return;
					}

					// As a last resort, repeats the direct setStream path from setAsWallpaper with
					// the same wallpaperPending handling.
					String source2 = getPhotoPath(position);
					try {
						if (source2 != "") {
							InputStream inputStream = null;
							try {
								wallpaperPending = true;
								inputStream = getResources().getAssets().open(source2);
								WallpaperManager.getInstance(this).setStream(inputStream);
							} catch (IOException e2) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} finally {
								if (inputStream != null)
									try { inputStream.close(); } catch (IOException ignored) { }
							}
						}
					} catch (NullPointerException ignored) {

					}
				}
			}
		}
	}

	// we need to create a unique file name in the case there is already a file with this name
	private static String uniqueFileUri(String directory, String name, String suffix) {
		String newName = name + suffix;
		int id = 0;
		File file = new File(directory, newName);
		// The counter goes between name and suffix; with wallpaper.jpg and wallpaper1.jpg present,
		// the result ends in wallpaper2.jpg.
		while (file.exists()) {
			newName = name + String.valueOf(++id) + suffix;
			file = new File(directory, newName);
		}
		return "file://" + directory + File.separator + newName;
	}
	
	private Uri exportPhoto(int position, boolean isWallpaper) {
		String source = getPhotoPath(position); 
        if (source == "") 
        	return null;
        
        Uri uri = Uri.parse(source);
        if (uri == null)
        	return null;
        
        // The last path segment is the asset file name, such as a.jpg; the extension taken from it
        // includes the dot.
        String name = uri.getLastPathSegment();
        String extension = name.substring(name.lastIndexOf("."));
    	// Wallpaper exports are always named "wallpaper" and keep the source extension.
    	if (isWallpaper) {
			if (name == null || "".equals(name)) {
				name = "wallpaper";
				extension = ".jpg";
			}
			else {
				extension = name.substring(name.lastIndexOf("."));
				name = "wallpaper";
			}
    	}
    	else {
			if (name == null || "".equals(name)) {
				name = "image";
				extension = ".jpg";
			}
    	}

        File folder;
        // From FROYO on, the public Pictures directory comes from the API; older versions build
        // the same path from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        	folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    , File.separator + "Graffiti Wallpaper");
        } 
        else {        	
        	folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                    + File.separator + "Graffiti Wallpaper");
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
     
        // create a fully qualified uniquely-named file path
        String path = folder.getAbsolutePath();
        if (path != null)
        	path = uniqueFileUri(path, name, extension);
        
        uri = null;
        if (path != null)
        	uri = Uri.parse(path);
        
        File exportFile = null;
        if (uri != null)
        	exportFile = new File(uri.getPath());
        
        // finally, copy the image file to our gallery folder
        if (exportFile != null) {
			try {
			    AssetFileDescriptor fd = getResources().getAssets().openFd(source);
				copyAssetToFile(fd, exportFile);
	            // Broadcasting a scan request for the new file asks the media scanner to index it
	            // with the device's other pictures.
	            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
	            sendBroadcast(scanIntent);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return uri;
	}
	
	/**
	 * Streams the asset in 8 KB chunks. Each stream is set to null after a successful close, so
	 * the finally block closes only what an exception left open. Errors are logged and rethrown.
	 */
	private static void copyAssetToFile (AssetFileDescriptor afd, File newFile) throws IOException {
	    InputStream in = null;
	    OutputStream out = null;
	    try {
	        byte[] buffer = new byte[8192];
	        in = new BufferedInputStream(afd.createInputStream());
	        out = new BufferedOutputStream(new FileOutputStream(newFile));
	        int read = 0;
	        while((read = in.read(buffer)) != -1){
	          out.write(buffer, 0, read);
	        }
	        in.close();
	        in = null;
	        out.close();
	        out = null;
	    }  catch (IOException iox){
	    	iox.printStackTrace();
	        throw iox;
	    }
	    finally {
	        try { 
	               if (in != null)
	                 in.close(); 
	               if (out != null)
	                 out.close();
	             } catch (IOException e) {
	                  e.printStackTrace();
	                  throw e;
	             }
	    }
	}
	
    /**
     * Looks up the image by absolute path in the DATA column and returns its content URI with the
     * row id appended. If no row exists but the file does, it inserts a row holding just the path
     * and returns the new URI; otherwise it returns null.
     */
    private static Uri findMediaUri(Context context, File f) {
        String filePath = f.getAbsolutePath(); 
        ContentResolver resolver = context.getContentResolver(); 
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
              new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA +"=? ", 
              new String[] { filePath }, null); 

        try {
            if (cursor != null && cursor.moveToFirst()) { 
            	int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID)); 
            	// Return the MEDIA URI, not the FILE URI:
            	return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)); 
            } else { 
            	if (f.exists()) { 
            		ContentValues values = new ContentValues(); 
            		values.put(MediaStore.Images.Media.DATA, filePath); 
            		return context.getContentResolver().insert(
            				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); 
            	} else { 
            		return null; 
            	} 
            } 
        } finally {
            // Closing in finally covers the found, inserted and null branches alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }		

	/**
	 * With write permission already granted, the wallpaper is set at once. Otherwise, when a
	 * rationale should be shown, the confirm dialog explains first and only OK sends the request;
	 * else the request goes out directly. Both requests use WALLPAPER_PERMISSION_REQUEST, which
	 * onRequestPermissionsResult answers.
	 */
	private void ensureStoragePermission() {
		storagePermissionRequestCode = WALLPAPER_PERMISSION_REQUEST;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, 
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == 
	   			PackageManager.PERMISSION_GRANTED) {
			setAsWallpaper(pager.getCurrentItem());
	    }
	    else
	    {
	    	if (ActivityCompat.shouldShowRequestPermissionRationale(this, 
	    			Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	    		showConfirmDialog(getString(R.string.file_save_permission_request),
	    				new DialogInterface.OnClickListener() {
	    					@Override public final void onClick(DialogInterface dialog, int which) {
	    						if (which == DialogInterface.BUTTON_POSITIVE) {
	    				            ActivityCompat.requestPermissions(Gallery135348_Content.this,
	    				                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	    				                    storagePermissionRequestCode);
	    						}
	    					}
	    				});
	    	}
	    	else {
	            ActivityCompat.requestPermissions(this,
	                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                    WALLPAPER_PERMISSION_REQUEST);
	    	}
	    }
	}
}
