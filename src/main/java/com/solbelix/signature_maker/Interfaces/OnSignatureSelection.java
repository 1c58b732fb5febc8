/*
 * Callback contract for picking a signature typeface and position, toggling bold, italic and
 * underline, and changing size.
 */
package com.solbelix.signature_maker.Interfaces;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

public interface OnSignatureSelection extends Parcelable {

    void onSignatureSelected(Typeface typeface, int pos);

    void onStyleChanged(boolean boldSelected, boolean italicSelected, boolean underLineSelected);

    void onSignatureSizeChanged(int progress);
}
