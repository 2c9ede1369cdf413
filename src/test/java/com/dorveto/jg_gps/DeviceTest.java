/*
 * Robolectric tests of device settings, reading GpsPlatform's device records back through Dev to
 * confirm that each command reached the platform. Most tests log in as the individual "zhangsan",
 * whose current device is 860000000000001. ControlByDeviceType logs in as the company and uses
 * Pick to move among devices of several types, which change the prompt, the result text and the
 * controls shown. Switches are pressed through their SwciBg child and read with
 * Cur_Switch.isValue.
 */
package com.dorveto.jg_gps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.base.Base_FragmentActivity;
import com.dorveto.jg_gps.UI.Common.view.Cur_Switch;
import com.dorveto.jg_gps.UI.Common.view.Cur_Checkbox_person;
import com.dorveto.jg_gps.amqp.amqp_Service;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.Callable;

import platform.GpsPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device control, alarm switches, tracker numbers, password and logout.
 */
public class DeviceTest extends Helper {
    Base_FragmentActivity main;

    /**
     * Clicks the SwciBg view inside the switch, then idles the main looper briefly so the click's
     * posted work runs.
     */
    void Switch(int id) throws Exception {
        Find(main, id).findViewById(R.id.SwciBg).performClick();
        Tap0();
    }

    boolean On(int id) {
        return ((Cur_Switch) Find(main, id)).isValue();
    }

    /**
     * Reads the record as GpsPlatform holds it at that moment, so assertions see what the app
     * saved.
     */
    static JsonObject Dev(String sn) {
        return GpsPlatform.Device(sn);
    }

    /** Company monitoring: searches the serial number and picks the device. */
    void Pick(final String sn) throws Exception {
        Tap(main, R.id.title_right);
        Type(main, R.id.TXT_Search, sn);
        Tap(main, R.id.SeqfcBtn_);
        final ListView list = (ListView) Find(main, R.id.LisvsVes_2);
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1
                        && ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text1)).getText().toString().startsWith(sn);
            }
        });
        list.getAdapter().getView(0, null, list).performClick();
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Login_State.getCurDev() != null && sn.equals(Login_State.getCurDev().getSerialNumber());
            }
        });
        Shows(main.getWindow().getDecorView(), sn);
    }

    @Test
    public void DeviceControl() throws Exception {
        main = Main("zhangsan", true);
        Tap(main, R.id.Devp4);
        assertFalse(On(R.id.switch1));
        // Turning on switch1 sets the device's GF_Width to 300.
        Switch(R.id.switch1);
        Dialog("设防成功");
        assertEquals(300, Dev("860000000000001").get("GF_Width").getAsInt());
        assertFalse(On(R.id.switch2));
        // On this device switch3 first asks for the device password; a correct one cuts power, so
        // EleOpen becomes false.
        Switch(R.id.switch3);
        Dialog("请输入设备密码(默认:123456)");
        Answer(AlertDialog.BUTTON_POSITIVE, "123456");
        Dialog("断油电指令已发送");
        assertFalse(Dev("860000000000001").get("EleOpen").getAsBoolean());
        Tap(main, R.id.opl2);
        // opl2 dials the device's phone number; the test reads the started intent rather than
        // running a dialer.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000011", dial.getDataString());
        Tap(main, R.id.opl1);
        assertEquals("电子围栏", main.getTitle_center().getText());
    }

    @Test
    public void ControlByDeviceType() throws Exception {
        main = Main("gongsi", false);
        Pick("860000000000002");
        Tap(main, R.id.Op4);
        Switch(R.id.switch3);
        // Device 860000000000002 asks for a code shown in the prompt; a wrong code leaves the
        // switch off and EleOpen true, the right one cuts power.
        Dialog("请输入验证码：000000");
        Answer(AlertDialog.BUTTON_POSITIVE, "111111");
        Dialog("验证码输入不正确!");
        assertFalse(On(R.id.switch3));
        assertTrue(Dev("860000000000002").get("EleOpen").getAsBoolean());
        Switch(R.id.switch3);
        Answer(AlertDialog.BUTTON_POSITIVE, "000000");
        Dialog("断电指令已发送");
        assertFalse(Dev("860000000000002").get("EleOpen").getAsBoolean());

        Tap(main, R.id.title_left);
        Pick("860000000000004");
        Tap(main, R.id.Op4);
        // Device 860000000000004 starts with power cut, so switch3 reads on, and toggling it sets
        // EleOpen back to true.
        assertTrue(On(R.id.switch3));
        Switch(R.id.switch3);
        Dialog("请输入验证码：000000");
        Answer(AlertDialog.BUTTON_POSITIVE, "000000");
        Dialog("恢复油电指令已发送");
        assertTrue(Dev("860000000000004").get("EleOpen").getAsBoolean());

        Tap(main, R.id.title_left);
        Pick("860000000000001");
        Tap(main, R.id.Op4);
        Switch(R.id.switch3);
        // A wrong device password is refused and EleOpen stays true.
        Dialog("请输入设备密码");
        Answer(AlertDialog.BUTTON_POSITIVE, "999999");
        Dialog("设备密码错误");
        assertTrue(Dev("860000000000001").get("EleOpen").getAsBoolean());

        Tap(main, R.id.title_left);
        Pick("860000000000005");
        Tap(main, R.id.Op4);
        // Device 860000000000005 has no power-cut switch.
        assertEquals(View.GONE, main.findViewById(R.id.switch3).getVisibility());

        Tap(main, R.id.title_left);
        Pick("860000000000003");
        Tap(main, R.id.Op5);
        // On 860000000000003 the second number row is hidden, and the main number is stored as
        // SHX007Device_Config.KeySOSCallNo.
        assertEquals(View.GONE, main.findViewById(R.id.set_l_2).getVisibility());
        Tap(main, R.id.set_l_1);
        assertEquals("13800000032", ((TextView) Find(main, R.id.eu_1)).getText().toString());
        Type(main, R.id.eu_1, "13900000126");
        Tap(main, R.id.btn_ok);
        Dialog("主控号码设置成功");
        assertEquals("13900000126", Dev("860000000000003").getAsJsonObject("SHX007Device_Config").get("KeySOSCallNo").getAsString());
    }

    @Test
    public void AlarmSwitches() throws Exception {
        main = Main("zhangsan", true);
        Tap(main, R.id.Devp5);
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !On(R.id.switch2) && On(R.id.switch1);
            }
        });
        Switch(R.id.switch1);
        Dialog("报警设置已保存");
        // Turning off switch1 disables alarm 40, and the record becomes [80,40].
        assertEquals("[80,40]", Dev("860000000000001").get("DisableAlarm").toString());

        // On the G_Setc page, turning off switch1 also turns off switch2 and adds 85 and 86; the
        // save runs on another thread, so the result is polled.
        Tap(main, R.id.G_Setc);
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return On(R.id.switch1) && On(R.id.switch3);
            }
        });
        Switch(R.id.switch1);
        assertFalse(On(R.id.switch2));
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Dev("860000000000001").get("DisableAlarm").toString().equals("[80,40,85,86]");
            }
        });
    }

    @Test
    public void GeofenceAlarmSwitches() throws Exception {
        main = Main("zhangsan", true);
        Tap(main, R.id.Devp5);
        // Holding GpsPlatform's class lock keeps its answers back, so the press comes before the
        // page loads; afterwards all three read on and the record still holds only [80].
        synchronized (GpsPlatform.class) {
            Tap(main, R.id.G_Setc);
            Switch(R.id.switch2); // before the device's alarm settings have come: nothing to save yet
        }
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return On(R.id.switch1) && On(R.id.switch2) && On(R.id.switch3);
            }
        });
        assertEquals("[80]", Dev("860000000000001").get("DisableAlarm").toString());
        // switch2 and switch3 each disable one alarm, 86 and 85, appended in the order pressed;
        // switch1 reads on unless both are off.
        Switch(R.id.switch2);
        assertTrue(On(R.id.switch1));
        Saved("[80,86]");
        Switch(R.id.switch3);
        assertFalse(On(R.id.switch1));
        Saved("[80,86,85]");
        Switch(R.id.switch2);
        assertTrue(On(R.id.switch1));
        Saved("[80,85]");
        // Leave checks that no save thread throws after the screens close.
        Leave(main, R.id.title_left);
    }

    /** Waits until the platform holds the device's disabled alarms (each switch saves on its own thread). */
    void Saved(final String disabled) throws Exception {
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Dev("860000000000001").get("DisableAlarm").toString().equals(disabled);
            }
        });
    }

    @Test
    public void TrackerNumbers() throws Exception {
        main = Main("zhangsan", true);
        Tap(main, R.id.Devp5);
        Tap(main, R.id.set_l_1);
        assertEquals("13800000001", ((TextView) Find(main, R.id.eu_1)).getText().toString());
        Type(main, R.id.eu_1, "13900000001");
        Tap(main, R.id.btn_ok);
        Dialog("主控号码设置成功");
        JsonObject config = Dev("860000000000001").getAsJsonObject("SGT06_Config");
        assertEquals("13900000001", config.get("CenterNum").getAsString());

        Tap(main, R.id.btn_cancel);
        // The SOS numbers page asks for the device password before saving, unlike the main number.
        Tap(main, R.id.set_l_2);
        assertEquals("13800000012", ((TextView) Find(main, R.id.eu_2)).getText().toString());
        Type(main, R.id.eu_3, "13900000003");
        Tap(main, R.id.btn_ok);
        Answer(AlertDialog.BUTTON_POSITIVE, "123456");
        Dialog("号码设置成功");
        assertEquals("13900000003", config.get("SOSNum3").getAsString());

        Tap(main, R.id.btn_cancel);
        Tap(main, R.id.set_l_3);
        Type(main, R.id.eu_1, "13900000021");
        Tap(main, R.id.btn_ok);
        Answer(AlertDialog.BUTTON_POSITIVE, "123456");
        // No dialog text is checked here; the test polls the record, then calls Settle so pending
        // loads finish before the next tap.
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "13900000021".equals(Dev("860000000000001").getAsJsonObject("SGT06_Config").get("ListenNumber").getAsString());
            }
        });
        Settle();

        Tap(main, R.id.btn_cancel);
        // D2SOC saves the emergency contact as SOSPhoneNum at the record's top level, not in
        // SGT06_Config.
        Tap(main, R.id.D2SOC);
        Type(main, R.id.eu_1, "13900000011");
        Tap(main, R.id.btn_ok);
        Dialog("紧急联系人号码设置成功");
        assertEquals("13900000011", Dev("860000000000001").get("SOSPhoneNum").getAsString());
    }

    @Test
    public void PasswordAndLogout() throws Exception {
        main = Main("zhangsan", true);
        Tap(main, R.id.Devp5);
        // The first change stores "abcdef" for users row 2, so sending old password "123456" again
        // fails with 原密码错误.
        Tap(main, R.id.updpwd);
        Type(main, R.id.eu_1, "123456");
        Type(main, R.id.eu_2, "abcdef");
        Type(main, R.id.eu_3, "abcdef");
        Tap(main, R.id.eu_4);
        Dialog("密码修改成功");
        assertEquals("abcdef", GpsPlatform.Table("users").get(2).getAsJsonObject().get("Password").getAsString());
        Tap(main, R.id.eu_4);
        Dialog("原密码错误");

        Tap(main, R.id.title_left);
        // Logout finishes main, opens the login screen and clears the current user.
        Tap(main, R.id.btn_logout);
        assertTrue(main.isFinishing());
        assertEquals(Common_LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(Login_State.get_CurUser());
    }

    @Test
    public void LogoutStopsAutoLogin() throws Exception {
        Common_LoginActivity login = Start(Common_LoginActivity.class, null);
        ((Cur_Checkbox_person) login.findViewById(R.id.R_P_2)).setValue(true);
        Type(login, R.id.LoginName, "zhangsan");
        Type(login, R.id.password, "123456");
        Tap(login, R.id.btn_login);
        main = (Base_FragmentActivity) Next(login);
        Shows(main.getWindow().getDecorView(), "860000000000001");
        assertEquals(amqp_Service.class.getName(), shadowOf(login.getApplication()).getNextStartedService().getComponent().getClassName());
        Tap(main, R.id.Devp5);
        Tap(main, R.id.btn_logout);
        assertEquals(amqp_Service.class.getName(), shadowOf(login.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The returned "" rather than the default "?" shows that loginname is still stored, but
        // empty.
        assertFalse(login.getSharedPreferences("CLogin_Person", 0).getBoolean("isautologin", true));
        assertEquals("", login.getSharedPreferences("setting", 0).getString("loginname", "?"));
        // The reopened login screen is idled across half a second and must start nothing by
        // itself, while still showing the last login name.
        Activity again = Next(main);
        Tap0();
        Thread.sleep(500);
        Tap0();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("zhangsan", ((TextView) again.findViewById(R.id.LoginName)).getText().toString());
    }
}
