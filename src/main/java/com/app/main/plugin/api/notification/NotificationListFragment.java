/*
 * Abstract refreshable recycler fragment base for notification lists of items T.
 */
package com.app.main.plugin.api.notification;

import ui.refresh.RefreshRecyclerFragment;

public abstract class NotificationListFragment<T> extends RefreshRecyclerFragment<T> {
}
