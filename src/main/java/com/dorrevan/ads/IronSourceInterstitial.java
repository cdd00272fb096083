/*
 * Drives IronSource's single global interstitial. The constructor registers this object as the SDK
 * listener and starts a load at once. SDK callbacks are forwarded to the base class: ready goes to
 * onLoaded, a failed load goes to onFailed on the UI thread, and both a close and a failed show go
 * to onShown.
 */
package com.dorrevan.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class IronSourceInterstitial  extends Interstitial implements InterstitialListener
{

    IronSourceInterstitial (ByteBuffer buffer)
    {
        super (buffer);

        // The listener is set before load so the ready or failed callback from that first load
        // reaches this object.
        IronSource.setInterstitialListener (this);
        this.load();    
    }
    
    @Override
    public void show ()
    {
        // If no ad is ready, show does nothing and no callback follows.
        if (IronSource.isInterstitialReady())
        {
            IronSource.showInterstitial ();
        }
    }
    
    @Override
    protected void load ()
    {
        IronSource.loadInterstitial ();
    }
    
    @Override
    public void onInterstitialAdReady()
    {
        super.onLoaded();
    }
    
    @Override
    public void onInterstitialAdLoadFailed (IronSourceError p_IronSourceError)
    {
        Cocos2dxHelper.getActivity().runOnUiThread (new Runnable()
        {
            public void run ()
            {
                IronSourceInterstitial.super.onFailed ();
            }
        });
    }

    @Override
    public void onInterstitialAdClosed()
    {
        super.onShown ();
    }
    
    @Override
    public void onInterstitialAdOpened()
    {
        
    }
    
    @Override
    public void onInterstitialAdClicked()
    {
        
    }
    
    @Override
    public void onInterstitialAdShowSucceeded()
    {
        
    }
    
    @Override
    public void onInterstitialAdShowFailed (IronSourceError p_IronSourceError)
    {
        // A failed show is reported like a close, so the base class sees the show attempt end
        // either way.
        super.onShown ();
    }
}
