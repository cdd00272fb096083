/*
 * Connects IronSource rewarded video to the base class. The constructor only registers this object
 * as the SDK listener. Load readiness arrives through the availability callback, which calls
 * onLoaded when it is true. show asks the SDK to play without checking availability first. A close
 * reaches onShown 500 ms later on the UI thread. Reward amounts below 1 are raised to 1, and a
 * failed show passes its error code to notShown on the UI thread.
 */
package com.dorrevan.ads;

import android.os.Handler;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class IronSourceRewardedVideo extends RewardedVideo implements RewardedVideoListener
{
    IronSourceRewardedVideo (ByteBuffer buffer)
    {
        super (buffer);
        IronSource.setRewardedVideoListener (this);    
    }
    
    @Override
    public void show ()
    {
        IronSource.showRewardedVideo ();    
    }
    
    @Override
    protected void load ()
    {
        
    }
    
    @Override
    public void onRewardedVideoAdClicked (Placement placement)
    {
        
    }
    
    @Override
    public void onRewardedVideoAdEnded()
    {

    }
    
    @Override
    public void onRewardedVideoAdOpened()
    {
        
    }
    
    @Override
    public void onRewardedVideoAdClosed()
    {
        Cocos2dxHelper.getActivity().runOnUiThread (new Runnable()
        {
            public void run ()
            {
                // The Handler is created inside the UI-thread runnable, so the delayed onShown
                // runs on that thread.
                new Handler().postDelayed (new Runnable()
                {
                    public void run()
                    {
                        IronSourceRewardedVideo.super.onShown ();
                    }
                },
                500);
            }
        });
    }
    
    @Override
    public void onRewardedVideoAdRewarded (Placement placement)
    {
        int quantity = placement.getRewardAmount ();
        // Amounts of 0 or -5 are reported as 1, and 3 stays 3.
        super.onReward (quantity <= 0 ? 1 : quantity);
    }
    
    @Override
    public void onRewardedVideoAdShowFailed(final IronSourceError error)
    {
        Cocos2dxHelper.getActivity().runOnUiThread (new Runnable()
        {
            public void run ()
            {
                IronSourceRewardedVideo.super.notShown (error.getErrorCode ());
            }
        });
    }

    @Override
    public void onRewardedVideoAvailabilityChanged (boolean available)
    {
        // A change to unavailable is ignored, and the base class is not told.
        if (available)
            super.onLoaded ();
    }

    @Override
    public void onRewardedVideoAdStarted()
    {
        
    }
}
