/*
 * greenDAO converter that stores a SeqRange as the string from its toJsonString and rebuilds it
 * through SeqRange's string constructor, leaving both directions to SeqRange.
 */
package app.database;

import conversation.model.SeqRange;

import org.greenrobot.greendao.converter.PropertyConverter;

    public class SessionKeyConverter implements PropertyConverter<SeqRange, String> {
        @Override
        public String convertToDatabaseValue(SeqRange sessionKey) {
            return sessionKey.toJsonString();
        }

        @Override
        public SeqRange convertToEntityProperty(String databaseValue) {
            return new SeqRange(databaseValue);
        }
    }
