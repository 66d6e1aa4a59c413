/*
 * Robolectric tests of View_Activity's buttons. openSecondImage saves two images of different
 * colours and opens the viewer on index 1, as a tap on the grid's second cell would. click drives
 * the confirmation dialogs, and the effects are read back from shadows: the wallpaper bitmap, the
 * latest toast, the next started intent and the files on disk. A pixel check tells which of the
 * two images was used.
 */
package com.jallavik.dresschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import com.dresschanger.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLConnection;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

    /**
     * The same array sent as "filepath"; paths[1] is the image on screen.
     */
    String[] paths;
    View_Activity viewer;

    @Before
    public void openSecondImage() {
        // Red first and blue second: any bitmap showing blue came from the shown image.
        paths = new String[]{PhotoStorage.savePng("a.png", GridActivityTest.bitmap(0xFFFF0000)),
                PhotoStorage.savePng("b.png", GridActivityTest.bitmap(0xFF0000FF))};
        Intent in = new Intent().putExtra("filepath", paths).putExtra("position", 1);
        viewer = Robolectric.buildActivity(View_Activity.class, in).setup().get();
    }

    /**
     * Taps the view that opens a dialog, then presses one of its buttons. idle() runs anything
     * queued on the main looper before the test asserts.
     */
    void click(int button, int dialogButton) {
        viewer.findViewById(button).performClick();
        // The latest dialog is the one the tap above just showed, so each call needs a button that
        // opens a new dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes the next started intent off the queue, and it is null when nothing was
     * started.
     */
    Intent nextStarted() {
        return shadowOf(viewer).getNextStartedActivity();
    }

    @Test
    public void wallpaperIsSetOnYesOnly() {
        WallpaperManager wallpaper = WallpaperManager.getInstance(viewer);
        // "No" comes first, so the asserts show that declining leaves no wallpaper and no toast.
        click(R.id.wall, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(ShadowToast.getTextOfLatestToast());

        click(R.id.wall, DialogInterface.BUTTON_POSITIVE);
        // Blue proves the shown image, not the first one, became the wallpaper.
        assertEquals(0xFF0000FF, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsAContentUriOfAJpegCopy() throws Exception {
        viewer.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image by...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent in EXTRA_INTENT; the image Uri is inside that
        // one.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.stylish.urdu.art.namemaker.provider", stream.getAuthority());

        // Sharing writes a JPEG copy into "Dress Changer" on external storage; one share leaves
        // exactly one file.
        File[] copies = new File(Environment.getExternalStorageDirectory(), "Dress Changer").listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().endsWith(".jpg"));
        // Rebuilding the Uri from that copy with the same authority shows the shared Uri points at
        // the copy.
        assertEquals(FileProvider.getUriForFile(viewer, stream.getAuthority(), copies[0]), stream);
        // Sniffing the first bytes checks the content is JPEG, not just the name.
        assertEquals("image/jpeg", URLConnection.guessContentTypeFromStream(new BufferedInputStream(new FileInputStream(copies[0]))));
    }

    @Test
    public void facebookShareAimsAtFacebookOnlyOrToastsWhenAbsent() throws Exception {
        viewer.findViewById(R.id.fb).performClick();
        // With no Facebook app known to the package manager, the button only toasts and starts
        // nothing.
        assertEquals("Facebook is not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        for (String pkg : new String[]{"com.facebook.katana", "com.other.messenger"}) {
            ComponentName send = new ComponentName(pkg, pkg + ".SendActivity");
            shadowOf(viewer.getPackageManager()).addActivityIfNotPresent(send);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("image/*");
            shadowOf(viewer.getPackageManager()).addIntentFilterForActivity(send, filter);
        }
        viewer.findViewById(R.id.fb).performClick();
        Intent chooser = nextStarted();
        assertEquals("Select app to share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", target.getPackage());
        // This share sends the plain file path as a Uri, unlike the content Uri of the general
        // share.
        assertEquals(Uri.parse(paths[1]), target.getParcelableExtra(Intent.EXTRA_STREAM));
        // No extra initial intents, so the chooser shows only the Facebook target.
        assertEquals(0, chooser.<Parcelable>getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
    }

    @Test
    public void deleteRemovesTheShownFileOnYesOnly() {
        click(R.id.delete, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(paths[1]).exists());
        assertNull(nextStarted());

        click(R.id.delete, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(paths[1]).exists());
        // Only the shown file goes; the other image stays.
        assertTrue(new File(paths[0]).exists());
        // After deleting, the viewer starts the grid again and finishes itself.
        assertEquals(Grid_Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void backReturnsToTheGrid() {
        viewer.onBackPressed();
        assertEquals(Grid_Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
