/*
 * greenDAO property converter that stores a GroupLocation as Gson JSON text; null maps to null in
 * both directions.
 */
package app.database;

import com.kwai.imsdk.internal.db.GroupLocation;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

    public class GroupLocationConverter implements PropertyConverter<GroupLocation, String> {
        @Override
        public String convertToDatabaseValue(GroupLocation groupLocation) {
            if (groupLocation == null) {
                return null;
            }
            return new Gson().toJson(groupLocation);
        }

        @Override
        public GroupLocation convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // A new Gson is created per call; malformed text makes fromJson throw
            // JsonSyntaxException rather than return null.
            return new Gson().fromJson(databaseValue, GroupLocation.class);
        }
    }
