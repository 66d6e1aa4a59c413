// Empty stand-in for an SDK 36 class that the host lacks: Robolectric 4.18.1's WallpaperManager shadow
// names android.app.wallpaper.WallpaperDescription, which the SDK 35 android-all jar does not hold, so
// WallpaperManager.getInstance in View_Activity.onCreate would fail with NoClassDefFoundError. Not the app's code.
package android.app.wallpaper;

/**
 * Only the class's presence matters here: its body is empty, so it has just the implicit
 * no-argument constructor.
 */
public class WallpaperDescription {
}
