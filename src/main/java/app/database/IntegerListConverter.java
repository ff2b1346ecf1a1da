/*
 * greenDAO converter that stores a list of integers as comma-separated text and splits that text
 * back into a list.
 */
package app.database;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

    public class IntegerListConverter implements PropertyConverter<List<Integer>, String> {
        @Override
        public String convertToDatabaseValue(List<Integer> list) {
            if (list == null) {
                return null;
            }
            // Every value is followed by a comma, so [3, 7] is stored as "3,7," and an empty list
            // as an empty string.
            StringBuilder builder = new StringBuilder();
            for (Integer intValue : list) {
                builder.append(intValue.intValue());
                builder.append(",");
            }
            return builder.toString();
        }

        @Override
        public List<Integer> convertToEntityProperty(String databaseValue) {
            // Null or empty text gives null, so an empty list written earlier reads back as null.
            if (TextUtils.isEmpty(databaseValue)) {
                return null;
            }
            // String.split drops trailing empty strings, so "3,7," yields ["3","7"] and no empty
            // token reaches Integer.valueOf.
            String[] split = databaseValue.split(",");
            if (split == null) {
                return null;
            }
            List<Integer> arrayList = new ArrayList();
            for (String nextInt : split) {
                // Any token that is not a decimal integer makes Integer.valueOf throw
                // NumberFormatException.
                arrayList.add(Integer.valueOf(nextInt));
            }
            return arrayList;
        }
    }
