/*
 * Abstract receiver of Message2 batches for added, updated and removed lists, plus failures with
 * code and description.
 */
package app.core.im;

import app.core.im.task.Message2;

import java.util.List;

public abstract class BatchCallback {

	public abstract void onAdded(List<Message2> msg);
	
	public abstract void onUpdated(List<Message2> msg);
	
	public abstract void onRemoved(List<Message2> msg);
	
	public abstract void onFailed(List<Message2> msg, int error, String desc);
}
