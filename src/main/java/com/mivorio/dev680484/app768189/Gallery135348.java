/*
 * Shows the gallery's photos as a grid of square thumbnails in a RecyclerView and lets the user
 * open a photo, set it as wallpaper or share it from a long-press context menu. Taps go from
 * ThumbnailHolder to onItemClick, which starts the content activity with the chosen index. Each
 * context menu item carries the adapter position as its item ID and the action as its group ID.
 * The wallpaper action may first ask for external-storage write permission, keeping the position
 * in pendingPosition until onRequestPermissionsResult resumes it. When a wallpaper is set
 * directly, wallpaperPending is raised so that the receiver registered in onCreate can confirm the
 * change with a toast.
 */
package com.mivorio.dev680484.app768189;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import java.io.OutputStream;

/**
 * Activity for the photo index screen; it is its own ItemClickListener, so the adapter's thumbnail
 * clicks arrive at onItemClick.
 */
public class Gallery135348
extends MivorioActivity
implements ItemClickListener
{
    /**
     * True if the set as wallpaper feature is enabled
     */
    private static boolean wallpaperEnabled = !AppConfig.isWallpaperDisabled();

    /**
     * True if the share feature is enabled
     */
    private static boolean shareEnabled = true;

    /*
     * Adapter for the recycler view
     */
    ThumbnailAdapter adapter;

    /**
     * Holds the photo index to display initially; -1 until it has been loaded.
     */
    int startIndex = -1;

    private static MivorioActivity.FeatureChecker featureChecker = new MivorioActivity.FeatureChecker();

    private int lastPosition = -1;

    /**
     * Raised just before a wallpaper stream is handed to WallpaperManager and cleared on failure
     * or by WallpaperChangeReceiver, so the success toast appears only for wallpapers set from
     * here.
     */
    private boolean wallpaperPending = false;

    /**
     * Adapter position chosen in the context menu, kept across the asynchronous permission request
     * so that onRequestPermissionsResult can finish the wallpaper action.
     */
    private int pendingPosition;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    protected RecyclerView recyclerView;
    /**
     * Thumbnail edge in pixels, computed in onCreate from the display size and passed to the
     * adapter.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * Request code handed to the rationale dialog's permission request; it is set to 2, the code
     * that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;
    protected RecyclerView.LayoutManager layoutManager;
    private int layoutType = 1;  // 1 = grid layout, 0 = list layout

    /**
     * Copies the selected photo to the Pictures directory on the device.
     * @param index The photo index
     * @param isWallpaper true if this is for the wallpaper feature
     * @return The URI of the copied file, or null if no file could be constructed
     */
    private Uri copyPhotoToPictures(int index, boolean isWallpaper) {
        // An empty entry in the photo array gives an empty path, which means there is no photo to
        // copy.
        String filePath = getPhotoAssetPath(index);
        if (filePath == "") {
            return null;
        }
        Uri srcUri = Uri.parse(filePath);
        if (srcUri == null) {
            return null;
        }
        String fileName = srcUri.getLastPathSegment();
        // The extension includes the dot: an asset named "photo_03.png" gives ".png".
        String extension = fileName.substring(fileName.lastIndexOf("."));
        // Wallpaper copies are renamed to "wallpaper" and keep the source extension, so
        // "photo_03.png" is saved as "wallpaper.png", or "wallpaper1.png" when that name is
        // already taken.
        if (isWallpaper) {
            if ((fileName == null) || ("".equals(fileName))) {
                fileName = "wallpaper";
                extension = ".jpg";
            }
            else {
                extension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        }
        else {
            if ((fileName == null) || ("".equals(fileName))) {
                fileName = "image";
                extension = ".jpg";
            }
        }
        File directory = null;
        // From API 8 the public Pictures directory is asked for by name; older releases build the
        // same layout by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            directory = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator + "Graffiti Wallpaper");
        }
        else {
            // Use old path
            directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Graffiti Wallpaper");
        }
        if (!directory.exists()) {
            // Creates the whole folder chain so that the uniqueness check and the copy below have
            // a directory to work in.
            directory.mkdirs();
        }
        String uri = directory.getAbsolutePath();
        if (uri != null) {
            // Construct unique file name
            uri = uniqueFileUri(uri, fileName, extension);
        }
        Uri destUri = null;
        File destFile = null;
        if (uri != null) {
            destUri = Uri.parse(uri);
            if (destUri != null) {
                destFile = new File(destUri.getPath());
            }
        }
        if (destFile != null) {
            try {
                // Assets are read through a file descriptor, and copyAsset streams them byte for
                // byte into the new file.
                AssetFileDescriptor afd = getResources().getAssets().openFd(filePath);
                copyAsset(afd, destFile);
                // Asks the media scanner to index the new file so that it shows up in gallery
                // apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The destination URI is returned even when the copy threw, because the IOException is
        // caught and only logged above.
        return destUri;
    }


	    /**
	     * Returns a MediaStore content URI for the file: it reuses the existing row when the path
	     * is already indexed, inserts a new row when the file exists on disk, and returns null
	     * otherwise.
	     */
	    private static Uri insertIntoMediaStore(Context context, File file){
	        String filePath = file.getAbsolutePath();

	        ContentResolver resolver = context.getContentResolver();

	        // Looks the file up by its DATA path, so repeated calls for the same file reuse one
	        // row; a row with ID 42 yields the external images URI with "/42" appended.
	        Cursor cursor = resolver.query(
	        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	        		new String[] {MediaStore.Images.Media._ID},
	        		MediaStore.Images.Media.DATA + "=? ",
	        		new String[] {filePath}, null);

	        try {
	            if (cursor != null && cursor.moveToFirst()) {
	                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));

	            } else if (file.exists()) {
	                // The new row holds only the file path; the URI that insert returns identifies
	                // it.
	                ContentValues values = new ContentValues();
	                values.put(MediaStore.Images.Media.DATA, filePath);
	                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	            } else {
	                return null;
	            }
	        } finally {
	            // Closing in finally releases the cursor on each of the three return paths.
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
	    }


    /**
     * @param directory Directory where the file will be saved
     * @param fileName Base file name without extension
     * @param extension File extension (can be an empty string)
     * @return The URI of a unique file path
     */
    private static String uniqueFileUri(String directory, String fileName, String extension) {
        // Tries the plain name first and then appends an increasing counter: with "wallpaper.jpg"
        // and "wallpaper1.jpg" already present, the loop stops at "wallpaper2.jpg".
        String newFileName = fileName + extension;
        int sequence = 0;
        File newFile = new File(directory, newFileName);
        while (newFile.exists()) {
            ++sequence;
            newFileName = fileName + sequence + extension;
            newFile = new File(directory, newFileName);
        }
        return "file://" + directory + File.separator + newFileName;
    }

    /**
     * Copies the asset's bytes into destFile, creating or overwriting it, and rethrows any
     * IOException after logging it so that the caller can react.
     */
    private static void copyAsset(AssetFileDescriptor afd, File destFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            // Data moves in 8 KB chunks through buffered streams, so the asset never has to fit in
            // memory at once.
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));

            while (true) {
                // read returns -1 at end of stream, which ends the loop; any other count is
                // written out in full.
                int numBytes = is.read(buffer);
                if (numBytes == -1) {
                    break;
                }
                os.write(buffer, 0, numBytes);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // Both streams are closed here whether the copy finished or threw.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Get the asset path to the photo based on the resource bundle.
     * @return The asset path to the photo, or empty string if the entry
     * is empty
     */
    private String getPhotoAssetPath(int index) {
        Resources res = getResources();
        // The index must lie within this array's range, or the lookup throws; an empty string
        // entry marks a slot with no photo.
        String[] photoFiles = res.getStringArray(R.array.Gallery135348_photo_files);
        if (!"".equals(photoFiles[index])) {
            // Asset paths are relative to the assets root, under the gallery's own folder.
            return "Gallery135348/gallery_0/" + photoFiles[index];
        }
        else {
            return "";
        }
    }

    /**
     * Sets the photo at the given position as the wallpaper.
     * @param position The photo position
     */
    private void setWallpaper(int position) {
        // The context menu offers no wallpaper item when the feature is off; this check also stops
        // calls from the permission callback.
        if (!wallpaperEnabled) {
            return;
        }
        // From Gingerbread on, or when WallpaperHelper asks for it, the photo goes through the
        // "set as" chooser instead of being written directly.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.useSetAsChooser())) {
            setImageAs(position);
            return;
        }
        String filePath = getPhotoAssetPath(position);
        if (filePath == "") {
            // No wallpaper sources
            return;
        }
        try {
            // Raised before setStream so that the wallpaper-changed broadcast that follows is
            // matched to this request.
            wallpaperPending = true;
            // try-with-resources closes the asset stream once WallpaperManager has read it.
            try (InputStream is = getResources().getAssets().open(filePath)) {
                WallpaperManager.getInstance(this).setStream(is);
            }
        }
        catch (IOException e) {
            // Clears the flag so that a later wallpaper change made elsewhere does not show the
            // success toast.
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers the photo to an app that can use it as a wallpaper, or
     * sets it as the wallpaper directly if no such app is found.
     * @param position The position of the image
     */
    private void setImageAs(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        String assetPath = getPhotoAssetPath(position);
        if (assetPath == "") {
            return;
        }
        // The photo is first copied to shared storage, because other apps receive it through a
        // MediaStore URI rather than through the app's assets.
        Uri destUri = copyPhotoToPictures(position, wallpaperEnabled);
        // Turns the copied file into a content URI; a null result skips the chooser and the whole
        // method does nothing.
        Uri uri = insertIntoMediaStore(this, new File(destUri.getPath()));
        if (uri != null) {
            // ACTION_ATTACH_DATA with an image type is the standard "use as" request, which
            // wallpaper and contact apps answer.
            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // Grants the receiving app access to the content URI for the duration of its task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK starts the chosen app in its own task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(chooser);
                return;
            }
            catch (ActivityNotFoundException e) {
                // When no app takes the intent, WallpaperHelper's fallback handler is tried before
                // the wallpaper is written directly.
                if (WallpaperHelper.hasFallbackHandler()) {
                    WallpaperHelper.openFallbackHandler(this);
                    return;
                }
                else {
                    try {
                        if (assetPath == "") {
                            // No wallpaper sources
                            return;
                        }
                        try {
                            // Same direct path as in setWallpaper: the flag is raised for the
                            // receiver and cleared if the stream cannot be read.
                            wallpaperPending = true;
                            try (InputStream is = getResources().getAssets().open(assetPath)) {
                                WallpaperManager.getInstance(this).setStream(is);
                            }
                            return;
                        }
                        catch (IOException e1) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    catch (NullPointerException npex) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isHomeActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // Activity class names come from a string array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery135348_activity_title);
    }

    @Override
    protected final boolean isAdsEnabled() {
        // Ads are shown only when the shared feature checker reports the "none" feature as enabled
        // for this activity.
        return featureChecker.isFeatureEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Opens the photo at the given index in the photo content view.
     *
     * @param index The photo index
     */
    @Override
    public final void onItemClick(int index) {
        try {
            // The content activity is looked up by class name at run time; if it cannot be found,
            // the tap does nothing.
            Class c = Class.forName("com.mivorio.dev680484.app768189.Gallery135348_Content");
            Intent intent = new Intent(this, c);
            // CLEAR_TOP reuses an existing content activity in the task instead of stacking a new
            // one for each tap.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content activity reads the photo to open from the "index_position" extra.
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        }
        catch (ClassNotFoundException e) {
        }
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        // Loads a fresh ad into the screen's ad container after the superclass has reloaded its
        // own.
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID carries the adapter position set in onCreateContextMenu.
        // RecyclerView.NO_POSITION is passed to the superclass instead.
        int position = item.getItemId();
        // Items with no position did not come from a thumbnail menu, so they go to the superclass.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group IDs match those used in ThumbnailHolder.onCreateContextMenu: 1 sets the wallpaper
        // and 3 shares; group 2 is consumed without an action.
        switch (item.getGroupId()) {
        case 1:
            if (wallpaperEnabled) {
                permissionRequestCode = 2;
                // Saved before any permission prompt, because the result comes back later in
                // onRequestPermissionsResult.
                pendingPosition = position;
                // Writing the wallpaper copy to shared Pictures storage needs
                // WRITE_EXTERNAL_STORAGE; with it already granted, the wallpaper is set at once.
                if (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Show an explanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        String explanation = getString(R.string.file_save_permission_request);
                        // Only the OK button goes on to request the permission; Cancel just
                        // dismisses the dialog and leaves the wallpaper unset.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery135348.this,
                                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(explanation)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create().show();

                    } else {

                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                }
                else {
                    setWallpaper(pendingPosition);
                }
            }
            break;
        case 2:
            break;
        case 3:
            if (shareEnabled) {
                Intent shareIntent = null;
                if (shareEnabled) {
                    shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    String assetPath = getPhotoAssetPath(position);
                    // With an empty asset path no share intent is built, so nothing is started.
                    if (assetPath != "") {
                        // The stream URI names the app's asset provider followed by the asset
                        // path, so receiving apps read the photo straight from the assets without
                        // a copy.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, 
                                Uri.parse("content://com.mivorio.dev680484.app768189.provider.FileAssetProvider/" + assetPath));
                        // Wrapping the send intent in a chooser lets the user pick the target app,
                        // with a titled dialog.
                        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    }
                    else {
                        shareIntent = null;
                    }
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
            }
            break;
        default:
            return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before anything else so that a wallpaper set during this activity's life is
        // always reported.
        registerReceiver(wallpaperChangeReceiver, wallpaperChangeFilter);
        // Do this first
        if (startIndex == -1) {
            // Loads the stored start index once; a value other than -1 is kept as it is.
            startIndex = IndexStore.getIndex(this);
        }

        // setupLayout comes from the base activity and has to run before the recycler view is
        // looked up.
        setupLayout();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Use the smallest of the horizontal and vertical dimensions,
            //  applied to the width
            columnWidth = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            columnCount = display.getWidth() / columnWidth;
            // Rounds the column count up when the width is not an exact multiple: 1000 / 333 = 3,
            // but 3 < 3.003, so there are 4 columns.
            if (columnCount < ((double) display.getWidth() / columnWidth)) {
                ++columnCount;
            }
            // Spreads the width evenly over the columns, so 1000 / 4 gives 250-pixel thumbnails
            // and the row fills the screen.
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                // The grid uses the count computed above, so each cell matches the thumbnail size
                // given to the adapter.
                layoutManager = new GridLayoutManager(this, columnCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
                break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ThumbnailAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode; list mode keeps the rows flush.
                GridSpacingDecoration itemDecoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setAdapter(adapter);
        }
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the wallpaper permission request; an empty result array means the request
            // was cancelled, and then nothing happens.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted, continue operation
                    setWallpaper(pendingPosition);
                }
                break;
            }
            default:
                // Other request codes belong to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override 
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Adapter for the photo list in the photo index view.
     *
     */
    public static final class ThumbnailAdapter
    extends RecyclerView.Adapter {
        /**
         * Shared bitmap cache that decodes thumbnails and returns already decoded ones at once.
         */
        private BitmapCache bitmapCache = null;
        private final LayoutInflater inflater;
        /**
         * The resources for the view, used for getting the
         * string arrays
         */
        Resources resources;
        /**
         * The photo index strings
         */
        String[] photoFiles;
        /**
         * Thumbnails come from the index files array, which is separate from the full-size photo
         * array that the activity uses for wallpapers and sharing.
         */
        int photoFilesArrayId = R.array.Gallery135348_photo_index_files;
        private int thumbnailSize;
        private ItemClickListener clickListener;
        
        /**
         * Holds references to the views in the view holder object.
         */
        public static final class ThumbnailHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * Null when the inflated entry layout has no thumbnail view; binding then skips this
             * holder.
             */
            ImageView thumbnailView = null;
            private ItemClickListener clickListener;

            public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener itemClickListener) {
                super(itemView);
                this.clickListener = itemClickListener;
                itemView.setOnClickListener(this);
                // A long press opens a menu only when at least one of wallpaper or share is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnailView = itemView.findViewById(R.id.thumbnail);
                if (thumbnailView != null) {
                    // Forces a square thumbnail of the column width computed by the activity.
                    thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition gives the item's current place in the adapter, which
                    // becomes the photo index passed to the listener.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position is captured when the menu is built and travels back to the activity
                // as each item's ID.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The position is the item ID; the group selects the
                    // action in onContextItemSelected
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    // The position is the item ID; the group selects the
                    // action in onContextItemSelected
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         *
         * @param context The view context
         * @param thumbnailSize The size in pixels of the thumbnails
         * @param itemClickListener Receives clicks on the thumbnails
         */
        public ThumbnailAdapter(Context context, int thumbnailSize, ItemClickListener itemClickListener) {
            this.inflater = LayoutInflater.from(context);
            // The cache is obtained from a shared instance, so all adapters use the same decoded
            // bitmaps.
            bitmapCache = BitmapCache.getInstance(context);
            resources = context.getResources();
            // Item count and thumbnail paths are fixed when the adapter is built; changing the
            // resource array needs a new adapter.
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = itemClickListener;
        }
        
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed with attachToRoot false so that the RecyclerView can attach the
            // view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbnailSize, clickListener);
        }
        
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
            if ((thumbnailHolder == null) || (thumbnailHolder.thumbnailView == null)) {
                return;
            }
            // Builds the thumbnail path the same way getPhotoAssetPath does, but from the
            // thumbnail array.
            String assetPath = "Gallery135348/gallery_0/" + photoFiles[position];
            ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnailView, assetPath);
            // The tag records which asset this recycled view is waiting for while the image loads.
            thumbnailHolder.thumbnailView.setTag(assetPath);
            // A non-null result is a cache hit and is shown at once; on a miss the callback gets
            // the image later.
            BitmapDrawable bitmap = bitmapCache.getDrawable(assetPath, callback);
            if (bitmap != null) {
                thumbnailHolder.thumbnailView.setImageDrawable(bitmap);
                // Clears the tag after a cache hit, since nothing is still pending for this view.
                thumbnailHolder.thumbnailView.setTag(null);
            }
        }

        @Override
        public final int getItemCount() {
            // One cell per entry in the thumbnail array, including empty entries.
            return photoFiles.length;
        }



    }  // End of ThumbnailAdapter


    /**
     * Receives ACTION_WALLPAPER_CHANGED and displays a "wallpaper set" message.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        /**
         * Reports success only when this activity started the wallpaper change, then clears the
         * flag so that each request yields one toast.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
