/*
 * Copies any photos into the app folder, then starts the grid through GridActivityTest.launch, so
 * it is built exactly as in the tests. It then prints the adapter's count and each cell's path in
 * cell order.
 */
package com.jallavik.dresschanger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's start under Robolectric, its host here: not a test, run by the README's start command
 * (-Dtest=LaunchApp). Copies the files of -Dphotos=DIR, when given, into the app folder, starts the
 * manifest's MAIN/LAUNCHER activity as a phone's launcher would, and prints what the grid shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        String photos = System.getProperty("photos");
        // With no property, or with a path that is not a readable folder, files is null and
        // nothing is copied.
        File[] files = photos == null ? null : new File(photos).listFiles();
        if (files != null) {
            for (File file : files) {
                // REPLACE_EXISTING lets repeated runs overwrite files of the same name instead of
                // failing.
                Files.copy(file.toPath(), new File(PhotoStorage.getAppFolder(), file.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }

        Grid_Activity grid = GridActivityTest.launch();
        // The count comes from the adapter, the paths from the field; the two should agree.
        System.out.println("Grid: " + grid.gridView.getAdapter().getCount() + " cells");
        for (int i = 0; i < grid.filePaths.length; i++) {
            System.out.println("  cell " + i + ": " + grid.filePaths[i]);
        }
    }
}
