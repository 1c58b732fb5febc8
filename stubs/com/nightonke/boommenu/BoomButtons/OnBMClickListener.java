// Stand-in for the Boom Menu library's OnBMClickListener (com.nightonke:boommenu is not served
// here).
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {

    void onBoomButtonClick(int index);
}
