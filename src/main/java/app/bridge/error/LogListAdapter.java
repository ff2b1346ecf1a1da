/*
 * RecyclerView adapter base; subclasses get the whole current log list through submitLogs after
 * each add or clear.
 */
package app.bridge.error;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.yoda.tool.LogInfoItem;

import java.util.List;

public abstract class LogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract void submitLogs(List<LogInfoItem> logInfoItems);
}
