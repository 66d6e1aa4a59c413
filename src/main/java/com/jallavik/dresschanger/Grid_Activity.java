/*
 * Lists the app folder's PNG and JPEG files, keeps their absolute paths in filePaths and hands
 * that same array to ImageGridAdapter. The click listener reads the same field, so cell index and
 * array index always match: cell 1 is filePaths[1]. The file order is whatever listFiles returns,
 * which the File API does not fix.
 */
package com.jallavik.dresschanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dresschanger.photoeditor.R;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Launcher screen: a grid of the image files in the app folder. A tap opens View_Activity on that
 * cell with the "filepath" array and the "position" extra.
 */
public class Grid_Activity extends Activity {

    GridView gridView;
    /**
     * Starts as an empty array, not null, so the adapter and the click handler still work when the
     * folder is absent.
     */
    String[] filePaths = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout);

        // listFiles returns null for an absent folder, which leaves the grid empty.
        File[] files = PhotoStorage.getAppFolderPath().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Lowercasing first makes the match case-blind: "IMG.JPG" passes, "notes.txt" does
                // not.
                String lower = name.toLowerCase();
                return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
            }
        });
        if (files != null) {
            filePaths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                filePaths[i] = files[i].getAbsolutePath();
            }
        }

        gridView = findViewById(R.id.gridview);
        gridView.setAdapter(new ImageGridAdapter(this, filePaths));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent in = new Intent(Grid_Activity.this, View_Activity.class);
                // The viewer gets the whole list and the tapped index, not one path.
                in.putExtra("filepath", filePaths);
                in.putExtra("position", position);
                startActivity(in);
            }
        });
    }
}
