package com.drarovex;

import com.drarovex.activity.VerdeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GADInterstitial extends AdListener {
  
  private static final String LOG_TAG = "InterstitialSDK";
  private InterstitialAd interstitialAd;
  private String mAdUnitId;
  
  public boolean isReady() {
    
    return true;
  }
  
  public void loadRequest(final AdRequest adRequest) {
    final String adUnitId = mAdUnitId;
    if (adUnitId != null) {
      VerdeActivity.getActivity().runOnUiThread(new Runnable()
      {
        public void run() {
          interstitialAd = new InterstitialAd(VerdeActivity.getActivity());
          interstitialAd.setAdUnitId(adUnitId);
          interstitialAd.setAdListener(GADInterstitial.this);
          
          interstitialAd.loadAd(adRequest);
        }
      });
    }
  }
  
  @Override
  public native void onAdClosed();
  
  @Override
  public native void onAdFailedToLoad(int errorCode);
  
  @Override
  public native void onAdLeftApplication();
  
  @Override
  public native void onAdLoaded();
  
  @Override
  public native void onAdOpened();
  
  public void setAdUnitId(String adUnitId) {
    
    mAdUnitId = adUnitId;
  }
  
  public void show() {
    if (isReady()) {
      VerdeActivity.getActivity().runOnUiThread(new Runnable()
      {
        public void run() {
          interstitialAd.show();
        }
      });
    }
  }
}
