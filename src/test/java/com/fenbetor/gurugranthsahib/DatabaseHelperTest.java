/*
 * Checks that updateDataBase copies the bundled database only once. After the first copy Ang 1 has
 * 4 rows. The test deletes them and closes the helper, and a second helper's updateDataBase finds
 * the file present and returns. Ang 1 then still has 0 rows while Ang 2 keeps its 2, so the device
 * copy was not overwritten.
 */
package com.fenbetor.gurugranthsahib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private static long rowsOfAng(DatabaseHelper helper, int ang) {
        return DatabaseUtils.queryNumEntries(helper.getWritableDatabase(), "sggsj", "AngId = ?", new String[]{String.valueOf(ang)});
    }

    @Test
    public void bundledDatabaseIsCopiedOnlyWhenNotThereYet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.updateDataBase();
        assertEquals(4, rowsOfAng(helper, 1));
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("sggsj", "AngId = ?", new String[]{"1"});
        helper.close();

        DatabaseHelper again = new DatabaseHelper(context);
        again.updateDataBase();
        assertEquals("the copy on the device is kept", 0, rowsOfAng(again, 1));
        assertEquals(2, rowsOfAng(again, 2));
        again.close();
    }
}
