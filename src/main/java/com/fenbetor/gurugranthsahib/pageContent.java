/*
 * Fragment that renders one page of text from the bundled SQLite database. newInstance stores a
 * zero-based page number in the arguments, and onCreateView reads it. GetContent loads the rows
 * whose AngId is that number plus one and joins the fields enabled in preferences, ending each
 * with a two-character marker. onCreateView then splits the text into lines and colours each line
 * by its marker, using night mode, "LanguageCount" and per-language colour preferences. It strips
 * the marker and shows the result at the saved font size.
 */
package com.fenbetor.gurugranthsahib;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.io.IOException;

/**
 * A simple {@link Fragment} subclass.
 */
public class pageContent extends Fragment {

    private static final String ARG_PAGE_NUMBER = "page_number";


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.page1, container, false);
        //Check current theme
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Night mode sets the container background and base text colour here; the per-line spans
        // below set the colour of every marked line anyway.
        final TextView pagetext = rootView.findViewById(R.id.page1_data);
        if(prefs.getString("NightMode","No").equals("Yes")){
            CoordinatorLayout mainContent = rootView.findViewById(R.id.main_content);
            mainContent.setBackgroundColor(getResources().getColor(R.color.blackColor));
            pagetext.setTextColor(getResources().getColor(R.color.offWhite));
        }
        // Passing null selects the default typeface.
        pagetext.setTypeface(null);
        Bundle args = getArguments();
        // Stays 0 when no arguments were set, which loads AngId 1.
        int pagenumber = 0;
        if (args != null) {
            pagenumber = args.getInt(ARG_PAGE_NUMBER);
        }

        // Page numbers are zero-based while AngId starts at 1, so page 0 loads AngId 1.
        final String pagedetail = GetContent(pagenumber + 1);


        // String.split drops trailing empty strings, so the blank line after the last row
        // disappears. Blank lines between rows stay as empty entries and become empty lines in the
        // output.
        String[] ArrPageDetail = pagedetail.split("\n");
        SpannableStringBuilder finaltext = new SpannableStringBuilder();

        // Get stored values from the shared pref
        int count = prefs.getInt("LanguageCount", 0);

        // Each line is tested against the markers in a fixed order and only the first match is
        // styled; a line with no marker, such as a row separator, is appended unchanged.
        for (String s : ArrPageDetail) {
            SpannableStringBuilder str = new SpannableStringBuilder(s);

            // A field whose text holds its own newlines yields several lines, and only the last
            // carries the marker, so earlier lines of that field fall through uncoloured.
            if (s.contains("##")) {
                //Gurmukhi
                int ind = s.lastIndexOf("##");

                //Check light and night mode
                if (prefs.getString("NightMode", "No").equals("Yes")) {
                    // The span covers the whole line including the marker, and deleting the marker
                    // afterwards shrinks the span with the text. For example, "abc##" gets a 0–5
                    // span, lastIndexOf gives 3, and deleting 3–5 leaves "abc" fully coloured.
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.offWhite)), 0, s.length(), 0);
                } else {
                    //Check theme
                    if (count == 1) {
                        // With LanguageCount equal to 1, Gurmukhi lines, and English lines below,
                        // are plain black in light mode instead of their stored colours.
                        str.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
                    } else {
                        // Colour preferences are stored as ARGB ints; magenta applies when none
                        // has been saved.
                        str.setSpan(new ForegroundColorSpan(prefs.getInt("GurmukhiTextColor", Color.MAGENTA)), 0, s.length(), 0);
                    }
                }

                // lastIndexOf targets the marker GetContent appended at the end of the field, so
                // an earlier "##" inside the text itself is kept.
                str.replace(ind, ind + 2, "");

            } else if (s.contains("((")) {
                //Hindi
                int ind = s.lastIndexOf("((");

                //Check light and night mode
                if (prefs.getString("NightMode", "No").equals("Yes")) {
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.offWhite)), 0, s.length(), 0);
                } else {
                    // Hindi has no LanguageCount check, so its stored colour applies even when
                    // LanguageCount is 1.
                    str.setSpan(new ForegroundColorSpan(prefs.getInt("HindiTextColor", Color.BLACK)), 0, s.length(), 0);
                }
                str.replace(ind, ind + 2, "");
            } else if (s.contains("@@")) {
                //English
                int ind = s.lastIndexOf("@@");

                //Check light and night mode
                if (prefs.getString("NightMode", "No").equals("Yes")) {
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.offWhite)), 0, s.length(), 0);
                } else {
                    if (count == 1) {
                        str.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
                    } else {
                        str.setSpan(new ForegroundColorSpan(prefs.getInt("EnglishTextColor", Color.RED)), 0, s.length(), 0);
                    }
                }
                str.replace(ind, ind + 2, "");
            } else if (s.contains("[[")) {
                //English Translation
                int ind = s.lastIndexOf("[[");
                //Check light and night mode
                if (prefs.getString("NightMode", "No").equals("Yes")) {
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.offWhite)), 0, s.length(), 0);
                } else {
                    str.setSpan(new ForegroundColorSpan(prefs.getInt("EnglishTranslationTextColor", Color.BLUE)), 0, s.length(), 0);
                }
                str.replace(ind, ind + 2, "");
            } else if (s.contains("]]")) {
                //Gurmukhi Translation
                int ind = s.lastIndexOf("]]");
                //Check light and night mode
                if (prefs.getString("NightMode", "No").equals("Yes")) {
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.offWhite)), 0, s.length(), 0);
                } else {
                    str.setSpan(new ForegroundColorSpan(prefs.getInt("GurmukhiVyakhyaTextColor", Color.GREEN)), 0, s.length(), 0);
                }
                str.replace(ind, ind + 2, "");
            }

            finaltext.append(str);
            finaltext.append("\n");
        }
        pagetext.setText(finaltext);


        // Saved font size in sp, falling back to GlobalVariables.fontsize when none is stored.
        pagetext.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getFloat("fontsize", GlobalVariables.fontsize));
        // The tag carries the zero-based page number, e.g. "myview0" for the first page, so the
        // view can be found by tag.
        rootView.setTag("myview" + pagenumber);

        return rootView;

    }

    /**
     * fetching content from database
     */

    private String GetContent(final int Id) {

        // A new helper is created on each call; the database is updated, queried, and closed
        // before the text is returned.
        DatabaseHelper myDbHelper = new DatabaseHelper(getActivity());
        try {
            //copy database
            myDbHelper.updateDataBase();
        } catch (IOException ioe) {
            // The page cannot be built without the database, so the IOException is rethrown as an
            // Error instead of returning empty text.
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase db = myDbHelper.getWritableDatabase();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Gurmukhi and Hindi default to shown and the other three to hidden, so with fresh
        // preferences each row yields two lines.
        String ShowGurmukhi = prefs.getString("ShowGurmukhi", "Yes");
        String ShowHindi = prefs.getString("ShowHindi", "Yes");
        String ShowEnglish = prefs.getString("ShowEnglish", "No");
        String ShowEnglishTranslation = prefs.getString("ShowEnglishTranslation", "No");
        String ShowGurmukhiTranslation = prefs.getString("ShowGurmukhiTranslation", "No");

        //Final desired string
        StringBuilder content = new StringBuilder();

        String query = "SELECT * FROM sggsj WHERE AngId = " + Id;
        Cursor cursor = db.rawQuery(query, null);
        // With the defaults, a row gives "G##\nH((\n\n": each enabled field, then its marker, then
        // a blank line ending the row. These markers must match the ones onCreateView checks.
        while (cursor.moveToNext()) {
            if (ShowGurmukhi.equals("Yes")) {
                content.append(cursor.getString(cursor.getColumnIndex("Gurmukhi")));
                content.append("##\n");
            }
            if (ShowHindi.equals("Yes")) {
                content.append(cursor.getString(cursor.getColumnIndex("Hindi")));
                content.append("((\n");
            }
            if (ShowEnglish.equals("Yes")) {
                content.append(cursor.getString(cursor.getColumnIndex("English")));
                content.append("@@\n");
            }
            if (ShowEnglishTranslation.equals("Yes")) {
                content.append(cursor.getString(cursor.getColumnIndex("EnglishTranslation")));
                content.append("[[\n");
            }
            if (ShowGurmukhiTranslation.equals("Yes")) {
                content.append(cursor.getString(cursor.getColumnIndex("GurmukhiTranslation")));
                content.append("]]\n");
            }
            content.append("\n");
        }
        cursor.close();
        myDbHelper.close();

        //Return translation string
        return content.toString();

    }


    /**
     * Builds the fragment with the zero-based page number in its arguments, which is how
     * onCreateView learns which page to load; being an instance method, it needs an existing
     * pageContent to call it.
     */
    pageContent newInstance(int pageNumber) {
        pageContent pageContent = new pageContent();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        pageContent.setArguments(args);
        return pageContent;
    }
}
