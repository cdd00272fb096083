/*
 * Subclasses load and show the ad and call the protected event methods. Each event method passes
 * the stored buffer to its native counterpart.
 */
package com.dorrevan.ads;

import java.nio.ByteBuffer;

/**
 * The game's interstitial: keeps the native object it reports to, hands each event to it, and asks
 * for the next ad once one was shown.
 */
public abstract class Interstitial
{
    private ByteBuffer _cppObject;

    protected Interstitial (ByteBuffer cppObject)
    {
        _cppObject = cppObject;
    }

    public abstract void show ();
    protected abstract void load ();

    protected void onLoaded ()
    {
        onLoaded (_cppObject);
    }

    protected void onFailed ()
    {
        onFailed (_cppObject);
    }

    protected void onShown ()
    {
        onShown (_cppObject);
        // The next ad is requested only after the shown report, so the native side hears "shown"
        // before the following "loaded". IronSourceAdsTest counts two loaded reports after one
        // show.
        load ();
    }

    private native void onLoaded (ByteBuffer cppObject);
    private native void onFailed (ByteBuffer cppObject);
    private native void onShown (ByteBuffer cppObject);
}
