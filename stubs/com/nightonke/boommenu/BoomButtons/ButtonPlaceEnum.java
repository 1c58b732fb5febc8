// Stand-in for the Boom Menu library's ButtonPlaceEnum (com.nightonke:boommenu is not served
// here): how many columns the opened menu lays its buttons out in.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_9_1(3),
    HAM_4(1);

    public final int columns;

    ButtonPlaceEnum(int columns) {
        this.columns = columns;
    }
}
