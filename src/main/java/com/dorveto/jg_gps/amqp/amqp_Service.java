/*
 * Android service that, when created, reads a login name from private "setting" preferences and,
 * if one is stored, starts an amqpclass client with it; on destruction it clears that client's
 * IsRunning flag and shuts it down.
 */
package com.dorveto.jg_gps.amqp;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class amqp_Service  extends Service {
    amqpclass client;
    @Nullable
    @Override
    public IBinder onBind(Intent intent){
        // Returning null means the service cannot be bound and runs only when started.
        return null;
    }
    @Override
    public void onCreate() {
        Log.e("","onCreate   onCreate   onCreate   ++++++++");
        super.onCreate();

        SharedPreferences sharedPreferences = this.getSharedPreferences("setting",Activity.MODE_PRIVATE);
        String loginname = sharedPreferences.getString("loginname", "");
        // An empty stored value (the default) leaves no client created.
        if(loginname!= null && !loginname.isEmpty()) {
            if(client !=null){
                client.onDestroy();
                client=null;
            }
            if(client ==null) {
                client = new amqpclass();
                client.Start(loginname, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.e("","onDestroy   onDestroy   onDestroy   ++++++++");
        super.onDestroy();
        // The client is null when no login name was stored at creation.
        if(client!=null) {
            client.IsRunning=false;
            client.onDestroy();
        }
    }
}
