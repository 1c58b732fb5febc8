/*
 * Shows a horizontal strip of font previews for the signature text, with a close button that
 * slides the panel down. newInstance puts the listener and the text into the arguments Bundle, and
 * onCreate reads them back. onViewCreated finds the views, then onActivityCreated builds a
 * SignatureAdapter from Utils.getFontList and pushes the stored text into it.
 * updateCurrentSignature forwards later text to that adapter, so it depends on onActivityCreated
 * having run.
 */
package com.solbelix.signature_maker.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelix.signature_maker.Adapters.SignatureAdapter;
import com.solbelix.signature_maker.Interfaces.OnSignatureSelection;
import com.solbelix.signature_maker.R;
import com.solbelix.signature_maker.utils.AnimationUtils;
import com.solbelix.signature_maker.utils.CustomSpaceItemDecoration;
import com.solbelix.signature_maker.utils.Utils;

public class SignaturesFragment extends Fragment implements  View.OnClickListener {

    private String signature;
    private OnSignatureSelection onSignatureSelection;
    private RecyclerView recyclerView;
    private LinearLayout parentView;

    private SignatureAdapter signatureAdapter;

    public static SignaturesFragment newInstance(OnSignatureSelection onSignatureSelection , String signatureString) {
        SignaturesFragment fragment = new SignaturesFragment();
        Bundle args = new Bundle();
        // putParcelable only accepts a Parcelable, so OnSignatureSelection must be one for this to
        // compile; the listener reaches the fragment through its arguments, not through a field
        // set by the caller.
        args.putParcelable("OnSignatureSelected" , onSignatureSelection);
        args.putString("signature" , signatureString);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Signatures","icons ADded");
        if (getArguments() != null) {
            // Null when no string was put under "signature"; it is passed to the adapter as is.
            signature = getArguments().getString("signature");
           // This recovers the listener stored by newInstance; without arguments it stays null
           // and a font tap would fail.
           onSignatureSelection=getArguments().getParcelable("OnSignatureSelected");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signatures, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        parentView = view.findViewById(R.id.parentView);
        view.findViewById(R.id.imageViewClose).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Horizontal, not reversed: fonts scroll left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new CustomSpaceItemDecoration(16));
        // The adapter gets the listener from the arguments, so font taps go straight to it without
        // passing through this fragment.
        signatureAdapter = new SignatureAdapter(Utils.getFontList(getActivity()), onSignatureSelection);
        recyclerView.setAdapter(signatureAdapter);
        // Applies the text read in onCreate to the newly built adapter.
        updateCurrentSignature(signature);
    }

    /**
     * signatureAdapter is only set in onActivityCreated, so a call before that point has no
     * adapter to update.
     */
    public void updateCurrentSignature(String signature) {
        signatureAdapter.updateCurrentSignature(signature);
    }

    @Override
    public void onClick(View view) {
        // imageViewClose is the only view given this listener, so every click here closes the
        // panel.
        AnimationUtils.slideDown(parentView,getActivity());
    }

}
