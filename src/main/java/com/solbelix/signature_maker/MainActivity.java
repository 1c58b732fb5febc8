/*
 * Builds a text signature from what the user types, renders it in a preview TextView and writes a
 * snapshot of the screen to a PNG that can be saved or shared. onCreate wires two boom menus whose
 * buttons open option fragments, color pickers, or save and share. Most buttons run behind an
 * interstitial ad whose close callback performs the action and reloads the ad. The option
 * fragments in the shared container report font, size and style changes back through the
 * OnSignatureSelection callbacks. Saving first checks the storage permission; pendingShare lets
 * onRequestPermissionsResult rerun the right action before SaveTask writes the file off the UI
 * thread.
 */
package com.solbelix.signature_maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.solbelix.signature_maker.Activities.CollectionsActivity;
import com.solbelix.signature_maker.Activities.ManualSignatureActivity;
import com.solbelix.signature_maker.Activities.SignatureImageActivity;
import com.solbelix.signature_maker.Fragments.SignaturesFragment;
import com.solbelix.signature_maker.Fragments.TextSizeFragment;
import com.solbelix.signature_maker.Fragments.TextStyleFragment;
import com.solbelix.signature_maker.Interfaces.OnSignatureSelection;
import com.solbelix.signature_maker.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import top.defaults.colorpicker.ColorPickerPopup;

/**
 * The class overrides describeContents and writeToParcel, which can only come from
 * OnSignatureSelection here; the suppression covers the CREATOR field that Parcelable lint expects
 * and this class does not declare.
 */
@SuppressLint("ParcelCreator")
public class MainActivity extends AppCompatActivity implements OnSignatureSelection, TextWatcher {
    BoomMenuButton LeftBmb;
    BoomMenuButton RightBmb;
    /**
     * parentView and backGroundColor are both looked up by R.id.parentView, so they hold the same
     * view. The saved snapshot therefore includes the chosen background color.
     */
    RelativeLayout parentView;
    SignaturesFragment signaturesFragment;
    TextSizeFragment textSizeFragment;
    TextStyleFragment textStyleFragment;
    /**
     * Single host for whichever options fragment is showing; each show method replaces its
     * contents rather than stacking fragments.
     */
    FrameLayout container;
    TextView textViewSingle;
    /**
     * Visible only while the options container is hidden; the show methods hide it and
     * onSignatureOptionsViewGone brings it back.
     */
    FloatingActionButton slideupFab;
    RelativeLayout backGroundColor;

    /**
     * Base font chosen from the signatures list. updateTextStyle returns to it when bold and
     * italic are both off, and resetAll leaves it unchanged.
     */
    private Typeface currentTypeFace;
    // Which button waits for the storage permission answer.
    private boolean pendingShare;
    TextInputEditText signatureText;
    private String KEY_BOLD = "bold";
    private String KEY_ITALIC = "italic";
    private String KEY_PEN_COLOR = "pen_color";
    private String KEY_PEN_SIZE = "pen_size";

    /**
     * Name of the preferences file that holds the pen color and pen size read by getPenColor and
     * getPenSize.
     */
    private String KEY_SP_TITLE = "SP_SIGNATURE_MAKER";

    // ADs
    private AdView mAdView;
    /**
     * One interstitial serves every ad-gated button; each click installs its own AdListener, so
     * the last listener set decides what runs when the ad closes.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.content_main);

        // Action-bar
        ActionBar actionBar = getSupportActionBar();

        backGroundColor = findViewById(R.id.parentView);

        MobileAds.initialize(this, getString(R.string.AdMobAppId));
        loadAdView();

        // The ad unit is set and a first load started here, so isLoaded() can be true by the time
        // the user presses a gated button.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inerstitialAdId));
        loadInterstitialAd();

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        parentView = findViewById(R.id.parentView);
        container = findViewById(R.id.signaturesfragment);

        slideupFab = findViewById(R.id.slide_up);
        // Hides the button itself, then fills the container with a fresh signatures fragment built
        // from the current text.
        slideupFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                showSignatureFragment();
            }
        });

        // Inflated without a parent; it only gets one, the action bar's Toolbar, after
        // setCustomView, which is why the getParent call below comes after it.
        View mCustomView = mInflater.inflate(R.layout.custom_action_bar, null);
        TextView mTitleTextView = mCustomView.findViewById(R.id.title_text);
        mTitleTextView.setText(R.string.app_name);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        Toolbar parent = (Toolbar) mCustomView.getParent();
        // Zero insets let the custom view run edge to edge instead of leaving the Toolbar's
        // default start gap.
        parent.setContentInsetsAbsolute(0, 0);

        LeftBmb = mCustomView.findViewById(R.id.action_bar_left_bmb);
        RightBmb = mCustomView.findViewById(R.id.action_bar_right_bmb);

        // The DOT_9_1 and SC_9_1 layouts place nine buttons, matching the nine builders added to
        // RightBmb further down.
        RightBmb.setButtonEnum(ButtonEnum.TextInsideCircle);
        RightBmb.setPiecePlaceEnum(PiecePlaceEnum.DOT_9_1);
        RightBmb.setButtonPlaceEnum(ButtonPlaceEnum.SC_9_1);

        TextView manualSignatureButton = findViewById(R.id.manual_signature_maker_nav);
        manualSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If an ad is ready, the listener is set before show(), and the activity starts
                // only when the ad closes; otherwise it starts at once with no ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(
                                    MainActivity.this,
                                    ManualSignatureActivity.class
                            ));
                            // An interstitial is used once per load, so a new request is made
                            // after each close to ready the next gated click.
                            loadInterstitialAd();
                        }
                    });
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, ManualSignatureActivity.class));
                }
            }
        });

        TextInsideCircleButton.Builder collectionsCircleButtonBuilder = new TextInsideCircleButton.Builder();
        collectionsCircleButtonBuilder.normalText("Collections");
        collectionsCircleButtonBuilder.normalImageRes(R.drawable.ic_collections_black_24dp);
        collectionsCircleButtonBuilder.imagePadding(new Rect(25, 25, 25, 25));
        collectionsCircleButtonBuilder.listener(new OnBMClickListener() {
            @Override
            public void onBoomButtonClick(int index) {
                if (mInterstitialAd.isLoaded()) {
                    // show() runs first and the listener is attached right after, still on the UI
                    // thread and before the user can close the ad.
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            loadInterstitialAd();
                            showCollectionsActivity();
                        }
                    });
                } else {
                    showCollectionsActivity();
                }
            }
        });

        TextInsideCircleButton.Builder resetCircleButtonBuilder = new TextInsideCircleButton.Builder()
                .imagePadding(new Rect(25, 25, 25, 25))
                .normalText("Reset")
                .normalImageRes(R.drawable.ic_reset)
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    resetAll();
                                    loadInterstitialAd();
                                }
                            });
                        } else {
                            resetAll();
                        }
                    }
                });


        TextInsideCircleButton.Builder colorCircleButtonBuilder = new TextInsideCircleButton.Builder()
                .normalText("Signature Color")
                .normalImageRes(R.drawable.ic_color_lens_black_24dp)
                .imagePadding(new Rect(25, 25, 25, 25))
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        // Not gated by the interstitial; the picker opens immediately.
                        setPenColorButtonClick();
                    }
                });

        TextInsideCircleButton.Builder saveCircleButtonBuilder = new TextInsideCircleButton.Builder()
                .imagePadding(new Rect(25, 25, 25, 25))
                .normalImageRes(R.drawable.ic_save_black_24dp)
                .normalText("Save Signature")
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {

                        // When the ad is shown, saving starts only in onAdClosed, so the snapshot
                        // is taken after the ad is gone.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    saveSignatureOnClick();
                                    loadInterstitialAd();
                                }
                            });
                        } else {
                            saveSignatureOnClick();
                        }


                    }
                });
        TextInsideCircleButton.Builder shareCircleButtonBuilder = new TextInsideCircleButton.Builder()
                .imagePadding(new Rect(25, 25, 25, 25))
                .normalImageRes(R.drawable.ic_menu_share)
                .normalText("Share Signature")
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    shareSignatureOnClick();
                                    loadInterstitialAd();
                                }
                            });
                        } else {
                            shareSignatureOnClick();
                        }

                    }
                });

        TextInsideCircleButton.Builder typeCircleButtonBuilder = new TextInsideCircleButton.Builder()
                .imagePadding(new Rect(25, 25, 25, 25))
                .normalText("Style")
                .normalImageRes(R.drawable.ic_bold_white)
                .listener(new OnBMClickListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onBoomButtonClick(int index) {
                        // Not ad-gated, unlike the text size button.
                        showSignatureStyleFragment();
                    }
                });

        TextInsideCircleButton.Builder textSizeCircleButtonBuilder = new TextInsideCircleButton.Builder()
                .imagePadding(new Rect(25, 25, 25, 25))
                .normalText("Text Size")
                .normalImageRes(R.drawable.ic_format_size)
                .listener(new OnBMClickListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onBoomButtonClick(int index) {

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    loadInterstitialAd();
                                    showSignatureSizeFragment();
                                }
                            });
                        } else {
                            showSignatureSizeFragment();
                        }

                    }
                });

        TextInsideCircleButton.Builder backGroundColorCircleButtonBuilder = new TextInsideCircleButton.Builder()
                .imagePadding(new Rect(25, 25, 25, 25))
                .normalText("Background")
                .normalImageRes(R.drawable.ic_background)
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    setBackgroundColorOnClick();
                                    loadInterstitialAd();
                                }
                            });
                        } else {
                            setBackgroundColorOnClick();
                        }

                    }
                });

        TextInsideCircleButton.Builder signatureCircleButtonBuilder = new TextInsideCircleButton.Builder()
                .normalText("Signaures")
                .imagePadding(new Rect(20, 20, 20, 20))
                .normalImageRes(R.drawable.ic_create_black_24dp)
                .listener(new OnBMClickListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onBoomButtonClick(int index) {
                        // Hides the slide-up button just as its own click handler does, since the
                        // container is about to become visible.
                        slideupFab.setVisibility(View.GONE);
                        showSignatureFragment();
                    }
                });

        RightBmb.addBuilder(collectionsCircleButtonBuilder);
        RightBmb.addBuilder(resetCircleButtonBuilder);
        RightBmb.addBuilder(colorCircleButtonBuilder);
        RightBmb.addBuilder(saveCircleButtonBuilder);
        RightBmb.addBuilder(shareCircleButtonBuilder);
        RightBmb.addBuilder(signatureCircleButtonBuilder);
        RightBmb.addBuilder(typeCircleButtonBuilder);
        RightBmb.addBuilder(textSizeCircleButtonBuilder);
        RightBmb.addBuilder(backGroundColorCircleButtonBuilder);

        // HAM_4 lays out four ham buttons, matching the four builders added to LeftBmb below.
        LeftBmb.setButtonEnum(ButtonEnum.Ham);
        LeftBmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_4);
        LeftBmb.setButtonPlaceEnum(ButtonPlaceEnum.HAM_4);

        HamButton.Builder rateUsHamButtonBuilder = new HamButton.Builder()
                .buttonCornerRadius(12)
                .normalText("Rate us")
                .subNormalText("Rate and Leave your feedback on playstore")
                .normalImageRes(R.drawable.ic_rate_review_black_24dp)
                .imagePadding(new Rect(20, 20, 20, 20))
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        rateUs();
                    }
                });
        LeftBmb.addBuilder(rateUsHamButtonBuilder);

        HamButton.Builder shareAppHamButtonBuilder = new HamButton.Builder()
                .buttonCornerRadius(12)
                .normalText("Share")
                .subNormalText("Share App with your friends")
                .normalImageRes(R.drawable.ic_menu_share)
                .imagePadding(new Rect(20, 20, 20, 20))
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        shareApp();
                    }
                });
        LeftBmb.addBuilder(shareAppHamButtonBuilder);

        HamButton.Builder moreAppHamButtonBuilder = new HamButton.Builder()
                .buttonCornerRadius(12)
                .normalText("More Apps")
                .subNormalText("Check out more cool apps on playstore.")
                .normalImageRes(R.drawable.ic_apps_black_24dp)
                .imagePadding(new Rect(20, 20, 20, 20))
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        moreApps();
                    }
                });

        LeftBmb.addBuilder(moreAppHamButtonBuilder);

        HamButton.Builder closeHamButtonBuilder = new HamButton.Builder()
                .buttonCornerRadius(12)
                .normalText("Close")
                .subNormalText("Thanks for using our app.")
                .normalImageRes(R.drawable.ic_close_black_24dp)
                .imagePadding(new Rect(20, 20, 20, 20))
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {

                    }
                });
        LeftBmb.addBuilder(closeHamButtonBuilder);

        signatureText = findViewById(R.id.signature_text);
        // afterTextChanged uses signaturesFragment, which is assigned a few lines below in this
        // same onCreate, before the user can type.
        signatureText.addTextChangedListener(this);

        textViewSingle = findViewById(R.id.signature_preview);
        // The stored pen color is used, or black if none has been saved.
        textViewSingle.setTextColor(getPenColor());

        // The first fragment is added; every later show uses replace on the same container id.
        signaturesFragment = SignaturesFragment.newInstance(this, signatureText.getText().toString().trim());
        getSupportFragmentManager().beginTransaction().add(R.id.signaturesfragment, signaturesFragment).commit();
        // TextView.setTextSize(float) treats the value as sp, so the default size of 50 gives 50sp
        // text.
        textViewSingle.setTextSize(getPenSize());
        // Picks the fourth font in the list, so Utils.getFontList must return at least four
        // entries or get(3) throws.
        currentTypeFace = Utils.getFontList(this).get(3);
        textViewSingle.setTypeface(currentTypeFace);

    }

    /**
     * Builds a fresh request each time; it is called once at start and again after every ad close.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Banner ad in the layout, loaded once when the activity is created.
     */
    private void loadAdView() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void moreApps() {
        // The developer page link is built from the publisherID string resource and opened with
        // whatever app handles the URL.
        String url = "https://play.google.com/store/apps/developer?id="
                + getString(R.string.publisherID);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    private void rateUs() {
        // Uses the market scheme with the package name written out, while shareApp builds the same
        // kind of link from getPackageName().
        Uri uri = Uri.parse("market://details?id=com.solbelix.signature_maker");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);
    }

    private void shareApp() {
        // Plain-text share of the market link, offered through a chooser titled Share via.
        Intent Urlintent = new Intent(Intent.ACTION_SEND);
        Urlintent.setType("text/plain");
        Urlintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
                R.string.app_name));
        Urlintent.putExtra(Intent.EXTRA_TEXT, "market://details?id="+getPackageName());
        startActivity(Intent.createChooser(Urlintent, "Share via"));
    }

    private void setBackgroundColorOnClick() {
        // onColor is left empty, so live dragging changes nothing; only the color confirmed with
        // Choose reaches setBackgroundColor. The color is not persisted.
        new ColorPickerPopup.Builder(MainActivity.this).initialColor(getPenColor()).enableBrightness(true).enableAlpha(true).okTitle("Choose").cancelTitle("Cancel").showIndicator(true).showValue(true).build().show(new ColorPickerPopup.ColorPickerObserver() {
            @Override
            public void onColor(int color, boolean fromUser) {
            }

            @Override
            public void onColorPicked(int color) {
                setBackgroundColor(color);
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void showSignatureSizeFragment() {
        // The container is shown and the fab hidden before the new size fragment replaces whatever
        // the container held.
        container.setVisibility(View.VISIBLE);
        slideupFab.setVisibility(View.GONE);
        textSizeFragment = TextSizeFragment.newInstance(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.signaturesfragment, textSizeFragment).commit();
    }

    @SuppressLint("RestrictedApi")
    private void showSignatureStyleFragment() {

        container.setVisibility(View.VISIBLE);
        slideupFab.setVisibility(View.GONE);
        textStyleFragment = TextStyleFragment.newInstance(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.signaturesfragment, textStyleFragment).commit();
    }

    private void shareSignatureOnClick() {
        // Set before the permission check so that, if a dialog is shown,
        // onRequestPermissionsResult knows to rerun share rather than save.
        pendingShare = true;
        if (!verifyStoragePermissions(this)) {
            return;
        }
        parentView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        parentView.setDrawingCacheEnabled(true);
        parentView.buildDrawingCache();
        // The drawing cache bitmap belongs to the view and is released when caching is turned off
        // two lines later, so an immutable copy is taken first and handed to the task.
        Bitmap bitmap = parentView.getDrawingCache();
        Bitmap printBitmap = bitmap.copy(bitmap.getConfig(), false);
        parentView.setDrawingCacheEnabled(false);
        new SaveTask(true).execute(printBitmap);
    }

    private void saveSignatureOnClick() {
        // Without the permission the request is asynchronous; onRequestPermissionsResult runs the
        // save again once it is granted.
        pendingShare = false;
        if (!verifyStoragePermissions(this)) {
            return;
        }
        // Same snapshot steps as shareSignatureOnClick; only the SaveTask flag differs, which
        // switches the result from a share intent to a snackbar.
        parentView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        parentView.setDrawingCacheEnabled(true);
        parentView.buildDrawingCache();
        Bitmap bitmap = parentView.getDrawingCache();
        Bitmap printBitmap = bitmap.copy(bitmap.getConfig(), false);
        parentView.setDrawingCacheEnabled(false);
        new SaveTask(false).execute(printBitmap);
    }

    private void setPenColorButtonClick() {
        // As with the background picker, only the confirmed color is used; setPenColor both stores
        // it and recolors the preview.
        new ColorPickerPopup.Builder(MainActivity.this).initialColor(getPenColor()).enableBrightness(true).enableAlpha(true).okTitle("Choose").cancelTitle("Cancel").showIndicator(true).showValue(true).build().show(new ColorPickerPopup.ColorPickerObserver() {
            @Override
            public void onColor(int color, boolean fromUser) {

            }

            @Override
            public void onColorPicked(int color) {
                setPenColor(color);
            }
        });
    }

    private void showCollectionsActivity() {
        startActivity(new Intent(
                MainActivity.this,
                CollectionsActivity.class
        ));
    }

    private void setBackgroundColor(int color) {
        // Applies only to the view on screen, so the color lasts for this activity instance and
        // ends up in the next snapshot.
        backGroundColor.setBackgroundColor(color);
    }

    private void resetAll() {
        // Only the typeface is reset; color, size, underline and currentTypeFace stay, so turning
        // bold and italic off later restores currentTypeFace rather than the default.
        textViewSingle.setTypeface(Typeface.DEFAULT);
    }

    private void showSignatureFragment() {
        container.setVisibility(View.VISIBLE);
        // A new fragment is built on each call so that it starts from the current trimmed text,
        // not the text it had when first created.
        signaturesFragment = SignaturesFragment.newInstance(MainActivity.this, signatureText.getText().toString().trim());
        getSupportFragmentManager().beginTransaction().replace(R.id.signaturesfragment, signaturesFragment).commit();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the default back handling does not run here;
        // leaving goes through the dialog.
        new CustomDialog_Class(this).show();
    }


    private int getPenColor() {
        SharedPreferences sharedPref = this.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        // Color.BLACK is returned when no pen color has been stored yet.
        return sharedPref.getInt(KEY_PEN_COLOR, Color.BLACK);
    }

    private void setPenColor(int color) {
        SharedPreferences sharedPref = this.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(KEY_PEN_COLOR, color);
        textViewSingle.setTextColor(color);
        // apply() writes to disk asynchronously; the preview color was already changed in memory
        // above.
        editor.apply();
    }

    private int getPenSize() {
        SharedPreferences sharedPref = this.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        // Defaults to 50 when no size has been stored; the text size callback changes the preview
        // without writing this key.
        return sharedPref.getInt(KEY_PEN_SIZE, 50);
    }

    @Override
    public void onSignatureSelected(Typeface signatureStyle, int position) {
        // Kept as the base font for updateTextStyle; the position argument is not used.
        currentTypeFace = signatureStyle;
        textViewSingle.setTypeface(signatureStyle);
    }

    @Override
    public void onSignatureSizeChanged(int signatureSize) {
        // Changes the preview only; the value is not stored, so a new activity starts again from
        // getPenSize().
        textViewSingle.setTextSize(signatureSize);
    }

    @Override
    public void onStyleChanged(boolean boldSelected, boolean italicSelected, boolean underLineSelected) {
        updateTextStyle(boldSelected, italicSelected);
        if (underLineSelected) {
            // OR sets only the underline bit and AND with its complement clears only that bit,
            // leaving anti-alias and any other flags as they were.
            textViewSingle.setPaintFlags(textViewSingle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textViewSingle.setPaintFlags(textViewSingle.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }

    }

    /**
     * The styled branches derive from the typeface now on the view, not from currentTypeFace. For
     * example, bold on then both off: the first call applies BOLD, the second restores
     * currentTypeFace and drops the bold.
     */
    private void updateTextStyle(boolean boldSelected, boolean italicSelected) {
        if (boldSelected && italicSelected) {
            textViewSingle.setTypeface(textViewSingle.getTypeface(), Typeface.BOLD_ITALIC);
        } else if (boldSelected && !italicSelected) {
            textViewSingle.setTypeface(textViewSingle.getTypeface(), Typeface.BOLD);
        } else if (!boldSelected && italicSelected) {
            textViewSingle.setTypeface(textViewSingle.getTypeface(), Typeface.ITALIC);
        } else {
            textViewSingle.setTypeface(currentTypeFace);
        }
    }

    @Override
    public int describeContents() {
        // Parcelable stubs required by the interface; nothing is written, so a parceled instance
        // carries no state.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The preview shows the raw text while the fragment gets the same untrimmed string; only
        // fragment creation trims the text.
        textViewSingle.setText(s.toString());
        signaturesFragment.updateCurrentSignature(s.toString());
    }

    /**
     * Request code that onRequestPermissionsResult matches to know the storage request answered.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Only write access is requested; verifyStoragePermissions checks just this one permission.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runs the PNG write off the UI thread. A null result stands for any failure and leads to a
     * toast; isShare decides whether a success opens a share chooser or shows a snackbar.
     */
    private class SaveTask extends AsyncTask<Bitmap, Void, File> {
        private ProgressDialog mProgressDialog;
        private boolean isShare;

        public SaveTask(boolean isShare) {
            this.isShare = isShare;
        }

        @Override
        protected void onPreExecute() {
            // Created in onPreExecute, which runs on the UI thread before doInBackground, so the
            // dialog is up for the whole write.
            mProgressDialog = new ProgressDialog(MainActivity.this);
            mProgressDialog.setMessage(getString(R.string.saving));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(final File result) {
            // Dismissed first so that every outcome, failure included, closes the dialog.
            mProgressDialog.dismiss();
            if (result == null) {
                Toast.makeText(MainActivity.this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isShare) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // getUriForFile resolves the authority packageName plus .fileprovider and throws
                // if no matching provider is declared; the read grant lets the chosen app open the
                // content URI.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", result));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("image/png");
                startActivity(Intent.createChooser(share, "Share via"));
            } else {
                // The View action opens the saved file by its absolute path under the
                // single_photo_path extra.
                Snackbar.make(findViewById(R.id.parentView), getString(R.string.paint_saved), Snackbar.LENGTH_LONG)
                        .setAction("View", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(MainActivity.this, SignatureImageActivity.class)
                                        .putExtra("single_photo_path", result.getAbsolutePath()));

                            }
                        }).show();
            }
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected File doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap = bitmaps[0];

            // Files go into a SignatureMaker folder at the root of external storage, created on
            // first save.
            File folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "SignatureMaker");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Quoted parts are literal text around the timestamp; the single S prints milliseconds
            // without padding, so two saves in the same second usually get different names.
            SimpleDateFormat s = new SimpleDateFormat("'MySignature_'yyyy-MM-dd_HH-mm-ss.S'.png'");
            String filename = s.format(new Date());

            File image = new File(folder.toString(), filename);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(image);
                try {
                    // PNG is lossless, so the quality is ignored. A false result means nothing
                    // usable was written, so image is set to null and onPostExecute reports it.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        // The scan request lets the media store pick up the new PNG so galleries
                        // can list it.
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(image)
                        ));

                    } else {
                        image = null;
                    }
                } finally {
                    try {
                        // A close failure means the file may be incomplete, so null is returned
                        // even if compress reported success.
                        fos.close();
                    } catch (IOException e) {
                        // the image could not be completed
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                        }
                        return null;
                    }
                }
                try {
                    // The one-second wait holds the background thread, so the progress dialog
                    // stays up at least that long before onPostExecute runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                return image;
            } catch (Throwable t) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                t.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // grantResults can be empty when the request is cancelled; that case and a denial
                // both end in the toast and nothing is saved.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MainActivity.this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
                } else if (pendingShare) {
                    // Reruns the action the user first chose; with permission now held, the check
                    // passes and the snapshot is taken this time.
                    shareSignatureOnClick();
                } else {
                    saveSignatureOnClick();
                }
                break;
        }
    }

    /**
     * Requests write permission if missing and returns whether it is already held.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        int permissionWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // When permission is missing the request dialog opens asynchronously and false is returned
        // at once; the answer arrives later in onRequestPermissionsResult.
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
        return permissionWrite == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("RestrictedApi")
    public void onSignatureOptionsViewGone() {
        container.setVisibility(View.GONE);
        slideupFab.setVisibility(View.VISIBLE);
    }
}
