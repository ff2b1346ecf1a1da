/*
 * Context through which detail presenters reach the page's refresh fragment.
 */
package app.detail.presenter;

import ui.refresh.RefreshRecyclerFragment;

public class DetailHolder {
    public RefreshRecyclerFragment fragment;
}
