/*
 * Holds the current VoteInfo plus one vote listener and one progress listener, and forwards
 * actions to them. Each dispatch does nothing while its listener is null. reset clears all three
 * fields, so later votes and progress are dropped until listeners are set again.
 */
package app.edit.intent;

import com.dalrario.kwik.model.VoteInfo;

public class VoteController {
	public VoteListener voteListener;
	public ProgressListener progressListener;
	public VoteInfo voteInfo;

	public void reset() {
		voteListener = null;
		progressListener = null;
		voteInfo = null;
	}

	public VoteInfo getVoteInfo() {
		return voteInfo;
	}

	public void dispatchProgress(long x) {
		if (progressListener != null) {
			progressListener.onProgress(x);
		}
	}

	public void voteUp() {
		if (voteListener != null) {
			// An up vote reports option 1 and voteDown reports 0, each with the VoteInfo held at
			// call time.
			voteListener.onVote(voteInfo, 1);
		}
	}

	public void voteDown() {
		if (voteListener != null) {
			voteListener.onVote(voteInfo, 0);
		}
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setVoteInfo(VoteInfo voteInfo) {
		this.voteInfo = voteInfo;
	}

	public void setVoteListener(VoteListener voteListener) {
		this.voteListener = voteListener;
	}

	public interface VoteListener {
		void onVote(VoteInfo voteInfo, int option);
	}

	public interface ProgressListener {
		void onProgress(long total);
	}
}
