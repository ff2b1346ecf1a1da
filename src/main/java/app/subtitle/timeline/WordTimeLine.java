/*
 * Gson-mapped timing of one word, with start and end TimeNodes and the word text, shaped like the
 * JSON sample above. A key missing from the JSON leaves its field null.
 */
package app.subtitle.timeline;

import com.google.gson.annotations.SerializedName;

/**
 * {
 * "startTime": {
 * "seconds": "5",
 * "nanos": 500000000
 * },
 * "endTime": {
 * "seconds": "6",
 * "nanos": 300000000
 * },
 * "word": "hello"
 * }
 */
public class WordTimeLine {

    /**
     * In the sample, the start is 5 s plus 500000000 ns, or 5.5 s, and the end is 6.3 s.
     */
    @SerializedName("startTime")
    public TimeNode mStartTime;
    @SerializedName("endTime")
    public TimeNode mEndTime;
    @SerializedName("word")
    public String mWord;

    public TimeNode getEndTime() {
        return mEndTime;
    }

    public TimeNode getStartTime() {
        return mStartTime;
    }

    public String getWord() {
        return mWord;
    }

    @Override
    public String toString() {
        return "WordTimeLine{" +
                "mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mWord='" + mWord + '\'' +
                '}';
    }
}
