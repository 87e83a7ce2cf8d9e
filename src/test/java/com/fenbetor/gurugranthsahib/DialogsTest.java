/*
 * Drives the reader's language and go-to-page dialogs through their toolbar items under
 * Robolectric. Each test checks what Save writes to the default preferences and whether the reader
 * restarts. A refused entry must show the error text, write no key and leave the reader running.
 * An accepted one writes its keys, starts a new MainActivity and finishes the old one, and the
 * successor is then checked for the stored choice.
 */
package com.fenbetor.gurugranthsahib;

import static com.fenbetor.gurugranthsahib.Screens.idle;
import static com.fenbetor.gurugranthsahib.Screens.next;
import static com.fenbetor.gurugranthsahib.Screens.prefs;
import static com.fenbetor.gurugranthsahib.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's language and go-to-page dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /** Taps the item of the given toolbar and answers the view of the dialog that it shows. */
    private static View openDialog(MainActivity reader, int toolbar, int item) {
        ((Toolbar) reader.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0);
        // Running the main looper lets the fragment transaction commit; otherwise the lookup by
        // the tag "dialog" finds nothing.
        idle();
        return reader.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
    }

    private static View openLanguages(MainActivity reader) {
        return openDialog(reader, R.id.toolbar_bottom, R.id.languageSettings);
    }

    private static void check(View dialog, int box, boolean checked) {
        ((CheckBox) dialog.findViewById(box)).setChecked(checked);
    }

    @Test
    public void firstStartTicksTheTwoLanguagesOnScreen() {
        View dialog = openLanguages(start(MainActivity.class));
        assertTrue(((CheckBox) dialog.findViewById(R.id.chkGurmukhi)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.chkHindi)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.chkEnglish)).isChecked());
    }

    @Test
    public void noMainLanguageShowsTheErrorAndStoresNothing() {
        MainActivity reader = start(MainActivity.class);
        View dialog = openLanguages(reader);
        // Only a translation stays ticked, and a translation does not count as a main language, so
        // Save must be refused.
        check(dialog, R.id.chkGurmukhi, false);
        check(dialog, R.id.chkHindi, false);
        check(dialog, R.id.chkEnglishTranslation, true);
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Please select at least one main language!!!", ((TextView) dialog.findViewById(R.id.txtViewError)).getText().toString());
        assertFalse(prefs().contains("ShowGurmukhi"));
        assertFalse(prefs().contains("LanguageCount"));
        assertFalse(reader.isFinishing());
    }

    @Test
    public void savedLanguagesAreStoredAndTheRestartedReaderShowsOnlyThem() {
        MainActivity reader = start(MainActivity.class);
        View dialog = openLanguages(reader);
        // English is the only main language ticked here, so LanguageCount is 1 even though its
        // translation is ticked too. Every Show key is still written as "Yes" or "No".
        check(dialog, R.id.chkGurmukhi, false);
        check(dialog, R.id.chkHindi, false);
        check(dialog, R.id.chkEnglish, true);
        check(dialog, R.id.chkEnglishTranslation, true);
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("No", prefs().getString("ShowGurmukhi", ""));
        assertEquals("No", prefs().getString("ShowHindi", ""));
        assertEquals("Yes", prefs().getString("ShowEnglish", ""));
        assertEquals("Yes", prefs().getString("ShowEnglishTranslation", ""));
        assertEquals("No", prefs().getString("ShowGurmukhiTranslation", ""));
        assertEquals(1, prefs().getInt("LanguageCount", 0));
        assertEquals(MainActivity.class.getName(), next(reader).getComponent().getClassName());
        assertTrue(reader.isFinishing());

        // The restarted reader's page begins with the English transliteration, carries the
        // translation, and holds no Gurmukhi or Hindi line.
        String page = ReaderTest.pageText(start(MainActivity.class)).getText().toString();
        assertTrue(page.startsWith("Ik Oankaar Sat Naam"));
        assertTrue(page.contains("One Creator. Truth is the Name."));
        assertFalse(page.contains("ਸਤਿ ਨਾਮੁ"));
        assertFalse(page.contains("सति नामु"));
    }

    @Test
    public void goToPageRefusesEmptyAndOutOfRangeAngsAndOpensAValidOne() {
        MainActivity reader = start(MainActivity.class);
        View dialog = openDialog(reader, R.id.toolbar, R.id.goToPage);
        EditText ang = dialog.findViewById(R.id.txtPageNumber);
        TextView error = dialog.findViewById(R.id.txtViewError);
        // An empty field reads as 0, "0" is below the range and "1431" is above it. The error text
        // is cleared each round, so each message comes from that click alone.
        for (String wrong : new String[]{"", "0", "1431"}) {
            error.setText("");
            ang.setText(wrong);
            dialog.findViewById(R.id.btnSave).performClick();
            assertEquals(wrong, "Please enter an Ang from 1 to 1430!!!", error.getText().toString());
            assertFalse(prefs().contains("PageNumberGranthSahib"));
            // No started intent means the reader was not restarted.
            assertNull(Screens.next(reader));
        }
        // Ang 2 is stored as the zero-based page 1, and a newly started reader opens its pager on
        // that item.
        ang.setText("2");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(1, prefs().getInt("PageNumberGranthSahib", -1));
        assertEquals(MainActivity.class.getName(), next(reader).getComponent().getClassName());
        assertTrue(reader.isFinishing());
        assertEquals(1, ((ViewPager) start(MainActivity.class).findViewById(R.id.viewpager)).getCurrentItem());
    }
}
