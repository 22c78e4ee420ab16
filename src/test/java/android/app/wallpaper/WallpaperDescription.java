package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its signatures, and SDK 35
 * has no such class, so WallpaperManager cannot load under test without it. Never used itself.
 */
public final class WallpaperDescription {
}
