/*
 * Dismissing the dialog is its only action, and the button index is ignored.
 */
package ui;

import android.content.DialogInterface;

/**
 * Cancel of the speed picker: closes it and changes nothing.
 */
public final class SpeedCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
