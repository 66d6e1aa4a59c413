/*
 * Holds mutable static settings: the AdMob app and ad-unit IDs and the suit-data URL.
 */
package com.jallavik.dresschanger;

public class AppConfig {

 public static String adUnitId = "YOUR_ADMOB_AD_UNIT_ID";
 public static String adAppId = "YOUR_ADMOB_APP_ID";
 public static String suitDataUrl="https://data.example/dresschanger/suitfinal.json";

}
