/*
 * Appends typefaces to one static list shared by every instance.
 */
package com.solbelix.signature_maker.Fonts;

import android.graphics.Typeface;

import java.util.List;

public class FontsRepository {
    public static List<Typeface> typefaceList;
    public void AddTypFace(Typeface typeface){
        typefaceList.add(typeface);
    }
}
