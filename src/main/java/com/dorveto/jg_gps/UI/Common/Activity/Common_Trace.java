/*
 * Replays a device's recorded track on a map for a chosen time window. onCreate wires the views,
 * sets the window to the day before the device's last GPS fix, and binds the two date pickers. The
 * play button calls LoadTraceData, which fetches points on a worker thread, draws them as a line
 * on the UI thread, then starts a second thread that steps a marker along the points about every
 * 100 ms by posting to the UI thread. The volatile ISRun, Ispause and CUserIndex fields link that
 * thread to the pause, resume and stop buttons and to onDestroy. A wake lock keeps the screen
 * bright from the load until the run ends or fails.
 */
package com.dorveto.jg_gps.UI.Common.Activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Trace_Entity;
import com.dorveto.jg_gps.Entity.Trace_Location;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_SetDateTime;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_map;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Common_Trace extends FragmentActivity {

    /**
     * Used both to show and to parse the start and end fields, at minute precision, so
     * LoadTraceData appends ":00" for the seconds before sending them.
     */
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    Common_SetDateTime Common_SetDateTime1;
    LinearLayout SelectTimeBox;
    ImageButton title_left;
    ImageButton title_right;

    private FragmentManager manager;
    Common_map map;

    private GoogleApiClient client;
    private PowerManager.WakeLock wl;

    /**
     * Passing true acquires a new bright-screen lock. Passing false releases the held lock and
     * nulls it, and does nothing when none is held, so every end path can call it without
     * checking.
     */
    public void keepScreenOn(boolean on) {
        if (on) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
            wl.acquire();
        } else {
            if (wl != null) {
                wl.release();
                wl = null;
            }
        }

    }

    /**
     * True from the start of a load until a failure, an empty result, or the end-of-playback
     * dialog. While it is true the title's right button will not reopen the time selector.
     */
    boolean IsPlaying = false;

    LinearLayout PlayBar;

    /**
     * Resets the flags and clears the map before starting the worker. A stop from an earlier run
     * leaves ISRun false, and without this reset the new playback loop would exit at once.
     */
    void LoadTraceData() {
        keepScreenOn(true);
        IsPlaying = true;
        Ispause = false;
        ISRun = true;
        map.ClearAll();
        final String S = Start_Date.getText().toString() + ":00";
        final String E = End_Date.getText().toString() + ":00";

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread because it is a network call. A null result is treated as
                // a failed request.
                final HttpRes<Trace_Entity> DCLIst = Net_bll.Trace(Login_State.getCurDev().get_id(), S, E, false, true, true, 10, 120);
                Common_Trace.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have closed while the request ran, so all UI work is
                        // skipped in that case.
                        if (isFinishing()) return;
                        if (DCLIst == null) {
                            keepScreenOn(false);
                            IsPlaying = false;
                            new AlertDialog.Builder(Common_Trace.this).setTitle("温馨提示").setMessage("数据请求错误").setPositiveButton("确定", null).show();
                            return;
                        }

                        // Any status other than 200 is reported as a server error, and the data is
                        // not read.
                        if (DCLIst.getStateCode() != 200) {
                            keepScreenOn(false);
                            IsPlaying = false;
                            new AlertDialog.Builder(Common_Trace.this).setTitle("温馨提示").setMessage("服务器发生错误").setPositiveButton("确定", null).show();
                        } else {
                            PlayBar.setVisibility(View.VISIBLE);
                            // Each Trace_Location becomes a LatLng, with getOat as the first
                            // (latitude) argument and getOng as the second.
                            final List<LatLng> latLngs = new ArrayList<LatLng>();
                            List<Trace_Location> tl = DCLIst.getData().getData();
                            for (int i = 0; i < tl.size(); i++) {
                                latLngs.add(new LatLng(tl.get(i).getOat(), tl.get(i).getOng()));
                            }
                            if (latLngs.size() > 0) {
                                map.getaMap().addPolyline(
                                        new PolylineOptions().addAll(latLngs).width(10).color(Color.GREEN));

                                // The marker starts on the first point. CUserIndex is reset and
                                // the bar's maximum is set to the point count, so the bar fills
                                // exactly on the last point; with 50 points, the 50th step sets
                                // progress to 50 of 50.
                                final Marker marker = map.getaMap().addMarker(new MarkerOptions().position(latLngs.get(0)).title("").snippet(""));
                                CUserIndex = 0;

                                ProgressB.setMax(latLngs.size());

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Ends when every point has been consumed or when ISRun is
                                        // cleared by stop or onDestroy. While paused, nothing is
                                        // posted but the thread still sleeps, so it checks Ispause
                                        // again about every 100 ms without moving.
                                        while (CUserIndex < latLngs.size() && ISRun) {

                                            if (!Ispause) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // The read and the increment of CUserIndex both
                                                            // happen on the UI thread. The loop thread only
                                                            // reads the value through the volatile field.
                                                            LatLng point = latLngs.get(CUserIndex);
                                                            CUserIndex++;
                                                            ProgressB.setProgress(CUserIndex);
                                                            marker.setPosition(point);
                                                            map.getaMap().animateCamera(CameraUpdateFactory.changeLatLng(point));
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }

                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // Reached after both a normal finish and a stop, so the
                                        // completion dialog shows in either case. IsPlaying is
                                        // cleared after the try, so a failed dialog still ends the
                                        // playing state.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    keepScreenOn(false);
                                                    new AlertDialog.Builder(Common_Trace.this).setTitle("温馨提示").setMessage("播放完成，").setPositiveButton("确定", null).show();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                IsPlaying = false;
                                            }
                                        });
                                    }
                                }).start();


                            } else {
                                // The request succeeded but returned no points, so the run ends
                                // here and no playback thread starts.
                                keepScreenOn(false);
                                IsPlaying = false;
                                new AlertDialog.Builder(Common_Trace.this).setTitle("温馨提示").setMessage("没有查询到轨迹").setPositiveButton("确定", null).show();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    ProgressBar ProgressB;
    TextView Start_Date;
    TextView End_Date;
    LinearLayout STTIme_1;
    LinearLayout STTIme_2;
    Button btn_play;
    Button btn_Play;
    Button btn_Stop;
    Button btn_P2;
    /**
     * Looks up both fragments before anything else, because the time fields, pickers and map calls
     * below all depend on them. The date defaults need Login_State.getCurDev() to have a last
     * location with a GPS time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common__trace);

        manager = getSupportFragmentManager();
        Common_SetDateTime1 = (Common_SetDateTime) manager.findFragmentById(R.id.Common_SetDateTime1);
        map = (Common_map) manager.findFragmentById(R.id.commmon_trace_map);
        map.PantoDevice();

      ProgressB= (ProgressBar) findViewById(R.id.ProgressB);

        title_left = (ImageButton) findViewById(R.id.title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector stays hidden while a track is loading or playing, so a second run
                // cannot start over the first.
                if (IsPlaying == false) {
                    SelectTimeBox.setVisibility(View.VISIBLE);
                }
            }
        });

        SelectTimeBox = (LinearLayout) findViewById(R.id.SelectTimeBox);
        btn_play = (Button) findViewById(R.id.btn_play);
        btn_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectTimeBox.setVisibility(View.GONE);
                // The selector is hidden first, and the current field texts are read inside
                // LoadTraceData as the query window.
                LoadTraceData();
            }
        });

        Start_Date = (TextView) findViewById(R.id.Start_Date);
        End_Date = (TextView) findViewById(R.id.End_Date);

        // The default window ends at the last fix and starts exactly one calendar day before it. A
        // fix at 12:30 gives a start at 12:30 on the previous day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(Login_State.getCurDev().getLastLocation().getGpsTime());
        cal.add(Calendar.DATE, -1);

        Start_Date.setText(sDateFormat.format(cal.getTime()));
        End_Date.setText(sDateFormat.format(Login_State.getCurDev().getLastLocation().getGpsTime()));

        STTIme_1 = (LinearLayout) findViewById(R.id.STTIme_1);
        STTIme_2 = (LinearLayout) findViewById(R.id.STTIme_2);
        STTIme_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The picker opens on the value currently shown. The deprecated Date getters
                    // return the year minus 1900 and a zero-based month, so 1900 is added back to
                    // the year while the month is passed on zero-based. The callback's values go
                    // straight into the deprecated Date constructor, which reads its first
                    // argument as years since 1900 and its month as zero-based.
                    Date Dc = sDateFormat.parse(Start_Date.getText().toString());
                    Common_SetDateTime1.ShowVi(Dc.getYear() + 1900, Dc.getMonth(), Dc.getDate(), Dc.getHours(), Dc.getMinutes(), new Common_SetDateTime.ONSelectTimeListen() {
                        @Override
                        public void OnSelectDate(int y, int m, int d, int h, int min) {
                            Start_Date.setText(sDateFormat.format(new Date(y, m, d, h, min)));

                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        STTIme_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same round trip as the start field, but it writes back to End_Date.
                    Date Dc = sDateFormat.parse(End_Date.getText().toString());
                    Common_SetDateTime1.ShowVi(Dc.getYear() + 1900, Dc.getMonth(), Dc.getDate(), Dc.getHours(), Dc.getMinutes(), new Common_SetDateTime.ONSelectTimeListen() {
                        @Override
                        public void OnSelectDate(int y, int m, int d, int h, int min) {
                            End_Date.setText(sDateFormat.format(new Date(y, m, d, h, min)));

                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_Play=(Button)findViewById(R.id.btn_Play);
        btn_P2=(Button)findViewById(R.id.btn_P2);
        btn_Stop=(Button)findViewById(R.id.btn_Stop);

        PlayBar=(LinearLayout)findViewById(R.id.PlayBar);
        // The bar stays hidden until a load returns a 200 status. The pause button (btn_P2) starts
        // out visible and the resume button (btn_Play) hidden, matching Ispause false at the
        // start.
        PlayBar.setVisibility(View.GONE);
        btn_Play.setVisibility(View.GONE);
        btn_P2.setVisibility(View.VISIBLE);
        // Resume swaps the buttons back and clears Ispause. The playback thread picks this up on
        // its next check, within about 100 ms.
        btn_Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_P2.setVisibility(View.VISIBLE);
                btn_Play.setVisibility(View.GONE);
                Ispause=false;
            }
        });

        // Pause only sets the flag, so a step already posted to the UI thread still runs.
        btn_P2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btn_Play.setVisibility(View.VISIBLE);
                btn_P2.setVisibility(View.GONE);
                Ispause=true;
            }
        });

      // Clearing ISRun ends the playback loop at its next check, and that loop then shows the
      // completion dialog and resets IsPlaying. The bar and the map are cleared here at once.
      btn_Stop.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              ISRun=false;
              PlayBar.setVisibility(View.GONE);
              map.ClearAll();
          }
      });



        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }


    /**
     * Shared between the UI thread and the playback thread, so they are volatile. Only
     * LoadTraceData sets ISRun back to true.
     */
    volatile Boolean ISRun=true;
    volatile Boolean Ispause=false;
    volatile int CUserIndex = 0;


    @Override
    protected void onDestroy() {
        // Stops the playback loop within one sleep period and releases the wake lock before the
        // activity is torn down.
        ISRun=false;
        keepScreenOn(false);
        super.onDestroy();

    }


}
