/*
 * Handles the yes button of the delete dialog: it deletes the file at the shared listener's
 * position, then reopens the grid screen and finishes the viewer.
 */
package com.jallavik.dresschanger;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(deleteListener.filePaths[deleteListener.position]);
        file.delete();
        Intent in = new Intent(deleteListener.activity, Grid_Activity.class);
        deleteListener.activity.startActivity(in);
        // Finishing removes the viewer, so back does not reopen the deleted image.
        deleteListener.activity.finish();
    }
}
