/*
 * Robolectric tests that write values through CampusPreferences, read them back, and check that
 * updatePreferencesName sends later reads and writes to a SharedPreferences file named after the
 * campus id. PREF_NAME is a static field that the second test changes through
 * updatePreferencesName, so tearDown restores it before the next test.
 */
package com.norveto.pennavmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.norveto.pennavmap.managers.CampusPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CampusPreferencesTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        // Without this reset, a later test in the same process could still read and write
        // "PenguinINUI_7" instead of the default file.
        CampusPreferences.PREF_NAME = "PenguinINUI_";
    }

    @Test
    public void valuesWrittenAreReadBackInOrder() {
        CampusPreferences.writeBoolean(context, "flag", true);
        CampusPreferences.writeInt(context, "count", 7);
        CampusPreferences.writeString(context, "name", "gate");
        CampusPreferences.writeList(context, "ids", Arrays.asList(3, 5));

        assertTrue(CampusPreferences.readBoolean(context, "flag", false));
        assertEquals(7, CampusPreferences.readInt(context, "count", 0));
        assertEquals("gate", CampusPreferences.readString(context, "name", ""));
        assertEquals(Arrays.asList(3, 5), CampusPreferences.getList(context, "ids", Integer.class));
        // A key that was never written gives null from getList, not an empty list.
        assertNull(CampusPreferences.getList(context, "absent", Integer.class));
    }

    @Test
    public void campusNameSwitchesToItsOwnFile() {
        CampusPreferences.writeString(context, "name", "default");
        assertEquals("default", CampusPreferences.readString(context, "name", ""));
        // From here on, reads and writes go to "PenguinINUI_7", and the value written before stays
        // behind in "PenguinINUI_".
        CampusPreferences.updatePreferencesName(7);
        CampusPreferences.writeString(context, "name", "campus");

        assertEquals("campus", CampusPreferences.readString(context, "name", ""));
        // Reading each raw file directly shows that the two values landed in separate files and
        // that the campus write did not overwrite the default one.
        assertEquals("campus", context.getSharedPreferences("PenguinINUI_7", Context.MODE_PRIVATE)
                .getString("name", ""));
        assertEquals("default", context.getSharedPreferences("PenguinINUI_", Context.MODE_PRIVATE)
                .getString("name", ""));
    }
}
