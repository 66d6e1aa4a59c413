/*
 * Feeds a grid with one cell per file path, each showing the image decoded from that path;
 * positions double as item and ID.
 */
package com.jallavik.dresschanger;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dresschanger.photoeditor.R;

public class ImageGridAdapter extends BaseAdapter {
    private Activity activity;
    private String[] filePaths;

    private LayoutInflater inflater = null;

    public ImageGridAdapter(Activity activity, String[] filePaths) {
        this.activity = activity;
        this.filePaths = filePaths;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return filePaths.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path, so callers must index filePaths with it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Recycled cells are reused as they are; only the bitmap is replaced below.
        if (convertView == null)
            view = inflater.inflate(R.layout.gridview_item, null);

        ImageView image = view.findViewById(R.id.image);

        // The whole file is decoded on every bind, with no scaling; decodeFile returns null for a
        // missing or non-image file, which leaves the cell blank.
        Bitmap bitmap = BitmapFactory.decodeFile(filePaths[position]);
        image.setImageBitmap(bitmap);

        return view;
    }

}
