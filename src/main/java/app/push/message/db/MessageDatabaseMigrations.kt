/*
 * Holds the schema migrations for the push_message table, one step per version from 1 up to 6,
 * each adding columns. Room runs them in sequence, as long as all are registered. A database at
 * version 2, for example, goes through 2→3, 3→4, 4→5 and 5→6.
 */
package app.push.message.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MessageDatabaseMigrations {

    /**
     * This is a getter rather than a stored property, so it reads MIGRATION_1_2 at call time and
     * the order of declarations inside the object does not matter.
     */
    val migration1To2: Migration
        get() = MIGRATION_1_2

    private val MIGRATION_1_2 = object : Migration(1, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // A NOT NULL column needs a DEFAULT so SQLite can fill the rows that already exist;
            // those rows get 0.
            database.execSQL("ALTER TABLE push_message ADD COLUMN business_id INTEGER DEFAULT 0 NOT NULL")
        }
    }


    val migration2To3: Migration
        get() = MIGRATION_2_3

    private val MIGRATION_2_3 = object : Migration(2, 3) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE push_message ADD COLUMN passive INTEGER DEFAULT 0 NOT NULL")
        }
    }


    private val MIGRATION_3_4 = object : Migration (3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column has no default, so rows that already exist hold NULL here, as they do for
            // the two TEXT columns added in version 5.
            database.execSQL("ALTER TABLE push_message ADD COLUMN extra TEXT")
        }
    }

    val migration3To4: Migration
        get() = MIGRATION_3_4


    val migration4To5: Migration
        get() = MIGRATION_4_5

    private val MIGRATION_4_5 = object : Migration(4, 5) {
        /**
         * 添加 {@param fallback_title} 和 {@param fallback_body}
         * */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE push_message ADD COLUMN fallback_title TEXT")
            database.execSQL("ALTER TABLE push_message ADD COLUMN fallback_body TEXT")
        }
    }


    val migration5To6: Migration
        get() = MIGRATION_5_6

    private val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE push_message ADD COLUMN badge_number INTEGER DEFAULT 0 NOT NULL")
        }
    }

}
