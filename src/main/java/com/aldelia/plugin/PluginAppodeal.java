/*
 * Wraps the Appodeal SDK as an ad unit, turning zone names and small integer codes into the SDK's
 * ad type flags and passing show, cache, hide and user-profile calls to the static Appodeal API.
 * Most SDK calls cast the stored context to Activity, so it must be an Activity or they throw
 * ClassCastException. SDK events go to one listener: the constructor installs one that forwards to
 * native code, and configure swaps in one that reports back through this unit before calling init.
 * init registers that listener for every ad kind, so the listener must be chosen before init runs;
 * swapping it later has no effect on the SDK until init runs again.
 */
package com.aldelia.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.UserSettings;

public class PluginAppodeal extends AbstractAdUnit implements PluginListener{

    private Context mContext;
    /**
     * Listener handed to the SDK by init. It starts as the native-forwarding listener and is
     * replaced in configure.
     */
    private PluginAppodealDelegate mListener;
    private static final String TAG = "PluginAppodeal";

    public PluginAppodeal(Context context) {
        super(context);
        mContext = context;
        mListener = new PluginAppodealListener();
    }

    /**
     * A null key logs and returns before any callback is registered or the SDK is initialized. The
     * five callback setters run before initialize, so events raised during or right after
     * initialization already reach the listener. The flag value 133 is passed to the SDK
     * unchanged.
     */
    public void init(String appKey) {
        if (appKey == null) {
            AldeliaLog.d(TAG, "app key is null");
            return;
        }

        Appodeal.setBannerCallbacks(mListener);
        Appodeal.setInterstitialCallbacks(mListener);
        Appodeal.setSkippableVideoCallbacks(mListener);
        Appodeal.setNonSkippableVideoCallbacks(mListener);
        Appodeal.setRewardedVideoCallbacks(mListener);
        Appodeal.initialize((Activity) mContext, appKey, 133);
    }

    public void setDebugEnabled(boolean debugEnabled) {
        Appodeal.setTesting(debugEnabled);
    }

    /**
     * The style is a show-style code translated by getValueByShowType, not by getValueByType; for
     * example style 4 becomes flag 16 and style 6 becomes 128. Returns whatever the SDK's show
     * reports.
     */
    public boolean showAd(int style) {
        return Appodeal.show((Activity) mContext, getValueByShowType(style));
    }

    public void hideBanner() {
        // Flag 4 is the same value getStyleForZone gives a BANNER zone with no location.
        Appodeal.hide((Activity) mContext, 4);
    }

    public boolean isReadyForShowWithStyle(int style) {
        return Appodeal.isLoaded(getValueByShowType(style));
    }

    public String getVersion() {
        String version = Appodeal.getVersion();
        // A null version from the SDK becomes an empty string, so callers never get null.
        if(null == version) {
            version = "";
        }
        return version;
    }

    /**
     * The type uses the ad-type numbering of getValueByType, which differs from the show styles;
     * for example type 8 caches flag 512.
     */
    public void cacheAd(int type) {
        Appodeal.cache((Activity) mContext, getValueByType(type));
    }

    public void setAutocache(boolean autocache, int type) {
        Appodeal.setAutoCache(getValueByType(type), autocache);
    }

    /**
     * Params are null here, so a BANNER zone is always checked with flag 4 whatever location it
     * was shown with. A null zone throws NullPointerException from equalsIgnoreCase.
     */
    @Override
    public boolean available(String zone) {
        return Appodeal.isLoaded(getStyleForZone(zone, null));
    }

    public void disableLocationPermissionCheck() {
        Appodeal.disableLocationPermissionCheck();
    }

    /**
     * Unlike the other SDK calls in this class, this one takes the context without a cast to
     * Activity.
     */
    public void disableNetworkForAdType(int type, String network) {
        Appodeal.disableNetwork(mContext, network, getValueByType(type));
    }

    /**
     * Maps a zone name to Appodeal ad type flags, ignoring case. Unknown names fall back to 1, the
     * interstitial value, with an info log. zone must be non-null. Only BANNER reads params, and
     * null params keeps 4.
     */
    public int getStyleForZone(String zone, JSON params) {
        // Fallback for unknown zones. The INTERSTITIAL branch sets the same value explicitly.
        int showAdType = 1;

        if (zone.equalsIgnoreCase("INTERSTITIAL")) {
            showAdType = 1;
        } else if (zone.equalsIgnoreCase("BANNER")) {
            showAdType = 4;

            // Without params the banner keeps flag 4. With params the location is matched ignoring
            // case; for example a BANNER_LOCATION of "TOP" gives 16 and "bottom" gives 8.
            if(null != params) {
                String bannerLocation = params.get(ALDELIA_PARAM_KEY_BANNER_LOCATION).getStringValue();
                // An empty or unmatched location leaves flag 4.
                if (bannerLocation.isEmpty() == false) {
                    if(bannerLocation.equalsIgnoreCase(ALDELIA_PARAM_VALUE_BANNER_TOP)) {
                        showAdType = 16;
                    } else if (bannerLocation.equalsIgnoreCase(ALDELIA_PARAM_VALUE_BANNER_BOTTOM)) {
                        showAdType = 8;
                    } else if (bannerLocation.equalsIgnoreCase(ALDELIA_PARAM_VALUE_BANNER_CENTER)) {
                        // "center" is still accepted, but it is logged as an error and given the
                        // same flag 8 as bottom.
                        Log.e("Appodeal", "BANNER_CENTER is removed");
                        showAdType = 8;
                    } else if (bannerLocation.equalsIgnoreCase(ALDELIA_PARAM_VALUE_BANNER_VIEW)) {
                        showAdType = 64;
                    }
                }
            }
        } else if (zone.equalsIgnoreCase("REWARDED")) {
            // REWARDED and VIDEO give the same ad type, 128.
            showAdType = 128;
        } else if (zone.equalsIgnoreCase("VIDEO")) {
            showAdType = 128;
        } else {
            AldeliaLog.i(TAG, "Unknown ad type, default to INTERSTITIAL");
        }

        return showAdType;
    }

    //parameters in aldelia json file
    private static final String ALDELIA_PARAM_KEY_BANNER_LOCATION = "BANNER_LOCATION";
    /**
     * Accepted BANNER_LOCATION values, compared ignoring case in getStyleForZone. "view" maps to
     * flag 64.
     */
    private static final String ALDELIA_PARAM_VALUE_BANNER_TOP = "top";
    private static final String ALDELIA_PARAM_VALUE_BANNER_BOTTOM = "bottom";
    private static final String ALDELIA_PARAM_VALUE_BANNER_CENTER = "center";
    private static final String ALDELIA_PARAM_VALUE_BANNER_VIEW = "view";

    /**
     * Returns false only for a null zone. Otherwise it returns true whatever the SDK's show reports.
     */
    @Override
    public boolean play(String zone, JSON params) {
        // In this class, only this path passes params to getStyleForZone, so a banner location set
        // in params affects play and nothing else.
        if (zone != null) {
            Appodeal.show((Activity) mContext, getStyleForZone(zone, params));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void play() {
        // Shows an interstitial (flag 1, null params). Any exception on the way, such as a
        // ClassCastException when the context is not an Activity, is logged at debug level and
        // swallowed.
        try {
            play("INTERSTITIAL", null);
        } catch (Exception e) {
            AldeliaLog.d(TAG, "Error with Appodeal default playAd: " + e.getLocalizedMessage());
        }
    }

    // maps a show style to Appodeal ad type flags
    private int getValueByShowType(int type) {
        // Show-style codes map to SDK flags: 2 gives 2, 3 gives 131, 4 gives 16, 5 gives 8, and 6
        // and 7 both give 128. Style 1 and every other value fall back to 1.
        int ret = 1;

        if (2 == type) {
            ret = 2;
        } else if (3 == type) {
            ret = 131;
        } else if (4 == type) {
            ret = 16;
        } else if (5 == type) {
            ret = 8;
        } else if (6 == type) {
            ret = 128;
        } else if (7 == type) {
            ret = 128;
        }
        return ret;
    }

    // maps an ad type to Appodeal ad type flags
    private int getValueByType(int type) {
        // This is a separate table from getValueByShowType: 2 gives 2, 4 gives 92, 8 gives 512, 16
        // and 64 both give 128, 32 gives 256, and anything else gives 1. Passing a show style here
        // gives a different flag, for example 4 yields 92 instead of 16.
        int ret = 1;
        if (2 == type) {
            ret = 2;
        } else if (4 == type) {
            ret = 92;
        } else if (8 == type) {
            ret = 512;
        } else if (16 == type) {
            ret = 128;
        } else if (32 == type) {
            ret = 256;
        } else if(64 == type) {
            ret = 128;
        }
        return ret;
    }

    @Override
    public void configure(JSON params) {
        // params must be non-null, because it is read right after the superclass call.
        super.configure(params);

        String appKey = params.get("app_key").getStringValue();
        // The listener is replaced before init, so SDK events reach this unit's notify methods
        // instead of native code. If the app_key string value is null, init logs and returns, and
        // the SDK stays uninitialized.
        mListener = new PluginAppodealAdUnitListener(this);
        init(appKey);
    }

    @Override
    public String getId() {
        return "Appodeal";
    }

    @Override
    public String identify() {
        return "AdUnit 1.0";
    }

    @Override
    public void cacheControl(JSON message) {}

    /**
     * Each user setter fetches the SDK's user settings through the Activity-cast context and sets
     * one field. The int-taking setters convert their code through a lookup method first.
     */
    public void setUserAge(int age) {
        Appodeal.getUserSettings((Activity) mContext).setAge(age);
    }

    public void setUserGender(int gender) {
        UserSettings.Gender g = getGender(gender);
        Appodeal.getUserSettings((Activity) mContext).setGender(g);
    }

    /**
     * Any code outside 0 to 2 is logged and treated like 0, OTHER.
     */
    private UserSettings.Gender getGender(int gender) {
        UserSettings.Gender g;
        switch(gender) {
            case 0:
                g = UserSettings.Gender.OTHER;
                break;
            case 1:
                g = UserSettings.Gender.MALE;
                break;
            case 2:
                g = UserSettings.Gender.FEMALE;
                break;
            default:
            {
                g = UserSettings.Gender.OTHER;
                AldeliaLog.d(TAG, "invalid gender value:" + gender);
            }
                break;
        }
        return g;
    }

    public void setUserBirthday(String birthday) {
        Appodeal.getUserSettings((Activity) mContext).setBirthday(birthday);
    }

    public void setUserOccupation(int occupation) {
        UserSettings.Occupation o = getOccupation(occupation);
        Appodeal.getUserSettings((Activity) mContext).setOccupation(o);
    }

    /**
     * Valid codes are 0 to 3; anything else is logged and treated like 0, OTHER.
     */
    private UserSettings.Occupation getOccupation(int occupation) {
        UserSettings.Occupation o;
        switch(occupation) {
            case 0:
                o= UserSettings.Occupation.OTHER;
                break;
            case 1:
                o= UserSettings.Occupation.WORK;
                break;
            case 2:
                o= UserSettings.Occupation.SCHOOL;
                break;
            case 3:
                o= UserSettings.Occupation.UNIVERSITY;
                break;
            default:
            {
                o = UserSettings.Occupation.OTHER;
                AldeliaLog.d(TAG, "invalid occupation value:" + occupation);
            }
            break;
        }
        return o;
    }

    public void setUserRelationship(int relation) {
        UserSettings.Relation r = getRelation(relation);
        Appodeal.getUserSettings((Activity) mContext).setRelation(r);
    }

    /**
     * Valid codes are 0 to 5; anything else is logged and treated like 0, OTHER.
     */
    private UserSettings.Relation getRelation(int relation) {
        UserSettings.Relation r;
        switch(relation) {
            case 0:
                r = UserSettings.Relation.OTHER;
                break;
            case 1:
                r = UserSettings.Relation.SINGLE;
                break;
            case 2:
                r = UserSettings.Relation.DATING;
                break;
            case 3:
                r = UserSettings.Relation.ENGAGED;
                break;
            case 4:
                r = UserSettings.Relation.MARRIED;
                break;
            case 5:
                r = UserSettings.Relation.SEARCHING;
                break;
            default:
            {
                r = UserSettings.Relation.OTHER;
                AldeliaLog.d(TAG, "invalid relation value:" + relation);
                break;
            }
        }
        return r;
    }

    public void setUserAlcoholAttitude(int alcohol) {
        UserSettings.Alcohol a = getAlcohol(alcohol);
        Appodeal.getUserSettings((Activity) mContext).setAlcohol(a);
    }

    /**
     * Codes start at 1, not 0. A value of 0 or anything outside 1 to 3 is logged and given
     * NEGATIVE, the same result as 1.
     */
    private UserSettings.Alcohol getAlcohol(int alcohol) {
        UserSettings.Alcohol a;
        switch(alcohol) {
            case 1:
                a = UserSettings.Alcohol.NEGATIVE;
                break;
            case 2:
                a = UserSettings.Alcohol.NEUTRAL;
                break;
            case 3:
                a = UserSettings.Alcohol.POSITIVE;
                break;
            default: {
                a = UserSettings.Alcohol.NEGATIVE;
                AldeliaLog.d(TAG, "invalid alcohol value:" + alcohol);
            }
            break;
        }
        return a;
    }

    public void setUserSmokingAttitude(int smoking) {
        UserSettings.Smoking s = getSmoking(smoking);
        Appodeal.getUserSettings((Activity) mContext).setSmoking(s);
    }

    /**
     * Same numbering as getAlcohol: 1 to 3 are valid, and anything else, including 0, becomes
     * NEGATIVE with a debug log.
     */
    private UserSettings.Smoking getSmoking(int smoking) {
        UserSettings.Smoking s;
        switch(smoking) {
            case 1:
                s = UserSettings.Smoking.NEGATIVE;
                break;
            case 2:
                s = UserSettings.Smoking.NEUTRAL;
                break;
            case 3:
                s = UserSettings.Smoking.POSITIVE;
                break;
            default: {
                s = UserSettings.Smoking.NEGATIVE;
                AldeliaLog.d(TAG, "invalid somking value:" + smoking);
            }
            break;
        }
        return s;
    }

    public void setUserInterests(String interestString) {
        Appodeal.getUserSettings((Activity)mContext).setInterests(interestString);
    }

    public void setUserEmail(String email) {
        Appodeal.getUserSettings((Activity)mContext).setEmail(email);
    }

    /**
     * Both social id setters ignore their argument and only write a debug log line.
     */
    public void setUserFacebookId(String facebookId) {
        Log.d("Appodeal", "setFacebookId function is removed");
    }

    public void setUserVkId(String vkId) {
        Log.d("Appodeal", "setUserVkId function is removed");
    }

    /**
     * The lifecycle hooks are empty, so the SDK gets no lifecycle calls from this class.
     */
    @Override
    public void onStart() {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}

    /**
     * Returns false for every activity result and every back press, so neither is consumed here.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {return false;}

}
