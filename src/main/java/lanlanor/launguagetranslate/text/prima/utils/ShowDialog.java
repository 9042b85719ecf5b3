/*
 * Shows a cancelable message dialog with a single OK button that dismisses it, built on the
 * support-library AlertDialog. The context given to the constructor is kept and reused, and each
 * showAlertDialog call builds and shows a new dialog.
 */
package lanlanor.launguagetranslate.text.prima.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class ShowDialog {

    private Context mContext;

    public ShowDialog(Context context) {
        mContext = context;
    }


    public void showAlertDialog(String msg) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);


        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("OK",

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //Close the dialog
                        dialog.cancel();
                    }
                });


        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
