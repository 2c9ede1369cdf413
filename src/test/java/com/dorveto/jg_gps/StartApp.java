package com.dorveto.jg_gps;

import android.app.Activity;

import com.dorveto.jg_gps.UI.Common.Activity.Common_LoadingActivity;

import org.junit.Test;

/**
 * The start command (README): the platform stand-in, then the app as Android starts it,
 * Common_LoadingActivity, whose splash hands over to the login screen; prints what that screen shows.
 */
public class StartApp extends Helper {
    @Test
    public void Run() throws Exception {
        // Prints the login screen's texts, one per line in place of the "|" separators.
        Activity login = Next(Start(Common_LoadingActivity.class, null));
        System.out.println("\n== " + login.getClass().getSimpleName() + " ==\n"
                + Texts(login.getWindow().getDecorView()).replace("|", "\n"));
    }
}
