/*
 * Holds a deque of topic operation strings restored from SharedPreferences, where they are kept as
 * one comma-separated string under the key topic_operation_queue. load builds the queue with that
 * fixed key and fills the deque while holding the deque's own lock. The executor is only stored
 * here.
 */
package app.messaging;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TopicOperationQueue {
   public final Executor executor;

   public final ArrayDeque<String> queue;

   public final String itemSeparator;

   public final SharedPreferences sharedPreferences;
   public final String queueName;

   public static TopicOperationQueue load(SharedPreferences sharedPreferences, String queueName, Executor executor) {
      TopicOperationQueue topicQueue = new TopicOperationQueue(sharedPreferences, "topic_operation_queue", executor);
      synchronized (topicQueue.queue) {
         topicQueue.queue.clear();
         String stored = topicQueue.sharedPreferences.getString(topicQueue.queueName, "");
         // Stored text without a comma is not loaded at all, so a lone item such as "a" leaves the
         // queue empty, while "a," loads "a".
         if (!TextUtils.isEmpty(stored) && stored.contains(topicQueue.itemSeparator)) {
            // A limit of -1 keeps trailing empty strings, so "a,b," splits into "a", "b" and "".
            // The loop below skips that empty entry.
            String[] items = stored.split(topicQueue.itemSeparator, -1);
            int length = items.length;
            if (length == 0) {
               Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
            }

            for(String item : items) {
               if (!TextUtils.isEmpty(item)) {
                  topicQueue.queue.add(item);
               }
            }
         }

         return topicQueue;
      }
   }

   // The queue name and item separator are fixed; the name argument is not used.
   public TopicOperationQueue(SharedPreferences sharedPreferences, String queueName, Executor executor) {
      this.queue = new ArrayDeque<>();
      this.sharedPreferences = sharedPreferences;
      this.queueName = "topic_operation_queue";
      this.itemSeparator = ",";
      this.executor = executor;
   }
}
