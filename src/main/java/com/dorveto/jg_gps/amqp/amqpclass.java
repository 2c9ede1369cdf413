/*
 * Keeps a RabbitMQ consumer alive on a background thread and shows each message from the queue
 * named by the login name as a notification. Start loops while IsRunning is set. Each pass
 * connects to getHost, declares the queue and consumes it, then polls every 500 ms until the
 * connection closes. It then closes and waits 5 s before reconnecting. onDestroy clears IsRunning
 * and closes the connection, which ends both the poll and the outer loop.
 */
package com.dorveto.jg_gps.amqp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.noti_activity;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.IOException;

/**
 * 接收平台推送的报警消息(队列名为登录名),每条消息显示为一个通知
 */
public class amqpclass {
    /**
     * Volatile because the worker thread reads it while onDestroy writes it from the caller's
     * thread.
     */
    public volatile boolean IsRunning = true;
    Connection connection;
    Channel channel;
    /**
     * Each notification takes the next id from 100 upward, so alarms show side by side instead of
     * replacing one another.
     */
    int NotifyId = 100;

    /**
     * 平台的消息服务器(系统属性 jg_gps.amqp)
     */
    public static String getHost() {
        return System.getProperty("jg_gps.amqp", "gps.example");
    }

    public void Start(final String loginname, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (IsRunning) {
                    try {
                        ConnectionFactory factory = new ConnectionFactory();
                        factory.setHost(getHost());
                        connection = factory.newConnection();
                        channel = connection.createChannel();
                        // The queue is durable, not exclusive and not auto-deleted, so it and the
                        // messages waiting in it outlive this connection.
                        channel.queueDeclare(loginname, true, false, false, null);
                        // With autoAck true the broker counts each message as handled once it is
                        // delivered, so it is not delivered again.
                        channel.basicConsume(loginname, true, new DefaultConsumer(channel) {
                            @Override
                            public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                                ShowNotification(context, new String(body, "UTF-8"));
                            }
                        });
                        // basicConsume returns at once and deliveries run on the client's own
                        // threads; this loop only notices a closed connection or a stop.
                        while (IsRunning && connection.isOpen()) {
                            Thread.sleep(500);
                        }
                    } catch (Exception e) {
                        Log.e("amqp", "消息服务器连接失败:" + e);
                    }
                    // Runs after both a normal close and a failure, so every pass starts from a
                    // fresh connection.
                    Close();
                    if (IsRunning) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    void ShowNotification(Context context, String msg) {
        Intent intent = new Intent(context, noti_activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle("报警提醒").setContentText(msg).setTicker(msg).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NotifyId++, mBuilder.build());
    }

    void Close() {
        try {
            if (connection != null && connection.isOpen()) {
                connection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        connection = null;
        channel = null;
    }

    public void onDestroy() {
        IsRunning = false;
        Close();
    }
}
