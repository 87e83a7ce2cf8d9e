/*
 * Shows a dialog of five checkboxes that read and write display flags in the default shared
 * preferences. On creation each box is set from its stored "Yes"/"No" string, and night mode
 * recolours the panel and labels. When none of the three main-language boxes is checked, the save
 * button marks those boxes red. Otherwise it writes all five flags plus a count of checked main
 * languages, restarts MainActivity and finishes the host activity so the new settings are read
 * afresh. onStart widens the dialog window to the full screen width.
 */
package com.fenbetor.gurugranthsahib;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import java.util.Objects;

public class LanguageSettings extends DialogFragment
{
    /**
     * Attaches the bundle as fragment arguments; nothing in this class reads them back, so the
     * dialog behaves the same whatever is passed.
     */
    public static LanguageSettings newInstance(Bundle arguments)
    {
        LanguageSettings frag = new LanguageSettings();
        frag.setArguments(arguments);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.languagesettings, container, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        View avi = view.findViewById(R.id.avi);
        // The progress indicator stays hidden until a save passes validation.
        avi.setVisibility(View.INVISIBLE);
        LinearLayout linearLayout_Id = view.findViewById(R.id.LinearLayoutId);
        TextView txtViewError = view.findViewById(R.id.txtViewError);
        CheckBox chkGurmukhi = view.findViewById(R.id.chkGurmukhi);
        CheckBox chkHindi = view.findViewById(R.id.chkHindi);
        CheckBox chkEnglish = view.findViewById(R.id.chkEnglish);
        CheckBox chkEnglishTranslation = view.findViewById(R.id.chkEnglishTranslation);
        CheckBox chkGurmukhiTranslation = view.findViewById(R.id.chkGurmukhiTranslation);
        // Only the exact string "Yes" checks a box. A missing key reads as pageContent reads it:
        // Gurmukhi and Hindi shown, the others hidden.
        if (Objects.equals(prefs.getString("ShowGurmukhi", "Yes"), "Yes"))
        {
            chkGurmukhi.setChecked(true);
        }
        else
        {
            chkGurmukhi.setChecked(false);
        }
        if (Objects.equals(prefs.getString("ShowHindi", "Yes"), "Yes"))
        {
            chkHindi.setChecked(true);
        }
        else
        {
            chkHindi.setChecked(false);
        }
        if (Objects.equals(prefs.getString("ShowEnglish", "No"), "Yes"))
        {
            chkEnglish.setChecked(true);
        }
        else
        {
            chkEnglish.setChecked(false);
        }
        if (Objects.equals(prefs.getString("ShowEnglishTranslation", "No"), "Yes"))
        {
            chkEnglishTranslation.setChecked(true);
        }
        else
        {
            chkEnglishTranslation.setChecked(false);
        }
        if (Objects.equals(prefs.getString("ShowGurmukhiTranslation", "No"), "Yes"))
        {
            chkGurmukhiTranslation.setChecked(true);
        }
        else
        {
            chkGurmukhiTranslation.setChecked(false);
        }
        // Night colours apply only when the stored string is exactly "Yes"; otherwise the layout's
        // own colours remain.
        if ((prefs.getString("NightMode", "No")).equals("Yes"))
        {
            linearLayout_Id.setBackgroundColor(getResources().getColor(R.color.blackColor));
            chkGurmukhi.setTextColor(getResources().getColor(R.color.offWhite));
            chkHindi.setTextColor(getResources().getColor(R.color.offWhite));
            chkEnglish.setTextColor(getResources().getColor(R.color.offWhite));
            chkEnglishTranslation.setTextColor(getResources().getColor(R.color.offWhite));
            chkGurmukhiTranslation.setTextColor(getResources().getColor(R.color.offWhite));
        }
        Button btnSave = view.findViewById(R.id.btnSave);

        // The background is a drawable resource id stored as an int, with the global default when
        // the key is absent.
        btnSave.setBackgroundResource(prefs.getInt("ButtonDrawable", GlobalVariables.button_drawable));
        btnSave.setOnClickListener(currentView ->
        {
            // Translation boxes do not satisfy this check: at least one of Gurmukhi, Hindi or
            // English must be checked. The red text and underline are not reset, because a valid
            // save replaces the whole screen.
            if (!chkGurmukhi.isChecked() && !chkHindi.isChecked() && !chkEnglish.isChecked())
            {
                txtViewError.setTextColor(Color.RED);
                txtViewError.setText("Please select at least one main language!!!");
                chkGurmukhi.setTextColor(Color.RED);
                chkGurmukhi.setPaintFlags(chkGurmukhi.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                chkHindi.setTextColor(Color.RED);
                chkHindi.setPaintFlags(chkHindi.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                chkEnglish.setTextColor(Color.RED);
                chkEnglish.setPaintFlags(chkEnglish.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            else
            {
                avi.setVisibility(View.VISIBLE);
                // Counts main languages only, so the stored LanguageCount ranges from 1 to 3. For
                // example, Gurmukhi and English checked plus both translations gives 2.
                int languageCount = 0;
                // Every key is written on every save, as either "Yes" or "No", so after the first
                // save no read falls back to its default.
                SharedPreferences.Editor editor = prefs.edit();

                if (chkGurmukhi.isChecked())
                {
                    editor.putString("ShowGurmukhi", "Yes");
                    languageCount++;
                }
                else
                {
                    editor.putString("ShowGurmukhi", "No");
                }
                if (chkHindi.isChecked())
                {
                    editor.putString("ShowHindi", "Yes");
                    languageCount++;
                }
                else
                {
                    editor.putString("ShowHindi", "No");
                }
                if (chkEnglish.isChecked())
                {
                    editor.putString("ShowEnglish", "Yes");
                    languageCount++;
                }
                else
                {
                    editor.putString("ShowEnglish", "No");
                }
                if (chkEnglishTranslation.isChecked())
                {
                    editor.putString("ShowEnglishTranslation", "Yes");
                }
                else
                {
                    editor.putString("ShowEnglishTranslation", "No");
                }
                if (chkGurmukhiTranslation.isChecked())
                {
                    editor.putString("ShowGurmukhiTranslation", "Yes");
                }
                else
                {
                    editor.putString("ShowGurmukhiTranslation", "No");
                }
                editor.putInt("LanguageCount", languageCount);
                // apply() writes to disk in the background but updates the in-memory preferences
                // at once, so MainActivity started next sees the new values.
                editor.apply();

                // Starting MainActivity and finishing the host rebuilds the reading screen with
                // the new flags. requireActivity throws if the fragment is no longer attached.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                requireActivity().finish();
            }

        });
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // getDialog is null when the fragment is shown as a plain embedded view rather than as a
        // dialog.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // The window exists by onStart, so the layout can be set here: full width, height
            // wrapping the content. requireNonNull throws if the dialog has no window.
            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
