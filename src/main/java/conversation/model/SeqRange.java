/*
 * Holds a minimum and maximum sequence number, with -1 meaning unset, and round-trips them through
 * JSON under the keys minSeq and maxSeq. equals and hashCode both depend on the two fields only.
 */
package conversation.model;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SeqRange implements JsonConvertible {

	public long minSeq = -1L;

	public long maxSeq = -1L;

	/**
	 * Takes the larger field, so a swapped range such as (10, 3) gives 10 here and 3 from getMin.
	 */
	public long getMax() {
		return Math.max(minSeq, maxSeq);
	}

	public long getMin() {
		return Math.min(minSeq, maxSeq);
	}

	public boolean isZero() {
		return minSeq == 0L && maxSeq == 0L;
	}

	/**
	 * Zero counts as valid; a field left at -1 makes this false.
	 */
	public boolean isValid() {
		return minSeq >= 0 && maxSeq >= 0;
	}

	/**
	 * Empty input or malformed JSON returns false and leaves the fields as they were; valid JSON
	 * overwrites both fields, and a missing key becomes -1.
	 */
	public boolean parseJson(String json) {
		if (TextUtils.isEmpty(json)) {
			return false;
		}

		try {
			JSONObject object = new JSONObject(json);
			minSeq = object.optLong("minSeq", -1L);
			maxSeq = object.optLong("maxSeq", -1L);
			return true;
		} catch (JSONException e) {
			MyLog.e(e);
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || SeqRange.class != o.getClass()) {
			return false;
		}
		SeqRange seqRange = (SeqRange) o;
		return minSeq == seqRange.minSeq && maxSeq == seqRange.maxSeq;
	}

	public SeqRange() {

	}

	public void setMaxSeq(long maxSeq) {
		this.maxSeq = maxSeq;
	}

	public void setMinSeq(long minSeq) {
		this.minSeq = minSeq;
	}

	public SeqRange(long start, long end) {
		this.minSeq = start;
		this.maxSeq = end;
	}

	public SeqRange(String json) {
		parseJson(json);
	}

	public String toJsonString() {
		return toJSONObject().toString();
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + (int) (minSeq ^ (minSeq >>> 32));
		result = 31 * result + (int) (maxSeq ^ (maxSeq >>> 32));
		return result;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("minSeq", minSeq);
			object.put("maxSeq", maxSeq);
		} catch (JSONException e) {
			MyLog.e(e);
		}
		return object;
	}
}
