/*
 * Two-string holder that keeps only likeCount and commentCount; the first constructor argument is
 * not stored.
 */
package app.feed.data;

import androidx.annotation.NonNull;

public class LabelPair {
	public String first;
	public String second;

	public LabelPair(@NonNull String context, String likeCount, String commentCount) {
		this.first = likeCount;
		this.second = commentCount;
	}
}
