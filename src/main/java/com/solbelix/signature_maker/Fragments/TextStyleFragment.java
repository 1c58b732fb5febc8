/*
 * Presents three toggle icons for bold, italic and underline, each kept as a boolean in the
 * "SP_SIGNATURE_MAKER" preferences under its own key. onViewCreated sets each icon's selected
 * state from preferences, false when nothing is stored. A tap flips that icon and saves the new
 * value. After every click, including the close button, the listener from the arguments receives
 * all three current states together. The receiver therefore never has to remember earlier calls to
 * know the full style.
 */
package com.solbelix.signature_maker.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solbelix.signature_maker.Interfaces.OnSignatureSelection;
import com.solbelix.signature_maker.R;
import com.solbelix.signature_maker.utils.AnimationUtils;

public class TextStyleFragment extends Fragment implements View.OnClickListener {

    private ImageView imageViewBold, imageViewItalic, imageViewUnderline;
    private OnSignatureSelection onSignatureSelection;
    private String KEY_BOLD = "bold", KEY_ITALIC = "italic", KEY_UNDERLINE = "underline";
    /**
     * The same preferences name as TextSizeFragment, so pen size and style flags sit in one store
     * under different keys.
     */
    private String KEY_SP_TITLE = "SP_SIGNATURE_MAKER";
    private LinearLayout parentView;

    public static TextStyleFragment newInstance(OnSignatureSelection onSignatureSelection) {
        TextStyleFragment fragment = new TextStyleFragment();
        Bundle args = new Bundle();
        args.putParcelable("OnSignatureSelected" , onSignatureSelection);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            onSignatureSelection=getArguments().getParcelable("OnSignatureSelected");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_style, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageViewBold = view.findViewById(R.id.imageViewBold);
        imageViewItalic = view.findViewById(R.id.imageViewItalic);
        imageViewUnderline = view.findViewById(R.id.imageViewUnderline);
        imageViewBold.setOnClickListener(this);
        imageViewItalic.setOnClickListener(this);
        imageViewUnderline.setOnClickListener(this);
        // From here on the icons' selected flags hold the live state; onClick reads them rather
        // than reading preferences again.
        imageViewBold.setSelected(getStyle(KEY_BOLD));
        imageViewItalic.setSelected(getStyle(KEY_ITALIC));
        imageViewUnderline.setSelected(getStyle(KEY_UNDERLINE));
        parentView = view.findViewById(R.id.parentView);
        view.findViewById(R.id.imageViewClose).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBold:
                // The icon is toggled first and its new state saved, so the preference always
                // matches what the icon shows.
                imageViewBold.setSelected(!imageViewBold.isSelected());
                setStyle(KEY_BOLD, imageViewBold.isSelected());
                break;
            case R.id.imageViewClose:
                // Closing leaves every flag unchanged, but the callback after the switch still
                // runs with the current values.
                AnimationUtils.slideDown(parentView, getActivity());
                break;
            case R.id.imageViewItalic:
                imageViewItalic.setSelected(!imageViewItalic.isSelected());
                setStyle(KEY_ITALIC, imageViewItalic.isSelected());
                break;
            case R.id.imageViewUnderline:
                imageViewUnderline.setSelected(!imageViewUnderline.isSelected());
                setStyle(KEY_UNDERLINE, imageViewUnderline.isSelected());
                break;

        }
        // Runs after the switch so it carries the toggle just made; for example, tapping italic
        // with bold already on sends true, true, false when underline is off.
        onSignatureSelection.onStyleChanged(imageViewBold.isSelected(), imageViewItalic.isSelected(), imageViewUnderline.isSelected());
    }

    private void setStyle(String styleKey, boolean styleValue) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(styleKey, styleValue);
        // apply saves in the background, so a quick reopen reads the new value from memory through
        // getStyle.
        editor.apply();
    }

    private boolean getStyle(String style) {
        // Defaults to false, so a style never saved starts unselected.
        return getActivity().getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE).getBoolean(style, false);
    }
}
