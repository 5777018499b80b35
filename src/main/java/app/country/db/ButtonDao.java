/*
 * Stores branches and their processes: saveButton writes one btn row per branch and one bptn row
 * per process, getButton and getButtonItems read them back into HomeResponse objects, updateButton
 * rewrites a branch's hours and settings, and clearAll empties both tables. Column letters come
 * from the nested btn and bptn name classes, which must agree with the schema in AppDbHelper.
 * Every method that touches the database uses the inherited db handle without opening it, so the
 * caller opens the helper first.
 */
package app.country.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.model.HomeResponse;
import app.model.SettingsResponse;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.util.ArrayList;

public class ButtonDao extends AppDbHelper {

    private static ButtonDao instance;


    public ButtonDao(Context context) {
        super(context);
    }

    /**
     * Lazily creates one shared instance; the Context from the first call is kept and later ones
     * are ignored.
     */
    public static ButtonDao getInstance(Context context) {
        if (instance == null) {
            instance = new ButtonDao(context);
        }
        return instance;
    }

    public void clearAll() {
        // Removes every branch and process row; the tables and their autoincrement counters
        // remain.
        db.delete(btn.table, null, null);
        db.delete(bptn.table, null, null);
    }

    /**
     * Never returns null. If no row has account = branchId, the Branch keeps its defaults. Only
     * the first match is read, and leader and monetaryUnit are not read back.
     */
    public HomeResponse.Branch getButton(int branchId) {
        // The id is joined into the SQL text, e.g. branchId 7 gives SELECT * FROM  btn WHERE a =
        // 7, matching the account column.
        Cursor cursor = db.rawQuery("SELECT * FROM " + " " + btn.table + " WHERE " + btn.account + " = " + branchId, null);
        HomeResponse.Branch btn = new HomeResponse.Branch();
        if (cursor.getCount() != 0) {
            cursor.moveToPosition(0);
            btn.id = cursor.getInt(cursor.getColumnIndex(ButtonDao.btn.account));
            btn.name = cursor.getString(cursor.getColumnIndex(ButtonDao.btn.accountName));
            btn.amStart = cursor.getString(cursor.getColumnIndex(ButtonDao.btn.amStart));
            btn.amEnd = cursor.getString(cursor.getColumnIndex(ButtonDao.btn.amEnd));
            btn.pmStart = cursor.getString(cursor.getColumnIndex(ButtonDao.btn.pmStart));
            btn.pmEnd = cursor.getString(cursor.getColumnIndex(ButtonDao.btn.pmEnd));
            // active is held as an integer, the form updateButton writes through
            // AppUtils.boolToInt.
            btn.active = cursor.getInt(cursor.getColumnIndex(ButtonDao.btn.active));

            btn.addrMethod = cursor.getString(cursor.getColumnIndex(ButtonDao.btn.addrMethod));
            cursor.close();

        }
        cursor.close();
        return btn;
    }

    // Reads the account column of the most recently inserted row
    public int getLastButtonId() {
        // Newest row by autoincrement id; 0 comes back both for an empty table and for a stored
        // account of 0.
        Cursor cursor = db.rawQuery("select * from " + btn.table + " " + "ORDER BY" + " " + "id" + " " + "DESC" + " " + "LIMIT 1 ", null);
        if (cursor != null) {
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                int id = cursor.getInt(cursor.getColumnIndex(btn.account));
                cursor.close();
                return id;
            }
            cursor.close();
        }
        return 0;
    }

    /**
     * Reads every bptn row whose process id differs from excludedProcessId, across all branches.
     * Gives an empty list when none match.
     */
    public ArrayList<HomeResponse.Process> getButtonItems(int excludedProcessId) {
        // With excludedProcessId 3 every process row except those with process id 3 is returned,
        // with no de-duplication when several branches carry the same process.
        Cursor cursor = db.rawQuery("SELECT * FROM " + " " + bptn.table + " WHERE " + bptn.ProcessId + " != " + excludedProcessId, null);
        ArrayList<HomeResponse.Process> bptn = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {

            cursor.moveToPosition(i);
            HomeResponse.Process bp = new HomeResponse.Process();
            bp.id = (cursor.getInt(cursor.getColumnIndex(ButtonDao.bptn.ProcessId)));
            bp.name = (cursor.getString(cursor.getColumnIndex(ButtonDao.bptn.label)));
            bp.type = (cursor.getString(cursor.getColumnIndex(ButtonDao.bptn.processType)));
            bp.processImg = (cursor.getString(cursor.getColumnIndex(ButtonDao.bptn.base_img)));
            bp.processCancel = cursor.getInt(cursor.getColumnIndex(ButtonDao.bptn.cancel));
            // This mapping must mirror saveButton.
            bp.processSchedule = cursor.getInt(cursor.getColumnIndex(ButtonDao.bptn.processSchedule));
            bptn.add(bp);

        }
        cursor.close();
        return bptn;
    }

    public void saveButton(HomeResponse.Branch btn) {
        // Columns b, c and d of btn are NOT NULL, so a null name or monetaryUnit means db.insert
        // skips the row, returning -1 instead of throwing.
        ContentValues values = new ContentValues();
        values.put(ButtonDao.btn.account, btn.id);
        values.put(ButtonDao.btn.accountName, btn.name);
        values.put(ButtonDao.btn.leader, AppUtils.boolToInt(btn.leaderReport));
        values.put(ButtonDao.btn.monetaryUnit, btn.monetaryUnit);
        values.put(ButtonDao.btn.amStart, btn.amStart);
        values.put(ButtonDao.btn.amEnd, btn.amEnd);
        values.put(ButtonDao.btn.pmStart, btn.pmStart);
        values.put(ButtonDao.btn.pmEnd, btn.pmEnd);
        values.put(ButtonDao.btn.active, btn.active);
        values.put(ButtonDao.btn.addrMethod, btn.addrMethod);
        db.insert(ButtonDao.btn.table, null, values);
        values.clear();
        // The newest row is the one inserted just above, so this yields btn.id: a branch with id
        // 12 stores 12 in both btnId and accountId of each of its process rows.
        int btnId = getLastButtonId();
        // processList must be non-null; an empty list stores the branch with no process rows. Each
        // process also needs a non-null name and type, as bptn columns d and e are NOT NULL.
        for (int i = 0; i < btn.processList.size(); i++) {

            ContentValues item = new ContentValues();
            item.put(ButtonDao.bptn.btnId, btnId);
            item.put(ButtonDao.bptn.accountId, btn.id);
            item.put(ButtonDao.bptn.label, btn.processList.get(i).name);
            item.put(ButtonDao.bptn.ProcessId, btn.processList.get(i).id);
            item.put(ButtonDao.bptn.processType, btn.processList.get(i).type);
            item.put(ButtonDao.bptn.base_img, btn.processList.get(i).processImg);
            item.put(ButtonDao.bptn.cancel, btn.processList.get(i).processCancel);
            item.put(ButtonDao.bptn.processSchedule, btn.processList.get(i).processSchedule);
            db.insert(ButtonDao.bptn.table, null, item);
            item.clear();
        }
    }

    /**
     * Changes only the hours, active and addrMethod of rows whose account equals accountId. Name,
     * leader, monetaryUnit and the process rows keep their values, and when no row matches nothing
     * is written.
     */
    public void updateButton(SettingsResponse.Settings btn, int accountId) {
        ContentValues values = new ContentValues();
        values.put(ButtonDao.btn.account, accountId);
        values.put(ButtonDao.btn.active, AppUtils.boolToInt(btn.active));
        values.put(ButtonDao.btn.addrMethod, btn.addrMethod);
        values.put(ButtonDao.btn.amStart, btn.amStart);
        values.put(ButtonDao.btn.amEnd, btn.amEnd);
        values.put(ButtonDao.btn.pmStart, btn.pmStart);
        values.put(ButtonDao.btn.pmEnd, btn.pmEnd);
        try {
            db.update(ButtonDao.btn.table, values, ButtonDao.btn.account + " = " + accountId, null);
            values.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Column names of the btn table
    public static class btn {
        public static final String table = "btn";
        public static final String account = "a";
        public static final String accountName = "b";
        public static final String active = "j";
        public static final String addrMethod = "i";
        public static final String amStart = "e";
        public static final String amEnd = "f";
        public static final String pmStart = "g";
        public static final String pmEnd = "h";
        public static final String leader = "c";
        public static final String monetaryUnit = "d";
    }

    // Column names of the bptn table
    public static class bptn {
        public static final String table = "bptn";
        /**
         * btnId and accountId both receive the branch id in saveButton; ProcessId in column a is
         * what getButtonItems filters on.
         */
        public static final String btnId = "b";
        public static final String accountId = "c";
        public static final String ProcessId = "a";
        public static final String processType = "e";
        public static final String label = "d";
        /**
         * cancel, processSchedule and base_img reuse the generic w, x and y columns of bptn.
         */
        public static final String cancel = "w";
        public static final String processSchedule = "x";
        public static final String base_img = "y";

    }
}
