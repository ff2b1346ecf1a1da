/*
 * Handle for one share flow; its callbacks report progress, success with a platform id, or
 * failure, each with a parameter map.
 */
package app.share.platform3;

import java.util.Map;

public interface ShareTracker {
	interface Callback {
		void onSuccess(int platformId, Map<String, Object> params);
		void onFailure(Throwable throwable, Map<String, Object> params);

		void onProgress(int platformId, Map<String, Object> params);
	}

	void open(int platformId, Callback cb);
	void finish();
	void start(Callback cb);
	void track(int platformId, int shareFrom, Callback cb);

	/**
	 * Fallback that ignores every call and never invokes a callback.
	 */
	ShareTracker NO_OP = new ShareTracker() {

		@Override
		public void open(int platformId, Callback cb) {}

		@Override
		public void track(int platformId, int from, Callback cb) {}

		@Override
		public void finish() {}

		@Override
		public void start(Callback callback) {
		}
	};
}
