/*
 * Shows an IronSource smart-size banner over a Cocos2d-x activity. The constructor creates the
 * banner view, registers this object as its listener and adds it full-width to the activity's
 * content on the UI thread. show asks the SDK to load it, and the loaded callback sets isLoaded,
 * makes the view visible and reports onShown to the base class. hide swaps a loaded banner for a
 * fresh unloaded one. The isLoaded flag is the state these calls and the listener share.
 */
package com.dorrevan.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class IronSourceBanner extends Banner implements BannerListener
{
    private boolean isLoaded = false;
    private IronSourceBannerLayout banner;
    
    IronSourceBanner (ByteBuffer buffer)
    {
        super (buffer);
        this.banner = IronSource.createBanner (Cocos2dxHelper.getActivity(), ISBannerSize.SMART);
        this.banner.setBannerListener (this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adding a view changes the view hierarchy, so it is posted to the UI thread instead of
        // running on the calling thread.
        Cocos2dxHelper.getActivity().runOnUiThread (() -> Cocos2dxHelper.getActivity().addContentView (this.banner, params));
    }

    @Override
    public void show ()
    {
        // show only starts a load while no load has succeeded since the last hide. Until then,
        // further show calls do nothing.
        if (!this.isLoaded)
            load();
    }

    @Override
    public void hide ()
    {
        // The banner is destroyed only if a load succeeded. A new one takes its place on the
        // screen, with its layout params, so that a later show loads again.
        if (this.isLoaded)
        {
            // The params are read before destroyBanner, while the old view still holds them.
            ViewGroup.LayoutParams params = this.banner.getLayoutParams();
            IronSource.destroyBanner (this.banner);
            this.isLoaded = false;
            this.banner = IronSource.createBanner (Cocos2dxHelper.getActivity(), ISBannerSize.SMART);
            // Each new layout needs the listener again, or its load callbacks would never reach
            // this object and isLoaded would stay false.
            this.banner.setBannerListener (this);
            Cocos2dxHelper.getActivity().runOnUiThread (() -> Cocos2dxHelper.getActivity().addContentView (this.banner, params));
        }
    }
    
    @Override
    protected void load ()
    {
        IronSource.loadBanner (this.banner);
    }

    @Override
    public void onBannerAdLoaded ()
    {
        this.isLoaded = true;
        this.banner.setVisibility (View.VISIBLE);
        super.onShown();
    }

    /**
     * A failed load leaves isLoaded false, so the next show starts another load.
     */
    @Override
    public void onBannerAdLoadFailed (IronSourceError error)
    {
        
    }
    
    @Override
    public void onBannerAdClicked ()
    {
        
    }
    
    @Override
    public void onBannerAdScreenPresented ()
    {
        
    }
    
    @Override
    public void onBannerAdScreenDismissed ()
    {
        
    }
    
    @Override
    public void onBannerAdLeftApplication ()
    {
        
    }
}
