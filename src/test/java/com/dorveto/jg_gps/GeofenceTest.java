/*
 * Robolectric tests of the geofence screen reached from the individual's device page, which starts
 * with one stored fence. The tests show that fence, delete it and draw a new polygon by tapping
 * the map. Each step is checked in the list rows and in GpsPlatform's geofences table.
 */
package com.dorveto.jg_gps;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.dorveto.jg_gps.UI.Common.base.Base_FragmentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.Callable;

import platform.GpsPlatform;

import static org.junit.Assert.assertEquals;

/**
 * The geofence list, showing a fence on the map, deleting it, drawing a new one by tapping the map.
 */
public class GeofenceTest extends Helper {
    Base_FragmentActivity main;

    void TapMap(float x, float y) throws Exception {
        TapMap(main, x, y);
    }

    /**
     * Waits until the table and the list agree on n fences, because saving and reloading run
     * asynchronously.
     */
    void Fences(final int n) throws Exception {
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) main.findViewById(R.id.geofenceList);
                return GpsPlatform.Table("geofences").size() == n && list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        });
    }

    void OpenList() throws Exception {
        main = Main("zhangsan", true);
        Tap(main, R.id.Devp4);
        Tap(main, R.id.opl1);
        Fences(1);
    }

    @Test
    public void Geofences() throws Exception {
        OpenList();
        // Texts joins each visible TextView's text with "|", so a row reads as name|alarm kind|.
        assertEquals("公司|进出报警|", Texts(Row(main, R.id.geofenceList, 0)));
        Row(main, R.id.geofenceList, 0).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.DMaiMain_V).getVisibility());
        // Clicking a row hides DMaiMain_V and moves the map camera onto the fence.
        assertEquals(29.558, main.Get_Cmap().getaMap().getCameraPosition().target.latitude, 1e-9);
        Tap(main, R.id.gl_1);
        Dialog("您确认删除吗?");
        Answer(AlertDialog.BUTTON_POSITIVE, null);
        Fences(0);

        Tap(main, R.id.Btn_add);
        // The first two taps share screen y, and the saved points' first numbers match, so each
        // point's first number follows screen y.
        TapMap(100, 100);
        TapMap(200, 100);
        TapMap(150, 200);
        Tap(main, R.id.ga_2);
        Type(main, R.id.txt_g_name, "家");
        Tap(main, R.id.ga_btn__ok);
        Fences(1);
        assertEquals("电子围栏", main.getTitle_center().getText());
        JsonObject fence = GpsPlatform.Table("geofences").get(0).getAsJsonObject();
        assertEquals("家", fence.get("Name").getAsString());
        assertEquals(1, fence.get("Type").getAsInt());
        assertEquals("家|进出报警|", Texts(Row(main, R.id.geofenceList, 0)));
        String[] points = fence.get("Geography").getAsString().split(";");
        assertEquals(3, points.length);
        assertEquals(Double.parseDouble(points[0].split(",")[0]), Double.parseDouble(points[1].split(",")[0]), 1e-9);
    }

    @Test
    public void AddNeedsThreePointsAndName() throws Exception {
        OpenList();
        Tap(main, R.id.Btn_add);
        TapMap(100, 100);
        TapMap(200, 100);
        Tap(main, R.id.ga_2);
        Dialog("您至少要绘制三个点!");
        // Two points are refused; with the third, the missing name is refused next, and the table
        // still holds only the original fence.
        TapMap(150, 200);
        Tap(main, R.id.ga_2);
        Tap(main, R.id.ga_btn__ok);
        Dialog("请填写名称!");
        assertEquals(1, GpsPlatform.Table("geofences").size());
    }
}
