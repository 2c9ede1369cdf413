/*
 * Opens the login screen first unless Login_State.IsRunning is set, and finishes itself in both
 * cases.
 */
package com.dorveto.jg_gps.UI.Common.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorveto.jg_gps.Common.Login_State;

public class noti_activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Login_State.IsRunning){
            finish();
        }else{
            Intent intent=new Intent(this, Common_LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
