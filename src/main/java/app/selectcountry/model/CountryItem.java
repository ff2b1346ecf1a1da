package app.selectcountry.model;

import java.util.Comparator;

public final class CountryItem {
    public String rowText;

    public String getName() {
        return callingCode;
    }

    public String getPhoneCode() {
        return regionCode;
    }

    /** The calling code the entry ends with, such as "+86". */
    public String getCountryCode() {
        return callingCode;
    }

    /** The row text without its calling code. */
    public String getCountryName() {
        int code = rowText.lastIndexOf(" +");
        return code < 0 ? rowText : rowText.substring(0, code);
    }

    public String callingCode;
    public String regionCode;
    public String sortKey;
    public String spelling;

    public static class SortComparator implements Comparator<CountryItem>
    {
        @Override
        public int compare(CountryItem item1, CountryItem item2)
        {
            //sort by key, if have #, sort to front
            boolean item1KeyIsSharp = item1.sortKey.equals("#");
            boolean item2KeyIsSharp = item2.sortKey.equals("#");
            // Exactly one key is "#", and that item sorts first.
            if (item1KeyIsSharp ^ item2KeyIsSharp)
            {
                // 异或
                return item1KeyIsSharp ? -1 : 1;
            }
            // Otherwise plain, case-sensitive String order, e.g. "A" before "B" and "B" before
            // "a".
            return item1.sortKey.compareTo(item2.sortKey);
        }
    }

}
