package com.alnora.gamesbazar;

import android.app.Dialog;

import org.robolectric.shadows.ShadowDialog;

/** The shown dialog that holds a view with the given id, or null. */
final class Popups {
    private Popups() {
    }

    static Dialog shown(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }
}
