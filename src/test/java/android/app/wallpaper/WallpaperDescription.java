package android.app.wallpaper;

/**
 * Robolectric's wallpaper shadow names this SDK 36 class; on SDK 35 an empty one lets it load.
 */
public final class WallpaperDescription {
}
