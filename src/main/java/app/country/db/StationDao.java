/*
 * Caches slider stations in the stn table: saveStations appends one row per HomeResponse.Slider,
 * getStations reads them all back, and clearAll empties the table. getStations opens and closes
 * the inherited db handle itself, while saveStations and clearAll need it already open.
 */
package app.country.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.model.HomeResponse;

import java.util.ArrayList;

public class StationDao extends AppDbHelper {

    public StationDao(Context context) {
        super(context);
    }


    public void clearAll() {
        db.delete(stn.table, null, null);
    }

    /**
     * Returns an empty list for an empty table; the handle is closed before returning.
     */
    public ArrayList<HomeResponse.Slider> getStations() {
        openReadable();
        ArrayList<HomeResponse.Slider> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + " " + stn.table, null);
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                HomeResponse.Slider station = new HomeResponse.Slider();
                cursor.moveToPosition(i);
                // station.id comes from column a, not from the table's own id primary key.
                station.id = cursor.getInt(cursor.getColumnIndex(stn.id));
                station.img = cursor.getString(cursor.getColumnIndex(stn.img));
                station.title = cursor.getString(cursor.getColumnIndex(stn.title));
                station.link = cursor.getString(cursor.getColumnIndex(stn.link));
                list.add(station);
            }
            cursor.close();

        }
        close();
        return list;
    }


    public void saveStations(ArrayList<HomeResponse.Slider> stations) {
        for (int i = 0; i < stations.size(); i++) {
            ContentValues item = new ContentValues();
            // Column d is NOT NULL, so a station with a null img is not stored: db.insert returns
            // -1 instead of throwing, and the loop goes on.
            item.put(stn.id, stations.get(i).id);
            item.put(stn.img, stations.get(i).img);
            item.put(stn.link, stations.get(i).link);
            item.put(stn.title, stations.get(i).title);
            db.insert(stn.table, null, item);
            item.clear();
        }
    }

    // Column names of the stn table
    public static class stn {
        public static final String table = "stn";
        public static final String id = "a";
        public static final String title = "b";
        public static final String img = "d";
        public static final String link = "e";
    }
}
