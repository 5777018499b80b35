// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): a message's data
// pairs and its optional notification part.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data == null ? new HashMap<>() : data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /** The notification part; the app only asks whether there is one (its texts come in the data). */
    public static class Notification {
        /**
         * The title and body are dropped here, while the real Notification exposes them through
         * getTitle and getBody.
         */
        public Notification(String title, String body) {
        }
    }
}
