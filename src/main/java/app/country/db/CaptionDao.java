/*
 * Keeps caption entries in the captn table, where the row with id 0 acts as a template:
 * updateCaption and resetCaption write it, cloneDefault inserts a copy of it, and copyDefaultTo
 * and copyToDefault copy all eleven data columns between it and another row. Products are stored
 * as one JSON string written with AppUtils.createDateTimeGson and parsed back by parseItems. Some
 * methods open and close the inherited db handle themselves while others expect it open, so a
 * self-closing call ends the handle for any later call.
 */
package app.country.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.entity.CaptionEntry;
import app.model.CaptionModels;

import java.util.ArrayList;

public class CaptionDao extends AppDbHelper {

    public CaptionDao(Context context) {
        super(context);
    }

    /**
     * Overwrites row 0 only and needs an open db; stack, staticLink and useText keep their values,
     * and if row 0 is missing the update matches nothing.
     */
    public void updateCaption(CaptionEntry captionEntry) {
        ContentValues values = new ContentValues();
        values.put(CaptionDao.captn.title, captionEntry.title);
        // Products become a JSON array string, the form parseItems reads back with a TypeToken.
        values.put(CaptionDao.captn.products, AppUtils.createDateTimeGson().toJson(captionEntry.products));
        values.put(CaptionDao.captn.shareChannel, captionEntry.shareChannel);
        values.put(CaptionDao.captn.img, captionEntry.imageUrl);
        values.put(CaptionDao.captn.columnLayout, captionEntry.columnLayout);
        // showDate and showTitle go into the INTEGER columns f and g that the getters read with
        // getInt.
        values.put(CaptionDao.captn.showDate, captionEntry.showDate);
        values.put(CaptionDao.captn.showTitle, captionEntry.showTitle);
        values.put(captn.branchId, captionEntry.branchId);
        try {
            db.update(CaptionDao.captn.table, values, captn.id + " = 0", null);
            values.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads row id and writes the same eleven values back into that row, opening the db first and
     * closing it at the end, so the handle is closed afterwards. Values travel as strings;
     * SQLite's INTEGER affinity on f, g, j and k turns numeric text such as "1" back into
     * integers.
     */
    public void refreshCaption(int id) {
        openWritable();

        // The id is joined into the SQL text, e.g. id 5 gives SELECT *  FROM captn WHERE id = 5.
        String searchQuery = "SELECT *  FROM " + captn.table + " WHERE " + captn.id + " = " + id;
        Cursor cursor = db.rawQuery(searchQuery, null);
        // A missing row leaves the table untouched; the cursor is still closed.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            String products = cursor.getString(cursor.getColumnIndex(captn.products));
            String title = cursor.getString(cursor.getColumnIndex(captn.title));
            String shareChannel = cursor.getString(cursor.getColumnIndex(captn.shareChannel));
            String img = cursor.getString(cursor.getColumnIndex(captn.img));
            String columnLayout = cursor.getString(cursor.getColumnIndex(captn.columnLayout));
            String showDate = cursor.getString(cursor.getColumnIndex(captn.showDate));
            String showTitle = cursor.getString(cursor.getColumnIndex(captn.showTitle));
            String stack = cursor.getString(cursor.getColumnIndex(captn.stack));
            String staticLink = cursor.getString(cursor.getColumnIndex(captn.staticLink));
            String branchId = cursor.getString(cursor.getColumnIndex(captn.branchId));
            String useText = cursor.getString(cursor.getColumnIndex(captn.useText));

            cursor.close();

            ContentValues values = new ContentValues();
            values.put(CaptionDao.captn.products, products);
            values.put(CaptionDao.captn.title, title);
            values.put(CaptionDao.captn.shareChannel, shareChannel);
            values.put(CaptionDao.captn.img, img);
            values.put(CaptionDao.captn.columnLayout, columnLayout);
            values.put(captn.showDate, showDate);
            values.put(CaptionDao.captn.showTitle, showTitle);
            values.put(CaptionDao.captn.stack, stack);
            values.put(captn.staticLink, staticLink);
            values.put(CaptionDao.captn.branchId, branchId);
            values.put(CaptionDao.captn.useText, useText);

            try {
                db.update(CaptionDao.captn.table, values, captn.id + "=" + id, null);
                values.clear();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } else if (cursor != null) {
            cursor.close();
        }
        close();
    }

    /**
     * The same copy as copyDefaultTo in the other direction: row id's columns overwrite row 0,
     * e.g. copyToDefault(5) makes the template equal to caption 5. Unlike its neighbours it
     * neither opens nor closes db, so the caller manages the handle.
     */
    public void copyToDefault(int id) {
        String searchQuery = "SELECT *  FROM " + captn.table + " WHERE " + captn.id + " = " + id;
        Cursor cursor = db.rawQuery(searchQuery, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            String products = cursor.getString(cursor.getColumnIndex(captn.products));
            String title = cursor.getString(cursor.getColumnIndex(captn.title));
            String shareChannel = cursor.getString(cursor.getColumnIndex(captn.shareChannel));
            String img = cursor.getString(cursor.getColumnIndex(captn.img));
            String columnLayout = cursor.getString(cursor.getColumnIndex(captn.columnLayout));
            String showDate = cursor.getString(cursor.getColumnIndex(captn.showDate));
            String showTitle = cursor.getString(cursor.getColumnIndex(captn.showTitle));
            String stack = cursor.getString(cursor.getColumnIndex(captn.stack));
            String staticLink = cursor.getString(cursor.getColumnIndex(captn.staticLink));
            String branchId = cursor.getString(cursor.getColumnIndex(captn.branchId));
            String useText = cursor.getString(cursor.getColumnIndex(captn.useText));

            cursor.close();

            ContentValues values = new ContentValues();
            values.put(CaptionDao.captn.products, products);
            values.put(CaptionDao.captn.title, title);
            values.put(CaptionDao.captn.shareChannel, shareChannel);
            values.put(CaptionDao.captn.img, img);
            values.put(CaptionDao.captn.columnLayout, columnLayout);
            values.put(captn.showDate, showDate);
            values.put(CaptionDao.captn.showTitle, showTitle);
            values.put(CaptionDao.captn.stack, stack);
            values.put(captn.staticLink, staticLink);
            values.put(CaptionDao.captn.branchId, branchId);
            values.put(CaptionDao.captn.useText, useText);

            try {
                db.update(CaptionDao.captn.table, values, captn.id + " = 0", null);
                values.clear();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Writes a newly constructed CaptionEntry into row 0 through updateCaption, wrapped in its own
     * open and close.
     */
    public void resetCaption() {
        openWritable();
        CaptionEntry captionEntry = new CaptionEntry();
        updateCaption(captionEntry);
        close();
    }

    /**
     * Needs an open db for the delete, and leaves it closed because resetCaption closes it. With
     * id 0 the template row itself is removed, the reset's update then matches no row, and no
     * default remains.
     */
    public void deleteCaption(int id) {
        db.delete(CaptionDao.captn.table, captn.id + "=" + id, null);
        resetCaption();
    }

    /**
     * Copies row 0's eleven data columns into the existing row id; it only updates, so nothing is
     * created for an id with no row. Example: copyDefaultTo(3) makes caption 3 equal to the
     * template while keeping its id.
     */
    public void copyDefaultTo(int id) {
        openWritable();
        String defaultQuery = "SELECT *  FROM " + captn.table + " WHERE " + captn.id + " = 0";
        Cursor cursor = db.rawQuery(defaultQuery, null);
        // When row 0 is missing only the cursor is closed and row id is left as it was.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            String products = cursor.getString(cursor.getColumnIndex(captn.products));
            String title = cursor.getString(cursor.getColumnIndex(captn.title));
            String shareChannel = cursor.getString(cursor.getColumnIndex(captn.shareChannel));
            String img = cursor.getString(cursor.getColumnIndex(captn.img));
            String columnLayout = cursor.getString(cursor.getColumnIndex(captn.columnLayout));
            String showDate = cursor.getString(cursor.getColumnIndex(captn.showDate));
            String showTitle = cursor.getString(cursor.getColumnIndex(captn.showTitle));
            String stack = cursor.getString(cursor.getColumnIndex(captn.stack));
            String staticLink = cursor.getString(cursor.getColumnIndex(captn.staticLink));
            String branchId = cursor.getString(cursor.getColumnIndex(captn.branchId));
            String useText = cursor.getString(cursor.getColumnIndex(captn.useText));

            cursor.close();

            ContentValues values = new ContentValues();
            values.put(CaptionDao.captn.products, products);
            values.put(CaptionDao.captn.title, title);
            values.put(CaptionDao.captn.shareChannel, shareChannel);
            values.put(CaptionDao.captn.img, img);
            values.put(CaptionDao.captn.columnLayout, columnLayout);
            values.put(captn.showDate, showDate);
            values.put(CaptionDao.captn.showTitle, showTitle);
            values.put(CaptionDao.captn.stack, stack);
            values.put(captn.staticLink, staticLink);
            values.put(CaptionDao.captn.branchId, branchId);
            values.put(CaptionDao.captn.useText, useText);

            try {
                db.update(CaptionDao.captn.table, values, captn.id + "=" + id, null);
                values.clear();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        close();
    }

    /**
     * Reads only column d of row 0 and needs an open db; it returns null if that row is missing or
     * its image is NULL.
     */
    public String getDefaultImageUrl() {

        String query = "SELECT " + " " + captn.img + " FROM " + captn.table + " WHERE " + captn.id + " = 0";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                String text = cursor.getString(cursor.getColumnIndex(captn.img));
                cursor.close();
                return text;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Returns an empty CaptionEntry if row 0 is missing. id, stack, staticLink, branchId and useText
     * are not loaded.
     */
    public CaptionEntry getDefaultCaption() {
        // Reads the template through the already open db and leaves it open, unlike getCaption.
        Cursor cursor = db.rawQuery("SELECT * FROM " + " " + captn.table + " WHERE " + captn.id + " = 0", null);
        CaptionEntry caption = new CaptionEntry();
        if (cursor.getCount() != 0) {

            cursor.moveToPosition(0);
            caption.title = cursor.getString(cursor.getColumnIndex(captn.title));
            caption.shareChannel = cursor.getString(cursor.getColumnIndex(captn.shareChannel));
            caption.products = parseItems(0);
            caption.imageUrl = cursor.getString(cursor.getColumnIndex(captn.img));
            caption.columnLayout = cursor.getString(cursor.getColumnIndex(captn.columnLayout));
            caption.showDate = cursor.getInt(cursor.getColumnIndex(captn.showDate));
            caption.showTitle = cursor.getInt(cursor.getColumnIndex(captn.showTitle));
            cursor.close();
        }
        cursor.close();
        return caption;
    }

    /**
     * Opens the db itself and closes it before returning, so callers that need db afterwards must
     * reopen it. The returned entry's id is left unset.
     */
    public CaptionEntry getCaption(int id) {
        openWritable();
        Cursor cursor = db.rawQuery("SELECT * FROM " + " " + captn.table + " WHERE " + captn.id + " = " + id, null);
        CaptionEntry caption = new CaptionEntry();
        // An unknown id yields an empty CaptionEntry rather than null.
        if (cursor.getCount() != 0) {

            cursor.moveToPosition(0);
            caption.title = cursor.getString(cursor.getColumnIndex(captn.title));
            caption.shareChannel = cursor.getString(cursor.getColumnIndex(captn.shareChannel));
            caption.products = parseItems(0);
            caption.imageUrl = cursor.getString(cursor.getColumnIndex(captn.img));
            caption.columnLayout = cursor.getString(cursor.getColumnIndex(captn.columnLayout));
            caption.showTitle = cursor.getInt(cursor.getColumnIndex(captn.showTitle));
            caption.showDate = cursor.getInt(cursor.getColumnIndex(captn.showDate));
            cursor.close();
        }
        cursor.close();
        close();
        return caption;
    }


    /**
     * Returns every non-template row whose branch column j equals branchId, in no set order, and
     * an empty list when none match; needs an open db.
     */
    public ArrayList<CaptionEntry> getCaptionsByBranch(int branchId) {
        // Row 0 is excluded by id != 0 even if its branch column matches.
        Cursor cursor = db.rawQuery("SELECT * FROM " + " " + captn.table + " WHERE " + captn.id + " != 0 AND " + captn.branchId + " = " + branchId + "", null);
        ArrayList<CaptionEntry> captions = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {

            cursor.moveToPosition(i);
            CaptionEntry caption = new CaptionEntry();
            // Unlike the single-row getters this sets caption.id, so the entries can be handed to
            // getCaption or deleteCaption.
            caption.id = cursor.getInt(cursor.getColumnIndex(captn.id));
            caption.title = cursor.getString(cursor.getColumnIndex(captn.title));
            caption.shareChannel = cursor.getString(cursor.getColumnIndex(captn.shareChannel));
            caption.products = parseItems(0);
            caption.imageUrl = cursor.getString(cursor.getColumnIndex(captn.img));
            caption.columnLayout = cursor.getString(cursor.getColumnIndex(captn.columnLayout));
            caption.showTitle = cursor.getInt(cursor.getColumnIndex(captn.showTitle));
            caption.showDate = cursor.getInt(cursor.getColumnIndex(captn.showDate));
            captions.add(caption);
        }
        cursor.close();
        return captions;
    }


    /**
     * Reads the products JSON of row id and parses it into a list; it returns null when the row is
     * missing or parsing throws. Gson also yields null when the stored column is NULL.
     */
    public ArrayList<CaptionModels.SearchProduct> parseItems(int id) {

        ArrayList<CaptionModels.SearchProduct> list = new ArrayList<>();
        String itemsQuery = "SELECT " + " " + captn.products + " FROM " + captn.table + " " + "WHERE " + captn.id + " = " + id;
        Cursor cursor = db.rawQuery(itemsQuery, null);
        if (cursor.getCount() != 0) {

            cursor.moveToPosition(0);
            String products = cursor.getString(cursor.getColumnIndex(captn.products));
            cursor.close();
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // SearchProduct objects rather than plain maps.
                list = AppUtils.createDateTimeGson().fromJson(products, new TypeToken<ArrayList<CaptionModels.SearchProduct>>() {
                }.getType());
                return list;
            } catch (Exception e) {
                return null;
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Opens and closes db itself. INSERT ... SELECT copies row 0 into a new row in one statement;
     * the new row gets an id above any used before, since AUTOINCREMENT never reuses ids, so with
     * ids up to 4 and row 4 deleted the clone still gets 5.
     */
    public void cloneDefault() {
        openWritable();
        db.execSQL("INSERT INTO " + " " + captn.table + "(" + captn.products + " , " + captn.title + " , " + captn.shareChannel + " , " + captn.img + " , " + captn.columnLayout + " , " + captn.showDate + " , " + captn.showTitle + " , " + captn.stack + " , " + captn.staticLink + " , " + captn.branchId + " , " + captn.useText + ") SELECT " + captn.products + " , " + captn.title + " , " + captn.shareChannel + " , " + captn.img + " , " + captn.columnLayout + " , " + captn.showDate + " , " + captn.showTitle + " , " + captn.stack + " , " + captn.staticLink + " , " + captn.branchId + " , " + captn.useText + " FROM " + " " + captn.table + " " + "WHERE " + captn.id + "=0");
        close();
    }

    // Column names of the captn table; the row with id 0 holds the default caption
    public static class captn {
        public static final String table = "captn";
        /**
         * id is the real primary key; the other names map to the letter columns of AppDbHelper's
         * captn layout.
         */
        public static final String id = "id";
        public static final String products = "a";
        public static final String title = "b";
        public static final String shareChannel = "c";
        public static final String img = "d";
        public static final String columnLayout = "e";
        /**
         * showDate, showTitle, branchId and useText are INTEGER columns; the rest are TEXT.
         */
        public static final String showDate = "f";
        public static final String showTitle = "g";
        public static final String stack = "h";
        public static final String staticLink = "i";
        public static final String branchId = "j";
        public static final String useText = "k";

    }

}
