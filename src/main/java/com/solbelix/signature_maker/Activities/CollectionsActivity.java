/*
 * Builds a three-column grid from every entry in the app's folder on external storage. The folder
 * is listed once, in onCreate, and each entry's absolute path is handed to CollectionsAdapter.
 * Nothing refreshes the list while the screen stays open.
 */
package com.solbelix.signature_maker.Activities;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelix.signature_maker.Adapters.CollectionsAdapter;
import com.solbelix.signature_maker.R;
import com.solbelix.signature_maker.utils.AppConstance;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the saved signature images as a grid of thumbnails.
 */
public class CollectionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections);

        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet, which leaves the grid empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME).listFiles();
        if (files != null) {
            // Every entry counts, in whatever order listFiles returns, which is unspecified; a
            // subfolder or a non-image file would get a cell too.
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new CollectionsAdapter(paths));
    }
}
