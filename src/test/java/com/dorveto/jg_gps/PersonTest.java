/*
 * Drives the alarm list, the car-life pages, the nearby search, the home weather and the about
 * pages through the UI. It checks the results against the screens, the started intents and the
 * GpsPlatform tables. Open sets main and decor, which every later helper and assertion reads. Rows
 * and Unread poll through WaitFor until a list or the unread badge reaches the expected state,
 * because these fill in only after the tap that asks for them. Within a test the order of steps
 * matters: each tap works on the state the earlier ones left, such as the alarm count the badge
 * shows.
 */
package com.dorveto.jg_gps;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.dorveto.jg_gps.Bll.HttpHelp;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.UI.Common.Activity.common_Map_nav_to_Device;
import com.dorveto.jg_gps.UI.Common.base.Base_FragmentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import platform.GpsPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alarms, car life, nearby search, weather and about; the maintenance form's and
 * the nearby search's error paths.
 */
public class PersonTest extends Helper {
    /**
     * Replaced on every Open, so Rows, Unread and the assertions always read the most recently
     * opened main activity.
     */
    Base_FragmentActivity main;
    /**
     * Root view that Shows searches for text; it is refreshed together with main so it never
     * points at an earlier activity's window.
     */
    View decor;

    void Open(String name) throws Exception {
        main = Main(name, true);
        decor = main.getWindow().getDecorView();
    }

    /**
     * Ready only when the adapter exists and holds exactly n rows; the && short-circuit makes a
     * list with no adapter yet count as not ready instead of throwing, so WaitFor keeps polling.
     */
    void Rows(final int list, final int n) throws Exception {
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView v = (ListView) main.findViewById(list);
                return v.getAdapter() != null && v.getAdapter().getCount() == n;
            }
        });
    }

    /**
     * A null count expects the badge to be GONE. Otherwise the badge must be shown, which also
     * needs every ancestor visible, and its text must equal count exactly.
     */
    void Unread(final String count) throws Exception {
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView c = (TextView) main.findViewById(R.id.tab_msg_count);
                return count == null ? c.getVisibility() == View.GONE : c.isShown() && c.getText().toString().equals(count);
            }
        });
    }

    /**
     * zhangsan starts with 2 unread and 3 alarms. Processing row 0 drops the badge to 1 and sets
     * Process on the first stored alarm. Deleting row 1 hides the badge and leaves 2 rows. The
     * message home page then loads with the user id in its URL.
     */
    @Test
    public void Alarms() throws Exception {
        Open("zhangsan");
        Unread("2");
        Tap(main, R.id.tab_message);
        Rows(R.id.D_ListView, 3);
        assertEquals("超速报警", ((TextView) Row(main, R.id.D_ListView, 2).findViewById(R.id.msg_title)).getText());
        ListView alarms = (ListView) Find(main, R.id.D_ListView);
        // Row 2's view goes back to the adapter as convertView for position 0; the rebuilt title
        // must not keep the grey 0xff888888, so a recycled row's colour has to be set again.
        View reused = alarms.getAdapter().getView(0, Row(main, R.id.D_ListView, 2), alarms);
        assertTrue(((TextView) reused.findViewById(R.id.msg_title)).getCurrentTextColor() != 0xff888888);
        Row(main, R.id.D_ListView, 0).performClick();
        assertTrue(Dialog("断电报警").contains("断电报警"));
        // The negative button is the one that processes the alarm; the stored record at index 0 is
        // checked below.
        Answer(AlertDialog.BUTTON_NEGATIVE, null);
        Dialog("处理成功");
        Unread("1");
        assertTrue(GpsPlatform.Table("alarms").get(0).getAsJsonObject().get("Process").getAsBoolean());
        Row(main, R.id.D_ListView, 1).performClick();
        // The neutral button deletes; afterwards the badge goes from 1 to hidden and the list
        // shrinks from 3 to 2 rows.
        Answer(AlertDialog.BUTTON_NEUTRAL, null);
        Dialog("删除成功");
        Unread(null);
        Rows(R.id.D_ListView, 2);

        Tap(main, R.id.tab_location);
        Tap(main, R.id.Devp5);
        Tap(main, R.id.gl_b);
        WebView web = (WebView) Find(main, R.id.web_v);
        assertEquals("http://gps.example/Webapp/Message_Home?_id=zhangsan", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Each round reopens main so every Leave starts from a fresh activity. The loop leaves three
     * car-life pages, with Settle before each departure.
     */
    @Test
    public void LeavingWhileLoading() throws Exception {
        Open("zhangsan");
        Leave(main, R.id.tab_message);
        Open("zhangsan");
        Leave(main, R.id.tab_home);
        for (int page : new int[]{R.id.d_a2_2, R.id.d_a2_3, R.id.d_a2_4}) {
            Open("zhangsan");
            Tap(main, R.id.tab_home);
            Tap(main, R.id.qicheshenghuo);
            Settle();
            Leave(main, page);
        }
    }

    /**
     * Covers the four car-life pages: violations, insurance, 4S shop and maintenance. The phone,
     * navigation and maintenance steps check the dial intent, the navigation intent's destination
     * and the stored record.
     */
    @Test
    public void CarLife() throws Exception {
        Open("zhangsan");
        Tap(main, R.id.tab_home);
        Tap(main, R.id.qicheshenghuo);
        Tap(main, R.id.d_a2_1);
        assertEquals("违章查询", main.getTitle_center().getText());
        assertEquals(Login_State.getConfig().getD_1_url(), shadowOf((WebView) Find(main, R.id.web_v)).getLastLoadedUrl());
        Tap(main, R.id.title_left);
        Tap(main, R.id.d_a2_2);
        Shows(decor, "联系人:刘经理");
        Tap(main, R.id.baoxian_d2);
        assertEquals("tel:13800000009", shadowOf(main).getNextStartedActivity().getDataString());
        Tap(main, R.id.title_left);
        // Lets the page that was just left finish before the next one opens.
        Settle();
        Tap(main, R.id.d_a2_3);
        Shows(decor, "名称:重庆渝北车联4S店");
        Tap(main, R.id.btn_4sserver_nav);
        // The positive answer starts common_Map_nav_to_Device with the shop's latitude as the elat
        // extra.
        Answer(AlertDialog.BUTTON_POSITIVE, null);
        Intent nav = shadowOf(main).getNextStartedActivity();
        assertEquals(common_Map_nav_to_Device.class.getName(), nav.getComponent().getClassName());
        assertEquals(29.61, nav.getDoubleExtra("elat", 0), 1e-9);

        Tap(main, R.id.title_left);
        Tap(main, R.id.d_a2_4);
        Shows(decor, "下次保养里程:|17000km");
        Shows(decor, "剩余保养里程:|1680km");
        Tap(main, R.id.btn_editmaintain);
        Shows(decor, "重庆渝北车联4S店");
        assertEquals("6", ((TextView) Find(main, R.id.TXx_jiange_time)).getText().toString());
        Type(main, R.id.TX_cur_mil, "16000");
        Tap(main, R.id.TX_cur_time);
        Find(main, R.id.common_set_date_time).findViewById(R.id.btn_ok).performClick();
        // Built with the same yyyy-MM-dd pattern the date field shows, so the two strings can be
        // compared directly.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) Find(main, R.id.TX_cur_time)).getText().toString());
        Tap(main, R.id.btn_ok);
        Shows(decor, "保养时间:|" + today);
        JsonObject record = GpsPlatform.Table("maintains").get(0).getAsJsonObject();
        assertEquals(16000, record.get("Mil").getAsInt());
        // A size of 1 shows that saving the edit replaced the existing record instead of adding a
        // second one.
        assertEquals(1, GpsPlatform.Table("maintains").size());
    }

    /**
     * lisi has no maintenance record, so the add prompt opens an empty form. Each save reports the
     * first field that is still invalid, in a fixed order: time interval, mileage interval,
     * current mileage, date. Filling the fields one by one therefore reveals the next message.
     */
    @Test
    public void MaintenanceForm() throws Exception {
        Open("lisi");
        Tap(main, R.id.tab_home);
        Tap(main, R.id.qicheshenghuo);
        Tap(main, R.id.d_a2_4);
        Dialog("您还没有添加保养记录信息,是否添加?");
        Answer(AlertDialog.BUTTON_POSITIVE, null);
        assertEquals("新增保养记录", main.getTitle_center().getText());
        Tap(main, R.id.btn_ok);
        Dialog("时间间隔输入不正确!");
        Type(main, R.id.TXx_jiange_time, "6");
        Tap(main, R.id.btn_ok);
        Dialog("里程间隔输入不正确!");
        Type(main, R.id.TXx_jiange_mil, "5000");
        Tap(main, R.id.btn_ok);
        Dialog("当前里程输入不正确!");
        Type(main, R.id.TX_cur_mil, "8000");
        Tap(main, R.id.btn_ok);
        Dialog("清选择当前保养日期!");
        Type(main, R.id.TX_cur_time, "2026-11-01");
        // With the session cookie emptied the save is refused with the login message and the table
        // keeps its single record; the cookie is restored before the save that must succeed.
        String session = HttpHelp.Cook;
        HttpHelp.Cook = "";
        Tap(main, R.id.btn_ok);
        Dialog("未登录或登录已过期");
        assertEquals(1, GpsPlatform.Table("maintains").size());
        HttpHelp.Cook = session;
        Tap(main, R.id.btn_ok);
        Shows(decor, "剩余保养里程:|4800km");
        // The new record is appended at index 1 and belongs to lisi's device dev2.
        assertEquals("dev2", GpsPlatform.Table("maintains").get(1).getAsJsonObject().get("DeviceId").getAsString());
    }

    /**
     * Places the device near Jiefangbei. The gas-station search lists 3 POIs, the nearest first.
     * The left button shows the details and the right one, answered negatively, starts real
     * navigation (Model 2) to that POI.
     */
    @Test
    public void NearbySearch() throws Exception {
        Position(29.5578, 106.5772);
        Open("zhangsan");
        Tap(main, R.id.tab_home);
        Tap(main, R.id.zhoubianfuw);
        Tap(main, R.id.d_a_1);
        assertEquals("加油站", main.getTitle_center().getText());
        Rows(R.id.PoiList, 3);
        View first = Row(main, R.id.PoiList, 0);
        assertTrue(Texts(first).startsWith("中石化加油站(解放碑站)|"));
        assertTrue(Texts(Row(main, R.id.PoiList, 2)).contains("杨家坪"));
        Settle();
        first.findViewById(R.id.poi_list_btn_left).performClick();
        Shows(decor, "名称:中石化加油站(解放碑站)");
        first.findViewById(R.id.poi_list_btn_right).performClick();
        Answer(AlertDialog.BUTTON_NEGATIVE, null);
        Intent nav = shadowOf(main).getNextStartedActivity();
        assertEquals("2", nav.getStringExtra("Model"));
        assertEquals(29.5580, nav.getDoubleExtra("elat", 0), 1e-9);
    }

    @Test
    public void NearbyWithoutPosition() throws Exception {
        Open("zhangsan");
        Tap(main, R.id.tab_home);
        Tap(main, R.id.zhoubianfuw);
        Tap(main, R.id.d_a_6);
        Dialog("您没有打开GPS定位或者是没有为当前App打开定位权限！");
        Answer(AlertDialog.BUTTON_POSITIVE, null);
        assertTrue(Find(main, R.id.d_a_1).isShown());
    }

    /**
     * A Chengdu position gives the city in the weather line. The weather icon must load and
     * Login_State must keep the live weather before the settings and about pages are opened.
     */
    @Test
    public void WeatherAndAbout() throws Exception {
        Position(30.657, 104.066);
        Open("zhangsan");
        Tap(main, R.id.tab_home);
        Shows(decor, "张三|");
        Shows(decor, "成都|阴    10℃|风力: 2级|");
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) main.findViewById(R.id.tianqi_img)).getDrawable() != null;
            }
        });
        assertNotNull(Login_State.getWeatherlive());
        Tap(main, R.id.UserInfo);
        assertEquals("设置", main.getTitle_center().getText());

        Tap(main, R.id.tab_about);
        Tap(main, R.id.abou_l1);
        assertEquals("关于软件", main.getTitle_center().getText());
        Shows(decor, "车辆定位 版本 1.0");
        Tap(main, R.id.title_left);
        Tap(main, R.id.abou_2);
        assertEquals("关于我们", main.getTitle_center().getText());
        Shows(decor, "关于我们: 车辆定位服务平台");
    }
}
