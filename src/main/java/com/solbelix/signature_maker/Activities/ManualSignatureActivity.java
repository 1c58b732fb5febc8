/*
 * Lets the user draw a signature by finger on SignatureDrawingView and save it as a PNG. The pen
 * color is read from shared preferences once, in onCreate. Save runs straight from the button only
 * when MainActivity.verifyStoragePermissions returns true. Otherwise it runs from
 * onRequestPermissionsResult once a grant comes back.
 */
package com.solbelix.signature_maker.Activities;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.solbelix.signature_maker.MainActivity;
import com.solbelix.signature_maker.R;
import com.solbelix.signature_maker.Widgets.SignatureDrawingView;
import com.solbelix.signature_maker.utils.AppConstance;
import com.solbelix.signature_maker.utils.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Draws a signature by hand in the saved pen color and saves it beside the typed ones.
 */
public class ManualSignatureActivity extends AppCompatActivity {
    /**
     * The tests seed this same key for the main screen's color picker, so a color stored there is
     * the one used here.
     */
    private String KEY_PEN_COLOR = "pen_color";

    private SignatureDrawingView drawingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_signature);

        drawingView = findViewById(R.id.signature_drawing);
        // Black is used when no color has been stored yet.
        drawingView.setPenColor(PreferenceHelper.getSPInt(this, KEY_PEN_COLOR, Color.BLACK));

        findViewById(R.id.clear_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.clear();
            }
        });
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.verifyStoragePermissions(ManualSignatureActivity.this)) {
                    saveDrawing();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and the request code is not looked at. An empty array,
        // as when the request is cancelled, saves nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveDrawing();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void saveDrawing() {
        // Copies what the view shows at its laid-out size. createBitmap rejects a zero width or
        // height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(drawingView.getWidth(), drawingView.getHeight(), Bitmap.Config.ARGB_8888);
        drawingView.draw(new Canvas(bitmap));

        File folder = new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME);
        // The result of mkdirs is ignored. If the folder cannot be made, opening the stream fails
        // and the catch shows the error toast.
        folder.mkdirs();
        // Named like the main screen's saves, so Collections lists both together.
        String filename = new SimpleDateFormat("'MySignature_'yyyy-MM-dd_HH-mm-ss.S'.png'").format(new Date());
        // The S field prints milliseconds unpadded, e.g. 7 or 250. Two saves in the same
        // millisecond get one name, and the second overwrites the first.
        try (FileOutputStream fos = new FileOutputStream(new File(folder, filename))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Toast.makeText(this, R.string.paint_saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
        }
    }
}
