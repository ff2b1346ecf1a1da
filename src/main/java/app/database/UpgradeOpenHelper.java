/*
 * Open helper for the IM database that rebuilds the schema on a downgrade and on upgrades from
 * versions below 21, and logs each step.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mylogger.MyLog;

import org.greenrobot.greendao.database.Database;

/**
 * Database upgrade helper
 * Handles database schema migration
 */
public class UpgradeOpenHelper extends ImDaoMaster.DevOpenHelper {

    public UpgradeOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        MyLog.d("greenDAO", "onDowngrade schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        ImDaoMaster.dropAllTables(wrap(database), true);
        onCreate(database);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The id returned by MyLog.psd is passed back to MyLog.ped at the end, whichever branch
        // runs.
        int minifyStringPutId = MyLog.psd("onUpgrade, oldVersion = " + oldVersion + " , newVersion = " + newVersion);
        // Only upgrades starting below 21 drop and recreate the tables through DevOpenHelper; from
        // 21 upward the tables are left as they are. Any error is logged and swallowed, so opening
        // the database continues.
        if (oldVersion < 21) {
            try {
                MyLog.d("IMSQLiteOpenHelper", "onUpgrade, oldVersion = " + oldVersion + " , newVersion = " + newVersion);
                super.onUpgrade(db, oldVersion, newVersion);
                MyLog.d("IMSQLiteOpenHelper", "onUpgrade, finish");
            } catch (Throwable e) {
                MyLog.e("IMSQLiteOpenHelper", e);
            }
        }
        MyLog.ped(minifyStringPutId);
    }
}
