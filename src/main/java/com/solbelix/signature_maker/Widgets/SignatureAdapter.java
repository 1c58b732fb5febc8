/*
 * Supplies pages to a ViewPager. It reports a count of zero and matches no view to any page
 * object. Page creation and removal go straight to PagerAdapter's base implementations.
 */
package com.solbelix.signature_maker.Widgets;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SignatureAdapter extends PagerAdapter  {

    List<String> signaturesFonts;

    @Override
    public int getCount() {
        // With a count of zero the ViewPager requests no pages, so instantiateItem and destroyItem
        // below are not reached.
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return false;
    }



    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
