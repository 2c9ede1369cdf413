/*
 * Modal messages and a single busy dialog are shown from any thread by posting the dialog work to
 * the activity's UI thread. The static fields hold one progress dialog and the activity that owns
 * it. ShowProcess dismisses any earlier dialog, creates a new one, and starts a background thread
 * that advances the bar once per second until Hide clears the dialog. The ticker thread keeps
 * looping only while both static fields are non-null, so each ShowProcess should be paired with a
 * Hide.
 */
package com.dorveto.jg_gps.UI.Common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

public class MessageHelp {
    /**
     * This is the activity used for posting the dismiss and the progress updates, and it is
     * replaced on every ShowProcess call.
     */
    static Activity currentActivity;
    /**
     * The field is volatile because the ticker thread reads it while the UI thread creates and
     * clears it.
     */
    static volatile ProgressDialog dialog;

    /**
     * A null activity shows nothing. The confirm button has no listener, so it only closes the
     * alert.
     */
    public static void ALert(final Activity cfc, final  String Msg){
        if(cfc!=null){
            cfc.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(cfc).setTitle("温馨提示").setMessage(Msg).setPositiveButton("确定", null).show();
                }
            });

        }

    }
    /**
     * currentActivity is set before Hide, so the dismiss is posted to the new activity's UI
     * thread. That dismiss is queued ahead of the creation posted below, which keeps one dialog at
     * a time.
     */
    public static  void   ShowProcess(final Activity cfc,final String title,final   String msg){
        currentActivity = cfc;
        Hide();
        if(currentActivity !=null){
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is created indeterminate and not cancelable, so the back key
                    // cannot close it. The horizontal style and the maximum of 100 are applied
                    // afterwards.
                    dialog = ProgressDialog.show(cfc, title, msg, true, false);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setProgress(0);
                    dialog.setMax(100);
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // This loop polls once a second and stops as soon as Hide sets dialog
                            // to null.
                            while (currentActivity != null && dialog != null) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (dialog != null) {
                                    try {

                                        // The bar wraps past the maximum. Progress 100 plus one
                                        // gives 101, which is above 100, so it resets to 0.
                                        int NewValue = dialog.getProgress() + 1;
                                        if (NewValue > dialog.getMax()) {
                                            NewValue = 0;
                                        }
                                        final  int finalNewValue = NewValue;
                                        // setProgress must run on the UI thread, so the new value
                                        // is captured in a final local and posted.
                                        currentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    dialog.setProgress(finalNewValue);
                                                } catch (Exception ed) {

                                                }
                                            }
                                        });

                                    } catch (Exception d) {
                                        d.printStackTrace();
                                    }
                                }
                            }

                        }
                    }).start();
                }


            });
        }


    }
    /**
     * When no dialog is showing, the posted task does nothing. Setting dialog to null is also what
     * ends the ticker loop started by ShowProcess.
     */
    public static   void Hide(){
        if(currentActivity !=null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(dialog!=null){
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
        }
    }
}
