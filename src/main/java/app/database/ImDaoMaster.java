/*
 * Registers the six IM DAO classes with greenDAO at schema version 21, and creates or drops all
 * their tables as one set. OpenHelper builds every table when a new database is created.
 * DevOpenHelper handles any version change by dropping every table and rebuilding, so stored rows
 * are lost. Sessions are built from the DaoConfig map that the constructor fills, with their
 * identity scope chosen per session.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.imsdk.internal.db.KeyValueDao;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

    public class ImDaoMaster extends AbstractDaoMaster {

        /**
         * Passed both to the open helper and to AbstractDaoMaster; raising it makes
         * SQLiteOpenHelper call onUpgrade for databases stored at a lower version.
         */
        public static final int SCHEMA_VERSION = 21 ;

        /**
         * With ifNotExists true, each CREATE uses IF NOT EXISTS, so rerunning on a database that
         * already has the tables does not fail.
         */
        public static void createAllTables(Database db, boolean ifNotExists) {
            KwaiConversationDao.createTable(db, ifNotExists);
            KwaiMsgDao.createTable(db, ifNotExists);
            KwaiReceiptDao.createTable(db, ifNotExists);
            KwaiGroupInfoDao.createTable(db, ifNotExists);
            KeyValueDao.createTable(db, ifNotExists);
            KwaiGroupMemberDao.createTable(db, ifNotExists);
        }

        public static void dropAllTables(Database db, boolean ifExists) {
            KwaiConversationDao.dropTable(db, ifExists);
            KwaiMsgDao.dropTable(db, ifExists);
            KwaiReceiptDao.dropTable(db, ifExists);
            KwaiGroupInfoDao.dropTable(db, ifExists);
            KeyValueDao.dropTable(db, ifExists);
            KwaiGroupMemberDao.dropTable(db, ifExists);
        }

        public static abstract class OpenHelper extends DatabaseOpenHelper {
            public OpenHelper(Context context, String name) {
                super(context, name, SCHEMA_VERSION);
            }

            @Override
            public void onCreate(Database db) {
                // false is enough here because onCreate runs only for a database that has no
                // tables yet.
                ImDaoMaster.createAllTables(db, false);
            }
        }

        public static class DevOpenHelper extends OpenHelper {
            public DevOpenHelper(Context context, String name) {
                super(context, name);
            }

            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
                // Dropping with IF EXISTS tolerates tables that are already missing, and the
                // onCreate that follows can then create every table without IF NOT EXISTS.
                ImDaoMaster.dropAllTables(db, true);
                onCreate(db);
            }
        }

        public ImDaoMaster(SQLiteDatabase db) {
            // Wraps the raw SQLiteDatabase in greenDAO's StandardDatabase and delegates to the
            // Database constructor.
            this(new StandardDatabase(db));
        }

        public ImDaoMaster(Database db) {
            super(db, SCHEMA_VERSION);
            // Each registration adds a DaoConfig to daoConfigMap; ImDaoSession looks up all six,
            // so a DAO left out here would be missing there.
            registerDaoClass(KwaiConversationDao.class);
            registerDaoClass(KwaiMsgDao.class);
            registerDaoClass(KwaiReceiptDao.class);
            registerDaoClass(KwaiGroupInfoDao.class);
            registerDaoClass(KeyValueDao.class);
            registerDaoClass(KwaiGroupMemberDao.class);
        }

        @Override
        public ImDaoSession newSession() {
            // Defaults to session identity scope, so entities loaded twice by key through one
            // session are served from its cache.
            return new ImDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
        }

        @Override
        public ImDaoSession newSession(IdentityScopeType type) {
            return new ImDaoSession(this.db, type, this.daoConfigMap);
        }
    }
