/*
 * Drives the main screen end to end under Robolectric. Each test builds a fresh, visible
 * MainActivity and clicks views found by id, visible text or content description. It then checks
 * the preview TextView, the preference file, the saved-images folder and the intents started.
 * Menus are dialogs opened from the action bar's custom view, so tapMenu clicks a bar button and
 * then a row of the latest dialog. idle and waitForSave let posted and background work settle.
 */
package com.solbelix.signature_maker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelix.signature_maker.Activities.CollectionsActivity;
import com.solbelix.signature_maker.Activities.ManualSignatureActivity;
import com.solbelix.signature_maker.Activities.SignatureImageActivity;
import com.solbelix.signature_maker.utils.PreferenceHelper;
import com.solbelix.signature_maker.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode makes Bitmap and Canvas produce real pixels, which the pixel and width
 * checks on saved images need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * What the HSV picker yields at full saturation and brightness: hue 120 gives opaque pure
     * green, and hue 240 below gives pure blue.
     */
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;

    private MainActivity activity;
    private TextView preview;
    private List<Typeface> fonts;
    private SharedPreferences prefs;

    @Before
    public void start() {
        // setup runs create, start and resume and makes the activity visible, so views have real
        // sizes before any test reads them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        preview = activity.findViewById(R.id.signature_preview);
        // Utils builds the list once and caches it, so this returns the same Typeface instances
        // the typeface assertions compare against.
        fonts = Utils.getFontList(activity);
        prefs = activity.getSharedPreferences("SP_SIGNATURE_MAKER", 0);
        // Write permission is granted up front so save and share proceed at once; the refusal test
        // denies it again itself.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void idle() {
        // Runs tasks due within the next 20 ms of looper time; the panel-closing test waits 600 ms
        // itself for its animation.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private View find(View root, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively by containment, so the first hit wins when
        // one label holds another. Returning null lets tests assert absence.
        root.findViewsWithText(found, text, flags);
        return found.isEmpty() ? null : found.get(0);
    }

    private View inLatestDialog(String text, int flags) {
        // Searches only the most recently created dialog, so it must run after that dialog opens
        // and before another appears.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, flags);
    }

    private void tapMenu(int menuId, String button) {
        activity.getSupportActionBar().getCustomView().findViewById(menuId).performClick();
        inLatestDialog(button, View.FIND_VIEWS_WITH_TEXT).performClick();
        idle();
    }

    /**
     * With saturation and brightness at 100, hue alone picks the color, e.g. 120 for GREEN and 240
     * for BLUE; the positive button confirms it.
     */
    private void pickColor(int hue) {
        ((SeekBar) inLatestDialog("Hue", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).setProgress(hue);
        ((SeekBar) inLatestDialog("Saturation", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).setProgress(100);
        ((SeekBar) inLatestDialog("Brightness", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).setProgress(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void type(String text) {
        ((TextView) activity.findViewById(R.id.signature_text)).setText(text);
        idle();
    }

    private RecyclerView fontsPanel() {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Polls at most 200 times with 50 ms real sleeps, about 10 s, so work outside the looper can
     * finish. The dialog is returned either way so callers can check whether it closed.
     */
    private Dialog waitForSave() throws InterruptedException {
        Dialog spinner = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && spinner.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        return spinner;
    }

    private File savedFolder() {
        // Where the main screen's saves are expected to land; the save tests rely on it being
        // absent at the start.
        return new File(Environment.getExternalStorageDirectory(), "SignatureMaker");
    }

    @Test
    public void startsWithBarTextFieldPreviewAndFontsPanel() {
        View bar = activity.getSupportActionBar().getCustomView();
        assertEquals("Signature Maker", ((TextView) bar.findViewById(R.id.title_text)).getText().toString());
        assertTrue(bar.findViewById(R.id.action_bar_left_bmb).isShown());
        assertTrue(bar.findViewById(R.id.action_bar_right_bmb).isShown());
        assertTrue(activity.findViewById(R.id.signature_text).isShown());
        assertEquals(fonts.get(3), preview.getTypeface());
        // The count of 7 equals the families Utils builds, and the preview opens on fonts.get(3).
        assertEquals(7, fontsPanel().getAdapter().getItemCount());
    }

    @Test
    public void typingShowsTheTextInThePreviewAndOnEveryFontCard() {
        type("Ann Lee");
        assertEquals("Ann Lee", preview.getText().toString());
        RecyclerView panel = fontsPanel();
        // At least two cards must be laid out so the loop checks more than one. Each card is
        // matched to its font by adapter position, not by child index.
        assertTrue(panel.getChildCount() > 1);
        for (int i = 0; i < panel.getChildCount(); i++) {
            TextView card = (TextView) panel.getChildAt(i);
            assertEquals("Ann Lee", card.getText().toString());
            assertEquals(fonts.get(panel.getChildAdapterPosition(card)), card.getTypeface());
        }
    }

    @Test
    public void tappingAFontCardSetsItsTypefaceAndStoresItsPosition() {
        // With no scrolling, child 1 is adapter position 1.
        fontsPanel().getChildAt(1).performClick();
        assertEquals(fonts.get(1), preview.getTypeface());
        assertEquals(1, (int) PreferenceHelper.getSPInt(activity, PreferenceHelper.KEY_SP_AUTO_SIGNATURE_FONT_POSITION, -1));
    }

    @Test
    public void closingAPanelShowsTheRoundButtonWhichBringsBackTheFontsPanel() {
        View container = activity.findViewById(R.id.signaturesfragment);
        View roundButton = activity.findViewById(R.id.slide_up);
        activity.findViewById(R.id.imageViewClose).performClick();
        // 600 ms of looper time lets the closing animation end before visibility is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, roundButton.getVisibility());

        // Text typed while the panel is hidden must still reach the cards once it comes back, and
        // must survive a round trip through the style panel.
        type("Bo");
        roundButton.performClick();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, roundButton.getVisibility());
        assertEquals("Bo", ((TextView) fontsPanel().getChildAt(0)).getText().toString());

        tapMenu(R.id.action_bar_right_bmb, "Style");
        tapMenu(R.id.action_bar_right_bmb, "Signaures");
        assertEquals("Bo", ((TextView) fontsPanel().getChildAt(0)).getText().toString());
    }

    @Test
    public void styleMenuTogglesBoldItalicAndUnderlineAndShowsThemSelectedNextTime() {
        tapMenu(R.id.action_bar_right_bmb, "Style");
        activity.findViewById(R.id.imageViewBold).performClick();
        activity.findViewById(R.id.imageViewUnderline).performClick();
        assertEquals(Typeface.BOLD, preview.getTypeface().getStyle());
        // Underline is a paint flag, not a typeface style. Anti-aliasing is checked beside it to
        // show flags are added rather than replaced.
        assertTrue((preview.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertTrue((preview.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);
        assertTrue(prefs.getBoolean("bold", false));

        tapMenu(R.id.action_bar_right_bmb, "Style");
        // Reopening the panel shows each toggle in its stored state.
        assertTrue(activity.findViewById(R.id.imageViewBold).isSelected());
        assertFalse(activity.findViewById(R.id.imageViewItalic).isSelected());
        assertTrue(activity.findViewById(R.id.imageViewUnderline).isSelected());
    }

    @Test
    public void styleCombinationsStackAndThePlainCaseRestoresTheChosenFont() {
        // Picks font 1 first so the last step can show the plain case returns that exact typeface.
        fontsPanel().getChildAt(1).performClick();
        tapMenu(R.id.action_bar_right_bmb, "Style");
        activity.findViewById(R.id.imageViewBold).performClick();
        activity.findViewById(R.id.imageViewItalic).performClick();
        // Styles stack as typeface flags: BOLD 1 plus ITALIC 2 gives BOLD_ITALIC 3, and turning
        // bold off leaves ITALIC 2.
        assertEquals(Typeface.BOLD_ITALIC, preview.getTypeface().getStyle());
        activity.findViewById(R.id.imageViewBold).performClick();
        assertEquals(Typeface.ITALIC, preview.getTypeface().getStyle());
        activity.findViewById(R.id.imageViewItalic).performClick();
        assertEquals(fonts.get(1), preview.getTypeface());
        assertEquals(0, preview.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertTrue((preview.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);
    }

    @Test
    public void textSizeMenuOpensAtTheSavedSizeResizesAtOnceAndSavesWhenTheDragEnds() {
        // Seeded straight into preferences, so the bar must read 42 from there when it opens.
        prefs.edit().putInt("pen_size", 42).commit();
        tapMenu(R.id.action_bar_right_bmb, "Text Size");
        SeekBar bar = activity.findViewById(R.id.brush_stroke);
        assertEquals(42, bar.getProgress());

        long now = SystemClock.uptimeMillis();
        // A press at 80% of the bar's width moves the thumb there at once, with no drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.8f, bar.getHeight() / 2f, 0));
        assertTrue(bar.getProgress() > 60);
        // Text size follows progress in sp, e.g. progress 80 at scaledDensity 1.5 gives 120 px,
        // within 0.5 px. The stored size stays 42 until the touch ends.
        assertEquals(bar.getProgress() * activity.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.5);
        assertEquals(42, prefs.getInt("pen_size", 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * 0.8f, bar.getHeight() / 2f, 0));
        assertEquals(bar.getProgress(), prefs.getInt("pen_size", 0));
    }

    @Test
    public void signatureColorMenuOpensAtTheSavedColorAndTheColorPickedStaysAfterARestart() {
        // Red is hue 0 at full saturation, so a picker opening at hue 0 and saturation 100 shows
        // it began from the stored color.
        prefs.edit().putInt("pen_color", Color.RED).commit();
        tapMenu(R.id.action_bar_right_bmb, "Signature Color");
        assertEquals(0, ((SeekBar) inLatestDialog("Hue", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).getProgress());
        assertEquals(100, ((SeekBar) inLatestDialog("Saturation", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).getProgress());
        pickColor(120);
        assertEquals(GREEN, preview.getCurrentTextColor());

        // A new activity instance must show the green picked in the first one, read back from
        // preferences.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GREEN, ((TextView) restarted.findViewById(R.id.signature_preview)).getCurrentTextColor());
    }

    @Test
    public void backgroundMenuColorsThePreviewArea() {
        tapMenu(R.id.action_bar_right_bmb, "Background");
        pickColor(240);
        assertEquals(BLUE, ((ColorDrawable) activity.findViewById(R.id.parentView).getBackground()).getColor());
    }

    @Test
    public void resetMenuGivesBackTheDefaultTypeface() {
        tapMenu(R.id.action_bar_right_bmb, "Reset");
        assertEquals(Typeface.DEFAULT, preview.getTypeface());
    }

    @Test
    public void saveMenuWritesThePreviewAreaAndItsSnackbarOpensTheImage() throws Exception {
        // A green background and wide letters make a saved image with a pure green corner and a
        // middle row that crosses text.
        tapMenu(R.id.action_bar_right_bmb, "Background");
        pickColor(120);
        type("WWWWWW");
        tapMenu(R.id.action_bar_right_bmb, "Save Signature");
        waitForSave();

        File[] saved = savedFolder().listFiles();
        assertEquals(1, saved.length);
        // The millisecond field is unpadded, hence \d+ before .png.
        assertTrue(saved[0].getName().matches("MySignature_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.\\d+\\.png"));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // A width equal to parentView shows the image is the preview area, not the whole window.
        assertEquals(activity.findViewById(R.id.parentView).getWidth(), image.getWidth());
        int corner = image.getPixel(2, 2);
        assertTrue(Color.green(corner) > 230 && Color.red(corner) < 30 && Color.blue(corner) < 30);
        // Counts middle-row pixels with a green channel below 60. The background's green is near
        // 255, so only text pixels count.
        int dark = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            if (Color.green(image.getPixel(x, image.getHeight() / 2)) < 60) {
                dark++;
            }
        }
        assertTrue(dark > 0);

        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, activity.getString(R.string.paint_saved), View.FIND_VIEWS_WITH_TEXT));
        // The snackbar's View action must open the image screen with the saved file's absolute
        // path.
        find(root, "View", View.FIND_VIEWS_WITH_TEXT).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), opened.getStringExtra("single_photo_path"));
    }

    @Test
    public void aSaveThatCannotWriteLeavesNoSpinnerAndNoSnackbar() throws Exception {
        // A plain file at the folder's path means the folder cannot be made or written into. The
        // spinner must still close, and no saved message may appear.
        assertTrue(savedFolder().createNewFile());
        tapMenu(R.id.action_bar_right_bmb, "Save Signature");
        assertFalse(waitForSave().isShowing());
        assertNull(find(activity.getWindow().getDecorView(), activity.getString(R.string.paint_saved), View.FIND_VIEWS_WITH_TEXT));
    }

    @Test
    public void shareMenuWritesTheImageAndOpensAChooserWithIt() throws Exception {
        tapMenu(R.id.action_bar_right_bmb, "Share Signature");
        waitForSave();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser. Its stream must be a content URI the resolver
        // can open, decoding to the preview area's width.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        Bitmap image = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream));
        assertEquals(activity.findViewById(R.id.parentView).getWidth(), image.getWidth());
    }

    @Test
    public void collectionsMenuAndManualLinkOpenTheirScreens() {
        tapMenu(R.id.action_bar_right_bmb, "Collections");
        // getNextStartedActivity consumes one intent per call, so each check sees only the screen
        // just opened.
        assertEquals(CollectionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.manual_signature_maker_nav).performClick();
        assertEquals(ManualSignatureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leftMenuRatesSharesShowsMoreAppsAndCloses() {
        // Rate us opens the store page for this app's package, and Share sends that page as text
        // through a chooser. More Apps opens the publisher page, and Close only dismisses the
        // menu, starting nothing.
        tapMenu(R.id.action_bar_left_bmb, "Rate us");
        assertEquals(Uri.parse("market://details?id=com.solbelix.signature_maker"), shadowOf(activity).getNextStartedActivity().getData());

        tapMenu(R.id.action_bar_left_bmb, "Share");
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=com.solbelix.signature_maker", share.getStringExtra(Intent.EXTRA_TEXT));

        tapMenu(R.id.action_bar_left_bmb, "More Apps");
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.publisherID),
                shadowOf(activity).getNextStartedActivity().getDataString());

        tapMenu(R.id.action_bar_left_bmb, "Close");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // No closes the exit dialog and leaves the activity running; a second back press followed
        // by Yes finishes it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog_Class);
        ((CustomDialog_Class) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((CustomDialog_Class) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWaitsForThePermissionAnswerAndOnlyARefusalShowsTheToast() throws Exception {
        // With write denied, Save must request the permission instead of showing the progress
        // spinner.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapMenu(R.id.action_bar_right_bmb, "Save Signature");
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A granted answer runs the pending save to one file with no toast; a denied answer shows
        // the storage toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitForSave();
        assertEquals(1, savedFolder().listFiles().length);
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Cannot write images to external storage", ShadowToast.getTextOfLatestToast());
    }
}
