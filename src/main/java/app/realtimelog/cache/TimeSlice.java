/*
 * Closed interval of two longs with inclusive containment and overlap tests. merge widens this
 * slice to cover an overlapping or enclosing slice.
 */
package app.realtimelog.cache;

import java.util.Objects;

public class TimeSlice {
    public long start;

    public long end;

    /**
     * Both ends must lie inside, inclusive: [2,8] contains [2,8] and [3,5] but not [1,5].
     */
    public boolean contains(TimeSlice slice) {
        return slice.start >= start
                && slice.start <= end
                && slice.end >= start
                && slice.end <= end;
    }

    /**
     * True when the slice starts before this one and ends inside it.
     */
    public boolean overlapsStart(TimeSlice slice) {
        return slice.start < start
                && slice.end >= start
                && slice.end <= end;
    }

    /**
     * True when the slice starts inside this one and ends after it.
     */
    public boolean overlapsEnd(TimeSlice slice) {
        return slice.start >= start
                && slice.start <= end
                && slice.end > end;
    }

    /**
     * [10,20] merging [15,30] becomes [10,30]. Merging [20,25] also extends it, because touching
     * counts. Merging [25,30] returns false and changes nothing.
     */
    public boolean merge(TimeSlice slice) {
        if (overlapsEnd(slice)) {
            end = slice.end;
            return true;
        }
        if (overlapsStart(slice)) {
            start = slice.start;
            return true;
        }
        if (slice.contains(this)) {
            start = slice.start;
            end = slice.end;
            return true;
        }
        // A slice already inside returns true without changing this one.
        return contains(slice);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TimeSlice)) return false;
        TimeSlice other = (TimeSlice) obj;

        return start == other.start && end == other.end;
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end);
    }

    @Override
    public String toString() {
        return "TimeSlice[" + start + ", " + end + "]";
    }
}
