package app.feed.data;

public class LabelPair {
	public String first;
	public String second;

	/**
	 * The context argument is not stored; only the two counts are kept.
	 */
	public LabelPair(@d.b.a String context, String likeCount, String commentCount) {
		this.first = likeCount;
		this.second = commentCount;
	}
}
