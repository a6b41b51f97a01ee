/*
 * Wraps an AlertDialog that offers an update. The positive button starts a DownUtil download for
 * the version's URL and file name and then reports back to the caller. A "later" button is added
 * only for versions that are not forced.
 */
package com.mitevex.train.hnzj.myversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.uitl.DownUtil;

public class VersionDialog {
    private final AlertDialog dialog;

    public VersionDialog(final Context context, final Version version, final String fileName, final int icoId, final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener cancenListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_System_Alert);
        builder.setTitle(version.getTitle())
                .setMessage(version.getMessage())
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        new DownUtil(context, null, version.getUrl(),fileName,icoId).start();
                        // confirmListener is called with no null check, so callers must pass one.
                        confirmListener.onClick(dialog, which);
                    }
                });

        // Forced versions get no negative button, which leaves update as the only choice.
        if (!version.isForce()) {
            builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (cancenListener != null){
                        cancenListener.onClick(dialog, which);
                    }
                }
            });
        }
        dialog = builder.create();
    }

    public void show() {
        try {

            Log.e("show", "show");
            dialog.show();
        } catch (Exception e) {
            // Any failure to show is rethrown as IllegalArgumentException naming the overlay
            // permission, and the original exception is dropped.
            throw new IllegalArgumentException("Required '<uses-permission android:name=\"android.permission.SYSTEM_ALERT_WINDOW\" />' !");
        }
    }
}
