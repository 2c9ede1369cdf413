package com.dorveto.jg_gps;

import android.app.Activity;

import com.dorveto.jg_gps.UI.Common.Activity.Common_LoadingActivity;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends Helper {
    @Test
    public void SplashThenLogin() throws Exception {
        Activity loading = Start(Common_LoadingActivity.class, null);
        Activity login = Next(loading);
        assertEquals(Common_LoginActivity.class, login.getClass());
        assertTrue(loading.isFinishing());
        assertTrue(Texts(login.getWindow().getDecorView()).contains("企业用户登录"));
    }
}
