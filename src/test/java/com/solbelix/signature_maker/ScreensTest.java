/*
 * Covers the collections grid, the single-image screen and the hand-drawing screen under
 * Robolectric, using real files in the emulated external storage. writeImage creates solid-color
 * PNGs in the app folder, and each screen is built through a full lifecycle. Results are read from
 * the grid's adapter, started intents, decoded bitmaps and toasts. count tallies exact pixel
 * matches to find the pen color. The tests that expect no folder rely on each test starting
 * without one.
 */
package com.solbelix.signature_maker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelix.signature_maker.Activities.CollectionsActivity;
import com.solbelix.signature_maker.Activities.ManualSignatureActivity;
import com.solbelix.signature_maker.Activities.SignatureImageActivity;
import com.solbelix.signature_maker.utils.AppConstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode gives real pixel data, needed to read colors back from saved and drawn
 * bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    private File folder() {
        return new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME);
    }

    private File writeImage(String name, int color) throws Exception {
        // Creates the folder first so the stream can open. The image is 40 by 40, and every pixel
        // is the given color.
        folder().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Exact equality, so anti-aliased edge pixels in blended shades are not counted.
                found += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return found;
    }

    @Test
    public void collectionsListsTheSavedImagesAndOpensOneOnATap() throws Exception {
        // Two files are written. Since the order of listFiles is unspecified, a tap on the first
        // cell may open either path.
        List<String> paths = Arrays.asList(writeImage("MySignature_1.png", Color.RED).getAbsolutePath(),
                writeImage("MySignature_2.png", Color.BLUE).getAbsolutePath());
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureImageActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(paths.contains(opened.getStringExtra("single_photo_path")));
    }

    @Test
    public void collectionsWithoutTheFolderShowsAnEmptyGrid() {
        // No folder exists here, so listFiles returns null and the grid gets no items.
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void singleImageScreenShowsTheFileItIsGiven() throws Exception {
        File image = writeImage("MySignature_3.png", Color.RED);
        Intent intent = new Intent().putExtra("single_photo_path", image.getAbsolutePath());
        SignatureImageActivity activity = Robolectric.buildActivity(SignatureImageActivity.class, intent).setup().get();
        ImageView imageView = activity.findViewById(R.id.imageView);
        // Glide fills the ImageView asynchronously, so this polls up to 100 times with 50 ms real
        // sleeps, about 5 s, until a bitmap drawable arrives.
        for (int i = 0; i < 100 && !(imageView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void aStrokeDrawnByHandIsSavedInThePenColorOnceWriteIsAllowedAndClearEmptiesTheSurface() {
        int penColor = Color.BLUE;
        // Stored before the activity is built, because onCreate reads the pen color only once.
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_SIGNATURE_MAKER", 0).edit().putInt("pen_color", penColor).commit();
        ManualSignatureActivity activity = Robolectric.buildActivity(ManualSignatureActivity.class).setup().get();
        View surface = activity.findViewById(R.id.signature_drawing);
        long now = SystemClock.uptimeMillis();
        // One stroke from (10,10) to (150,120), about 178 px long and 8 px wide, so far more than
        // 50 pixels end up exactly in the pen color.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 120, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 120, 0));

        activity.findViewById(R.id.save_button).performClick();
        // Permission is not granted yet, so the click writes nothing and the folder is not even
        // created.
        assertNull(folder().listFiles());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The activity checks only grantResults, so request code 1 is enough. The save runs inside
        // this call, so the file exists with no waiting.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        File[] saved = folder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("MySignature_"));
        assertTrue(count(BitmapFactory.decodeFile(saved[0].getPath()), penColor) > 50);
        assertEquals(activity.getString(R.string.paint_saved), ShadowToast.getTextOfLatestToast());

        // After clear, redrawing the surface into a fresh bitmap must show no pen-colored pixel.
        activity.findViewById(R.id.clear_button).performClick();
        Bitmap cleared = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(cleared));
        assertEquals(0, count(cleared, penColor));
    }
}
