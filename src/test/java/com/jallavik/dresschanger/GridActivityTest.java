/*
 * Robolectric tests of storage and the grid: they write small bitmaps through
 * PhotoStorage.savePng, start Grid_Activity the way a home screen would, and check the adapter
 * count, the filePaths field and the intent a tap sends. The last test passes that intent on to
 * View_Activity, so the extra names the grid writes are checked against what the viewer reads.
 * Each test assumes the app folder does not exist when it begins, as the first test asserts.
 * ViewActivityTest and LaunchApp reuse launch and bitmap.
 */
package com.jallavik.dresschanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dresschanger.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    static Grid_Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // This is the MAIN/LAUNCHER intent for this package, so the activity starts with the same
        // intent a phone's launcher sends.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume, so the grid and its adapter
        // exist when this returns.
        return Robolectric.buildActivity(Grid_Activity.class, launch).setup().get();
    }

    static Bitmap bitmap(int color) {
        // eraseColor fills every pixel with one colour, so reading pixel (0, 0) after decoding
        // shows which file was loaded.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void savePngWritesIntoTheAppFolderCreatedWhenAbsent() throws Exception {
        assertFalse(PhotoStorage.getAppFolderPath().exists());
        String path = PhotoStorage.savePng("a.png", bitmap(0xFFFF0000));
        assertEquals(new File(PhotoStorage.getAppFolderPath(), "a.png").getAbsolutePath(), path);
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        // Bytes 1 to 3 of the PNG signature spell "PNG", so this shows the file is PNG-encoded,
        // not just named .png.
        assertEquals("PNG", new String(bytes, 1, 3, StandardCharsets.US_ASCII));
        assertEquals(0xFFFF0000, BitmapFactory.decodeFile(path).getPixel(0, 0));

        // A directory with the target name makes the write fail; savePng then returns null rather
        // than throwing.
        new File(PhotoStorage.getAppFolderPath(), "taken.png").mkdir();
        assertNull(PhotoStorage.savePng("taken.png", bitmap(0xFFFF0000)));
    }

    @Test
    public void gridShowsEveryImageOfTheAppFolder() throws Exception {
        String first = PhotoStorage.savePng("a.png", bitmap(0xFFFF0000));
        String second = PhotoStorage.savePng("b.png", bitmap(0xFF00FF00));
        // The .txt file tests the extension filter: the count must stay at 2.
        new File(PhotoStorage.getAppFolderPath(), "notes.txt").createNewFile();
        Grid_Activity grid = launch();
        assertEquals(2, grid.gridView.getAdapter().getCount());
        assertEquals(2, grid.filePaths.length);
        // containsAll rather than an ordered check, since listing order is not fixed.
        assertTrue(Arrays.asList(grid.filePaths).containsAll(Arrays.asList(first, second)));
    }

    @Test
    public void absentFolderGivesAnEmptyGrid() {
        assertEquals(0, launch().gridView.getAdapter().getCount());
    }

    @Test
    public void tapOpensTheViewerOnThatImage() {
        PhotoStorage.savePng("a.png", bitmap(0xFFFF0000));
        PhotoStorage.savePng("b.png", bitmap(0xFF00FF00));
        Grid_Activity grid = launch();
        // The file in cell 1 depends on listing order, so the asserts below compare against
        // grid.filePaths[1], not "b.png".
        shadowOf(grid.gridView).performItemClick(1);

        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(View_Activity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(grid.filePaths, started.getStringArrayExtra("filepath"));
        assertEquals(1, started.getIntExtra("position", -1));

        View_Activity viewer = Robolectric.buildActivity(View_Activity.class, started).setup().get();
        ImageView shown = viewer.findViewById(R.id.full_image_view);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(BitmapFactory.decodeFile(grid.filePaths[1]).getPixel(0, 0), bitmap.getPixel(0, 0));
    }
}
