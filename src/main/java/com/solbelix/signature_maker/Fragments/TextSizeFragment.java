/*
 * Provides a SeekBar that sets the signature pen size, kept in the "SP_SIGNATURE_MAKER"
 * preferences under "pen_size". Each progress change goes live to the OnSignatureSelection
 * listener taken from the arguments, while preferences are written only when the user releases the
 * thumb. onViewCreated attaches the listener before restoring the saved size (30 when none is
 * stored). So the restore fires onProgressChanged whenever the saved value differs from the bar's
 * current progress, and the listener learns the saved size at startup. The close button slides the
 * panel down.
 */
package com.solbelix.signature_maker.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solbelix.signature_maker.Interfaces.OnSignatureSelection;
import com.solbelix.signature_maker.R;
import com.solbelix.signature_maker.utils.AnimationUtils;

public class TextSizeFragment extends Fragment implements View.OnClickListener {

    private OnSignatureSelection onSignatureSelection;
    private String KEY_PEN_SIZE = "pen_size";
    private String KEY_SP_TITLE = "SP_SIGNATURE_MAKER";
    private LinearLayout parentView;

    public static TextSizeFragment newInstance(OnSignatureSelection onSignatureSelection) {
        TextSizeFragment fragment = new TextSizeFragment();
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
        return inflater.inflate(R.layout.fragment_text_size, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SeekBar seekbar = view.findViewById(R.id.brush_stroke);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
              // fromUser is ignored, so changes made by setProgress are reported as well as drags.
              onSignatureSelection.onSignatureSizeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving on release gives one write per drag instead of one per step, and the
                // value restored by setProgress is not written back.
                setPenSize(seekBar.getProgress());
            }
        });
        seekbar.setProgress(getPenSize());
        parentView = view.findViewById(R.id.parentView);
        view.findViewById(R.id.imageViewClose).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private int getPenSize() {
        // getActivity must be non-null here, so this only works while the fragment is attached.
        return getActivity().getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE).getInt(KEY_PEN_SIZE, 30);
    }

    private void setPenSize(int updatePenSize) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_PEN_SIZE, updatePenSize);
        // apply writes to disk in the background; the in-memory value is visible to later reads at
        // once.
        editor.apply();
    }

    @Override
    public void onClick(View view) {
        AnimationUtils.slideDown(parentView, getActivity());
    }


}
