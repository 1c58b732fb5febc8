/*
 * Lists one row per Typeface, each showing the same signature text drawn in that font.
 * updateCurrentSignature replaces the text and redraws every row. A tap on a row saves its
 * position in preferences under KEY_SP_AUTO_SIGNATURE_FONT_POSITION and then reports the typeface
 * and position to the OnSignatureSelection listener. The font list is held by reference, not
 * copied.
 */
package com.solbelix.signature_maker.Adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelix.signature_maker.Interfaces.OnSignatureSelection;
import com.solbelix.signature_maker.R;
import com.solbelix.signature_maker.utils.PreferenceHelper;

import java.util.List;

public class SignatureAdapter extends RecyclerView.Adapter<SignatureAdapter.CellViewHolder> {

    private OnSignatureSelection onSignatureSelection;
    private List<Typeface> contents;
    /**
     * Starts empty, so rows show no text until updateCurrentSignature is called.
     */
    private String currentSignature = "";

    public SignatureAdapter(List<Typeface> contents, OnSignatureSelection onSignatureSelection) {
        this.contents = contents;
        this.onSignatureSelection = onSignatureSelection;
    }

    public void updateCurrentSignature(String currentSignature){
        this.currentSignature = currentSignature;
        // A full refresh is used because every row displays this one string.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_signature, parent, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        holder.txtSignature.setTypeface(contents.get(position));
        holder.txtSignature.setText(currentSignature);
    }


    public class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtSignature;

        CellViewHolder(View itemView) {
            super(itemView);
            txtSignature = itemView.findViewById(R.id.signature_text_card);
            // The whole row is the tap target, not just the text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's position at tap time, not at bind time; the
            // preference is written before the listener is told.
            PreferenceHelper.setSPInt(view.getContext(), PreferenceHelper.KEY_SP_AUTO_SIGNATURE_FONT_POSITION, getAdapterPosition());
            onSignatureSelection.onSignatureSelected(contents.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
