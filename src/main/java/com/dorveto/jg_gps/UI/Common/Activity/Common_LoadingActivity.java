/*
 * Shows the loading layout and sets up SpeechUtility with an app id. After about two seconds it
 * opens Common_LoginActivity and finishes itself.
 */
package com.dorveto.jg_gps.UI.Common.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorveto.jg_gps.R;
import com.iflytek.cloud.SpeechUtility;

public class Common_LoadingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common__loading);
        // 设置你申请的应用appid
        SpeechUtility.createUtility(Common_LoadingActivity.this , "appid=" + "YOUR_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Captured for the inner runnables, because this inside them refers to the runnable rather
        // than the activity.
        final Activity activity=this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps on a worker thread so the UI thread stays free; each onResume starts
                    // another such thread.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Skips navigation if the activity is already finishing, so a later timer
                        // does not open a second login screen.
                        if (activity.isFinishing()) return;
                        startActivity(new Intent(activity, Common_LoginActivity.class));
                       activity.finish();

                    }
                });
            }
        }).start();
    }
}
