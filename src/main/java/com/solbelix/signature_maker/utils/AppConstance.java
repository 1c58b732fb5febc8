/*
 * Holds one app-wide constant, the directory name string.
 */
package com.solbelix.signature_maker.utils;

public class AppConstance {

    public static final String DIRECTORY_NAME = "SignatureMaker";
}
