/*
 * Shows a yes/no confirmation when the viewer's delete button is pressed; the activity, path array
 * and position it keeps are read later by ConfirmDeleteListener, which does the deletion.
 */
package com.jallavik.dresschanger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class DeleteClickListener implements View.OnClickListener{

    final String[] filePaths;
    final View_Activity activity;
    final int position;
    DeleteClickListener(View_Activity activity, String[] filePaths, int position) {
        this.activity = activity;
        this.filePaths = filePaths;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The builder is shared with the wallpaper dialog, so the message and both buttons are set
        // again on every click to overwrite what it last held.
        activity.dialogBuilder.setMessage("Are you sure you want to Delete!");
        activity.dialogBuilder.setPositiveButton("yes",
                new ConfirmDeleteListener(this)
        );

        activity.dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        AlertDialog alertDialog = activity.dialogBuilder.create();
        alertDialog.show();
    }
}
