/*
 * Stand-in for the SpotsDialog of the dmax spots-dialog library, which no registry here serves:
 * a progress dialog that show() opens and dismiss() closes.
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        setView(new ProgressBar(context));
        setCancelable(false);
    }
}
