// Stand-in for the Boom Menu library's ButtonEnum (com.nightonke:boommenu is not served here).
package com.nightonke.boommenu;

public enum ButtonEnum {
    TextInsideCircle,
    Ham
}
