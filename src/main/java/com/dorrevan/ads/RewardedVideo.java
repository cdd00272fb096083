/*
 * Subclasses call the protected event methods. Each one hands the stored buffer, plus any amount
 * or error code, to its native counterpart.
 */
package com.dorrevan.ads;

import java.nio.ByteBuffer;

/**
 * The game's rewarded video: keeps the native object it reports to, hands each event to it, and
 * asks for the next video once one was shown.
 */
public abstract class RewardedVideo
{
    private ByteBuffer _cppObject;

    protected RewardedVideo (ByteBuffer cppObject)
    {
        _cppObject = cppObject;
    }

    public abstract void show ();
    protected abstract void load ();

    protected void onLoaded ()
    {
        onLoaded (_cppObject);
    }

    protected void onShown ()
    {
        onShown (_cppObject);
        // Reloading after the shown report follows the same order as Interstitial, so the native
        // side hears "shown" before the next "loaded".
        load ();
    }

    protected void onReward (int amount)
    {
        // The amount is whatever the subclass passes; IronSourceAdsTest expects 10 normally, and 1
        // for a placement built with 0.
        onReward (_cppObject, amount);
    }

    protected void notShown (int errorCode)
    {
        // The code is passed through unchanged. IronSourceAdsTest expects 509 when show is called
        // before any video is ready.
        notShown (_cppObject, errorCode);
    }

    private native void onLoaded (ByteBuffer cppObject);
    private native void onShown (ByteBuffer cppObject);
    private native void onReward (ByteBuffer cppObject, int amount);
    private native void notShown (ByteBuffer cppObject, int errorCode);
}
