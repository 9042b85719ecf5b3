/*
 * Process-wide mutable ad settings, read by the ad and launch code. Ad ids and AD_SCREEN_VISIBLE
 * start empty and are filled by the splash fetch when it succeeds. HOST_URL takes the
 * prima.host.url system property when it is set, read once when the class loads.
 */
package lanlanor.launguagetranslate.text.prima.ads;

public class Prima_Const {

    public static String START_APP_ID = "";

    public static String FB_BANNER_PUB_ID = "";

    public static String FB_INTRESTITIAL_AD_PUB_ID1 = "";
    public static String FB_INTRESTITIAL_AD_PUB_ID2 = "";

    public static String FB_NATIVE_PUB_ID1 = "";
    public static String FB_NATIVE_PUB_ID2 = "";

    public static String ADMOB_BANNER_PUB_ID = "";

    public static String ADMOB_NATIVE_PUB_ID1 = "";
    public static String ADMOB_NATIVE_PUB_ID2 = "";

    public static String ADMOB_INTRESTITIAL_AD_PUB_ID1 = "";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID2 = "";

    public static boolean is_Ads_Active = true;

    public static String AD_SCREEN_VISIBLE ="";

    public static String ADMOB_APP_ID = "";

    public static String PRIVACY_POLICY = "http://policy.example/privacy-policy.html";

    public static String HOST_URL = System.getProperty("prima.host.url", "http://adservice.example/prank_adservice/");


    public static String REWARD_VIDEO = "";

}
