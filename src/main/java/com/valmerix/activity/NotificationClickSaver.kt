/*
 * Builds a notification-click report from the activity's token, its notification type and its
 * received data map. It then queues a saveNotificationClick request, and the response goes to
 * SaveNotificationCallback together with the built parameters.
 */
package com.valmerix.activity

import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import java.util.Objects

/**
 * Reports to the server that the notification shown by [activity] was opened.
 */
class NotificationClickSaver(private val activity: NotificationHandlerActivity) {
    operator fun invoke() {
        val dataMap = activity.dataMap
        val builder = CommonParams.Builder()
        builder.add(activity.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // When dataMap is null or lacks a key, the text fields are sent as empty strings.
        // receivedDateTime alone has no such fallback, so it may be added as null.
        builder.add(dataMap?.get("NotificationTitle") ?: "", "title")
        builder.add(dataMap?.get("NotificationDesc") ?: "", "description")
        builder.add(dataMap?.get("url") ?: "", "url")
        builder.add(dataMap?.get("UserImage") ?: "", "imageLink")
        builder.add(activity.notificationType, "notificationType")
        builder.add(dataMap?.get("NotificationName") ?: "", "notificationTypeName")
        builder.add(dataMap?.get("ReceivedDateTime"), "receivedDateTime")
        val entries = CommonParams(builder)

        if (dataMap != null) {
            dataMap["NotificationTitle"]
        }

        Objects.toString(entries.asMap())

        // The request is asynchronous, so invoke returns before the server replies.
        RestClient.getApiService().saveNotificationClick(entries.asMap())
            .enqueue(SaveNotificationCallback(activity, entries))
    }
}
