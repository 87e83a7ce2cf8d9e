/*
 * Builds the go-to-page dialog's view, styles it from the stored night mode and button drawable,
 * and on Go turns the typed Ang into a page index. A valid Ang is saved before the reader is
 * started, so the new MainActivity finds the page waiting. An invalid one only fills the red error
 * line and changes nothing else.
 */
package com.fenbetor.gurugranthsahib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

/**
 * Dialog that asks for an Ang number from 1 to 1430 and reopens the reader on that page. The page
 * is stored zero-based under "PageNumberGranthSahib", where MainActivity reads it.
 */
public class GoToPage extends DialogFragment
{
    public static GoToPage newInstance(Bundle arguments)
    {
        GoToPage frag = new GoToPage();
        frag.setArguments(arguments);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.gotopage, container, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        EditText txtPageNumber = view.findViewById(R.id.txtPageNumber);
        TextView txtViewError = view.findViewById(R.id.txtViewError);
        // A missing key counts as "No", so only an explicit "Yes" darkens the dialog.
        if ((prefs.getString("NightMode", "No")).equals("Yes"))
        {
            LinearLayout linearLayout_Id = view.findViewById(R.id.LinearLayoutId);
            linearLayout_Id.setBackgroundColor(getResources().getColor(R.color.blackColor));
            txtPageNumber.setTextColor(getResources().getColor(R.color.offWhite));
        }
        Button btnGo = view.findViewById(R.id.btnSave);
        btnGo.setBackgroundResource(prefs.getInt("ButtonDrawable", GlobalVariables.button_drawable));
        btnGo.setOnClickListener(currentView ->
        {
            // The field takes at most four digits, so the number always parses.
            String text = txtPageNumber.getText().toString().trim();
            // Empty text becomes 0, so it fails the range check below instead of reaching
            // parseInt. For example "2" passes and is stored as 1.
            int ang = text.isEmpty() ? 0 : Integer.parseInt(text);
            if (ang < 1 || ang > 1430)
            {
                txtViewError.setTextColor(Color.RED);
                txtViewError.setText("Please enter an Ang from 1 to 1430!!!");
                return;
            }
            prefs.edit().putInt("PageNumberGranthSahib", ang - 1).apply();
            startActivity(new Intent(getActivity(), MainActivity.class));
            // Finishing the host puts the new reader in place of the old one rather than on top of
            // it.
            requireActivity().finish();
        });
        return view;
    }
}
