package com.solbelix.signature_maker.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.solbelix.signature_maker.Fonts.FontsRepository;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * System font families that each look different on screen; index 3 is the start font.
     */
    private static final String[] FONT_FAMILIES = {"serif", "monospace", "casual", "cursive",
            "sans-serif-condensed", "serif-monospace", "sans-serif-smallcaps"};

    /**
     * The typefaces the fonts panel lists, built once into FontsRepository's shared list.
     */
    public static List<Typeface> getFontList(Context context) {
        // The list is built on the first call only. Later calls return that same list whatever
        // context they pass.
        if (FontsRepository.typefaceList == null) {
            FontsRepository.typefaceList = new ArrayList<>();
            FontsRepository fontsRepository = new FontsRepository();
            for (String family : FONT_FAMILIES) {
                // Families are added in array order. Typeface.create falls back to the default
                // face for a family the device lacks, so some entries may look alike.
                fontsRepository.AddTypFace(Typeface.create(family, Typeface.NORMAL));
            }
        }
        return FontsRepository.typefaceList;
    }
}
