/*
 * Single-method callback that receives one EventData object for each dispatched event.
 */
package app.image;

// 事件分发（通知）
 public interface EventListener {
     void onEvent(EventData EventData);
}
