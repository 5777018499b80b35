/*
 * Opens the app's SQLite database and defines its schema: onCreate builds six tables with short
 * letter-named columns and seeds the captn table with a row whose id is 0, and onUpgrade brings
 * older files up to schema version 4. The DAO classes extend this helper and share the public db
 * field, which stays null until openWritable, open or openReadable runs. Every query therefore
 * needs one of these calls first, and close() ends the handle again.
 */
package app.country.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDbHelper extends SQLiteOpenHelper {

    public SQLiteDatabase db;
    public Context context;

    public AppDbHelper(Context context) {
        // Database file manager_app.db at schema version 4; raising this number makes the next
        // open call onUpgrade with the old number.
        super(context, "manager_app.db", null, 4);
        this.context = context;
    }

    public void openWritable() throws SQLException {
        // On first use getWritableDatabase may run onCreate or onUpgrade before it returns the
        // handle.
        db = this.getWritableDatabase();
    }

    /** The screens' name for openWritable. */
    public void open() throws SQLException {
        openWritable();
    }

    public void openReadable() throws SQLException {
        db = this.getReadableDatabase();
    }

    @Override
    public void close() throws SQLException {
        // Closes only the db handle, not the helper itself; it needs a prior open call, since db
        // is null until then.
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String table_station = "CREATE TABLE IF NOT EXISTS stn(id INTEGER PRIMARY KEY AUTOINCREMENT, a INTEGER NOT NULL, b TEXT , c TEXT , e TEXT , d TEXT NOT NULL, w  INTEGER , x  INTEGER, y  TEXT, z  TEXT )";

        String table_google_country = "CREATE TABLE IF NOT EXISTS google_country(id INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT NOT NULL, b TEXT NOT NULL, c TEXT, d TEXT, w  INTEGER , x  INTEGER, y  TEXT, z  TEXT )";


        String table_country_trans = "CREATE TABLE IF NOT EXISTS country_trans(id INTEGER PRIMARY KEY AUTOINCREMENT, a INTEGER NOT NULL, b TEXT NOT NULL, c TEXT NOT NULL, w  INTEGER , x  INTEGER, y  TEXT, z  TEXT )";
        String table_btn = "CREATE TABLE IF NOT EXISTS btn(id INTEGER PRIMARY KEY AUTOINCREMENT, a INTEGER NOT NULL, b TEXT NOT NULL, c INTEGER NOT NULL, d TEXT NOT NULL, s  INTEGER , t  INTEGER, u  TEXT, v  TEXT , w  INTEGER , x  INTEGER, y  TEXT, z  TEXT, e  TEXT, f  TEXT, g  TEXT, h  TEXT, i  TEXT, j  TEXT )";
        String table_bptn = "CREATE TABLE IF NOT EXISTS bptn(id INTEGER PRIMARY KEY AUTOINCREMENT, a INTEGER NOT NULL, b INTEGER NOT NULL, c INTEGER NOT NULL, d TEXT NOT NULL, e TEXT NOT NULL, w  INTEGER , x  INTEGER, y  TEXT, z  TEXT )";
        String table_captn = "CREATE TABLE IF NOT EXISTS captn(id INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT, b  TEXT , c  TEXT, d  TEXT, e  TEXT, f  INTEGER, g  INTEGER, h  TEXT, i  TEXT, j  INTEGER, k  INTEGER )";
        // Seeds the captn row with id 0 that CaptionDao reads and writes as the default caption;
        // ids assigned automatically later start above it.
        String insert_captn_default = "INSERT INTO captn (id) VALUES (0)";

        database.execSQL(table_station);
        database.execSQL(table_google_country);
        database.execSQL(table_country_trans);
        database.execSQL(table_btn);
        database.execSQL(table_bptn);
        database.execSQL(table_captn);
        database.execSQL(insert_captn_default);

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // The blocks run top to bottom for each missing step: from version 2 all three run,
        // creating bptn, then captn with its id 0 row, then rebuilding btn; from version 3 only
        // the two version-4 blocks run. stn, google_country and country_trans are never touched
        // here.
        if(oldVersion<4){
            String table_bptn = "CREATE TABLE IF NOT EXISTS bptn(id INTEGER PRIMARY KEY AUTOINCREMENT, a INTEGER NOT NULL, b INTEGER NOT NULL, c INTEGER NOT NULL, d TEXT NOT NULL, e TEXT NOT NULL, w  INTEGER , x  INTEGER, y  TEXT, z  TEXT )";
            database.execSQL(table_bptn);
        }

        if (oldVersion < 3) {
            String table_captn = "CREATE TABLE IF NOT EXISTS captn(id INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT, b  TEXT , c  TEXT, d  TEXT, e  TEXT, f  INTEGER, g  INTEGER, h  TEXT, i  TEXT, j  INTEGER, k  INTEGER )";
            String insert_captn_default = "INSERT INTO captn (id) VALUES (0)";
            database.execSQL(table_captn);
            database.execSQL(insert_captn_default);

        }
        if(oldVersion<4){
            // Dropping btn discards every stored branch row before the table is recreated in the
            // version-4 layout; bptn rows are kept.
            database.execSQL("DROP TABLE IF EXISTS btn");
            String table_btn = "CREATE TABLE IF NOT EXISTS btn(id INTEGER PRIMARY KEY AUTOINCREMENT, a INTEGER NOT NULL, b TEXT NOT NULL, c INTEGER NOT NULL, d TEXT NOT NULL, s  INTEGER , t  INTEGER, u  TEXT, v  TEXT , w  INTEGER , x  INTEGER, y  TEXT, z  TEXT, e  TEXT, f  TEXT, g  TEXT, h  TEXT, i  TEXT, j  INTEGER )";
            database.execSQL(table_btn);

        }

    }

}
