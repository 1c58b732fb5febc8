/*
 * Shows images given as path strings in a RecyclerView, loading each with Glide and opening
 * SignatureImageActivity when one is tapped. The constructor copies the paths, onCreateViewHolder
 * stores the parent's Context, and onBindViewHolder uses that Context for both the image load and
 * the click. RecyclerView creates a holder before binding it, so _context is set before any bind
 * reads it.
 */
package com.solbelix.signature_maker.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solbelix.signature_maker.Activities.SignatureImageActivity;
import com.solbelix.signature_maker.R;

import java.util.ArrayList;

public class CollectionsAdapter extends RecyclerView.Adapter<CollectionsAdapter.CollectionsHolder> {
    Context _context;
    ArrayList<String> arrayList = new ArrayList<>();
   public CollectionsAdapter(ArrayList<String> arrayList){
        // addAll copies the entries, so later changes to the caller's list do not change what is
        // shown; a null list throws here.
        this.arrayList.addAll(arrayList);
    }

    @NonNull
    @Override
    public CollectionsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for use in onBindViewHolder and in the click listener, which run outside this
        // method.
        _context = parent.getContext();
        return new CollectionsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_collection,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionsHolder holder, int position) {
       Glide.with(_context).load(arrayList.get(position)).into(holder.imageView);
       holder.imageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              // The tapped item's path travels to the activity under the extra key
              // "single_photo_path".
              _context.startActivity(new Intent(_context, SignatureImageActivity.class).putExtra("single_photo_path",arrayList.get(position)));
           }
       });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

   class CollectionsHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
       public CollectionsHolder(@NonNull View itemView) {
           super(itemView);
           imageView = itemView.findViewById(R.id.imageView);
       }
   }
}
