// Stand-in for the Boom Menu library's PiecePlaceEnum (com.nightonke:boommenu is not served here).
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_9_1,
    HAM_4
}
