/*
 * Runs the push path against a RabbitMQ broker on 127.0.0.1. Login starts amqp_Service and the
 * test builds the service itself. A message published to the queue named after the user must
 * become one notification. Tapping the notification while logged in only finishes noti_activity.
 * After logout the service is stopped, its consumer leaves the queue, and the same tap then opens
 * the login screen.
 */
package com.dorveto.jg_gps;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.Activity.noti_activity;
import com.dorveto.jg_gps.amqp.amqp_Service;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An alarm pushed to the logged-in user's queue on the local RabbitMQ becomes a notification
 * that opens noti_activity; logout stops the consumer.
 */
public class PushTest extends Helper {
    @Test
    public void AlarmPush() throws Exception {
        Activity main = Main("zhangsan", true);
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(amqp_Service.class.getName(), service.getComponent().getClassName());
        // Robolectric only records startService, so the service is created by hand from the
        // recorded intent.
        ServiceController<amqp_Service> controller = Robolectric.buildService(amqp_Service.class, service).create();

        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost("127.0.0.1");
        Connection connection = factory.newConnection();
        final Channel channel = connection.createChannel();
        // Declared durable, non-exclusive and not auto-deleted. Purging drops leftovers from
        // earlier runs so exactly one notification can appear.
        channel.queueDeclare("zhangsan", true, false, false, null);
        channel.queuePurge("zhangsan");
        // Waits for the service's consumer so the message published next is delivered to it.
        WaitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return channel.consumerCount("zhangsan") == 1;
            }
        });
        // The default exchange "" routes straight to the queue whose name is the routing key.
        channel.basicPublish("", "zhangsan", null, "断电报警 渝A12345".getBytes("UTF-8"));
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(manager).getAllNotifications().size() == 1;
            }
        });
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("断电报警 渝A12345", shadowOf(n).getContentText().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        Activity opened = Start(noti_activity.class, tap);
        // While logged in, noti_activity finishes at once and starts nothing.
        assertTrue(opened.isFinishing());
        assertNull(shadowOf(opened).getNextStartedActivity());

        Tap(main, R.id.Devp5);
        Tap(main, R.id.btn_logout);
        assertEquals(amqp_Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Stopping a service in Robolectric does not run its teardown; destroy does, and that is
        // what removes the consumer waited for below.
        controller.destroy();
        WaitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return channel.consumerCount("zhangsan") == 0;
            }
        });
        connection.close();
        // Reuses the saved intent; now that the user is logged out it leads to
        // Common_LoginActivity.
        opened = Start(noti_activity.class, tap);
        assertEquals(Common_LoginActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
    }
}
