/*
 * greenDAO converter that stores a KwaiReminder as the string from its toJsonString and rebuilds
 * it through KwaiReminder's string constructor, leaving both directions to KwaiReminder.
 */
package app.database;

import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import org.greenrobot.greendao.converter.PropertyConverter;

    public class ReminderConverter implements PropertyConverter<KwaiReminder, String> {
        @Override
        public String convertToDatabaseValue(KwaiReminder kwaiReminder) {
            return kwaiReminder.toJsonString();
        }

        @Override
        public KwaiReminder convertToEntityProperty(String str) {
            return new KwaiReminder(str);
        }
    }
