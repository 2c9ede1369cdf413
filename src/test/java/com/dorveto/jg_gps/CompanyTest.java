/*
 * Robolectric tests, run through Helper, of the company account "gongsi". They step between
 * devices on the monitoring screen and read the search box's four tabs and its serial-number
 * search. They also open and close the sub-user tree and leave screens while their loads are still
 * pending. Results are read from Login_State and the list adapters.
 */
package com.dorveto.jg_gps;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.UI.Common.base.Base_FragmentActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Company monitoring, its search box, and the sub-user tree.
 */
public class CompanyTest extends Helper {
    Base_FragmentActivity main;

    /** Shows that tab of the search box and waits until its list holds n rows. */
    ListView List(int tab, int list, final int n) throws Exception {
        // Tab 0 means the tab already shown, so nothing is tapped.
        if (tab != 0) {
            Tap(main, tab);
        }
        final ListView v = (ListView) Find(main, list);
        // Waits on the count because the adapter fills from an asynchronous load; a wrong n ends
        // in WaitFor's timeout.
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return v.getAdapter() != null && v.getAdapter().getCount() == n;
            }
        });
        return v;
    }

    static String Row(ListView list, int i) {
        // Builds a fresh row view from the adapter and reads its text1 label.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text1)).getText().toString();
    }

    @Test
    public void MonitorFleet() throws Exception {
        main = Main("gongsi", false);
        // After login the first device is current; trace_left and trace_right then step to the
        // neighbouring device and back.
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "860000000000001".equals(Login_State.getCurSerialnumber()) && Login_State.getCurDev() != null;
            }
        });
        Tap(main, R.id.trace_left);
        assertEquals("860000000000002", Login_State.getCurSerialnumber());
        Tap(main, R.id.trace_right);
        assertEquals("860000000000001", Login_State.getCurSerialnumber());

        Tap(main, R.id.title_right);
        assertEquals("渝北分公司(fengongsi)", Row(List(0, R.id.LisvsVes_1, 3), 0));
        assertEquals("860000000000001(渝A12345)", Row(List(R.id.ch_tab2, R.id.LisvsVes_2, 5), 0));
        assertEquals("860000000000002(渝B22222)", Row(List(R.id.ch_tab3, R.id.LisvsVes_3, 3), 1));
        assertEquals("860000000000004(渝D44444)", Row(List(R.id.ch_tab4, R.id.LisvsVes_4, 2), 1));

        // Searching "0003" leaves one match in the device list; clicking it makes that device
        // current and hides the search box.
        Type(main, R.id.TXT_Search, "0003");
        Tap(main, R.id.SeqfcBtn_);
        ListView found = List(0, R.id.LisvsVes_2, 1);
        found.getAdapter().getView(0, null, found).performClick();
        assertEquals("860000000000003", Login_State.getCurSerialnumber());
        assertEquals(View.GONE, main.findViewById(R.id.SearchBox).getVisibility());
    }

    @Test
    public void UserTree() throws Exception {
        main = Main("gongsi", false);
        Tap(main, R.id.title_right);
        Settle();
        final ListView tree = List(0, R.id.LisvsVes_1, 3);
        final Adapter users = tree.getAdapter();
        // Clicking the first user expands it: the tree grows from 3 to 5 rows, children are
        // indented 40 px, and the device list narrows to 2.
        users.getView(0, null, tree).performClick();
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return users.getCount() == 5;
            }
        });
        assertEquals("张三(zhangsan)", Row(tree, 1));
        assertEquals(40, users.getView(1, null, tree).getPaddingLeft());
        assertEquals("李四(lisi)", Row(tree, 3));
        ListView devices = List(0, R.id.LisvsVes_2, 2);
        assertEquals("860000000000004(渝D44444)", Row(devices, 1));

        // A second click collapses it at once, back to 3 rows and all 5 devices.
        users.getView(0, null, tree).performClick();
        assertEquals(3, users.getCount());
        List(0, R.id.LisvsVes_2, 5);
        assertFalse(Row(tree, 1).contains("zhangsan"));
    }

    @Test
    public void LeavingWhileLoading() throws Exception {
        main = Main("gongsi", false);
        // Leave closes every screen while GpsPlatform holds its answers, and fails if an app
        // thread throws once they arrive.
        Leave(main, R.id.title_right);
        main = Main("gongsi", false);
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Login_State.getCurDev() != null;
            }
        });
        Leave(main, R.id.map_op4);
    }
}
