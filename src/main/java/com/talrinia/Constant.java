/*
 * Holds the banner and interstitial ad unit identifiers and the endpoint URL that MainActivity1
 * posts to for its gift list.
 */
package com.talrinia;

public class Constant {

    public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public  static String ad_main = "http://apps.example/desi_purje/get_desi_purje_ad_gift.php";
}
