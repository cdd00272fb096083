package com.drarovex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.drarovex.ui.View;
import com.drarovex.ui.Window;
import com.drarovex.utils.ThreadUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobView extends View {
  
  private static String TAG = "AdMobView";
  private static final int mSmartBannerPortraitFlag = 0x12;
  private static final int mSmartBannerLandscapeFlag = 0x1a;
  
  private AdRequest mRequest;
  private String mId;
  private int mAdWidth;
  private int mAdHeight;
  private boolean mIsSmartBanner;
  private AdView mAdView;
  private Dialog mAdDialog;
  
  protected AdMobView(Context context, int type) {
    super(context, type);
    this.init();
  }
  
  protected AdMobView(Context context, int type, RectF rect) {
    super(context, type, rect);
    this.init();
  }
  
  private void init() {}
  
  public static AdMobView create(Context context, int type) {
    return new AdMobView(context, type);
  }
  
  public static AdMobView create(Context context, int type, RectF rect) {
    return new AdMobView(context, type, rect);
  }
  
  public native void onAdClosed();
  
  public native void onAdFailedToLoad(int error);
  
  public native void onAdLeftApplication();
  
  public native void onAdLoaded();
  
  public native void onAdOpened();
  
  public void loadAdRequest(final AdRequest request) {
    mRequest = request;
    if (this.mAdDialog != null && this.mAdView != null) {
        ThreadUtils.runOnUiThread(new Runnable()
        {
          public void run() {
            AdMobView.this.mAdView.loadAd(request);
          }
        });
    }
  }
  
  @Override
  public void setHidden(final boolean hidden) {
    super.setVisibility(hidden?INVISIBLE:VISIBLE);
    ThreadUtils.runOnUiThread(new Runnable()
    {
      public void run() {
       if (AdMobView.this.mAdDialog != null) {
          if (hidden) {
            AdMobView.this.mAdDialog.hide();
          } else {
            AdMobView.this.mAdDialog.show();
          }
       }
      }
    });
  }
  
  private void setDialogPosition() {
    android.view.Window dialogWindow = this.mAdDialog.getWindow();
    WindowManager.LayoutParams dialogWindowParams = dialogWindow.getAttributes();
    AbsoluteLayout.LayoutParams viewParams = (AbsoluteLayout.LayoutParams)this.getLayoutParams();
    dialogWindowParams.x = viewParams.x;
    dialogWindowParams.y = viewParams.y;
    dialogWindowParams.width = viewParams.width;
    dialogWindowParams.height = viewParams.height;
    this.mAdDialog.getWindow().setAttributes(dialogWindowParams);
  }
  
  public void setAdUnitId(String id) {
    mId = id;
  }
  
  public void setAdSize(int width, int height, int flag) {
    mAdWidth = width;
    mAdHeight = height;
    mIsSmartBanner = false;
    if (flag == AdMobView.mSmartBannerPortraitFlag || flag == AdMobView.mSmartBannerLandscapeFlag) {
      mIsSmartBanner = true;
    } 
  }
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mAdView == null) {
      if (mId == null) {
        Log.e(TAG, "AdMobView was attached to a window before the publisher id was set; aborting");
        return;
      }
      ThreadUtils.runOnUiThread(new Runnable()
      {
        public void run() {
          mAdDialog = new Dialog(AdMobView.this.getContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
              Lifecycle.onActivityWindowFocusChanged(null, hasFocus);
            }
          };
          AdMobView.this.setDialogPosition();
          android.view.Window dialogWindow = AdMobView.this.mAdDialog.getWindow();
          WindowManager.LayoutParams dialogWindowParams = dialogWindow.getAttributes();
          dialogWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
          AdMobView.this.mAdDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
          AdMobView.this.mAdDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
          AdMobView.this.mAdDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          AdMobView.this.mAdDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
          AdMobView.this.mAdDialog.getWindow().setAttributes(dialogWindowParams);
          AdMobView.this.mAdDialog.setContentView(AdMobView.this.createAdView());
          AdMobView.this.mAdDialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener()
          {
            @Override
            public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
              boolean hit = false;
              if (keyCode == KeyEvent.KEYCODE_BACK) {
                android.app.Dialog keyWindowDialog = Window.getKeyWindowDialog();
                keyWindowDialog.dispatchKeyEvent(event);
                hit = true;
              }
              return hit;
            }
          });
          AdMobView.this.mAdDialog.show();
        }
      });
    }
  } 
  
  @Override
  protected void onDetachedFromWindow() {
    ThreadUtils.runOnUiThread(new Runnable()
    {
      public void run() {
        if (AdMobView.this.mAdView != null) {
          AdMobView.this.mAdView.destroy();
          AdMobView.this.mAdView = null;
        }
        if (AdMobView.this.mAdDialog != null) {
          AdMobView.this.mAdDialog.cancel();
          AdMobView.this.mAdDialog = null;
        }
      }
    });
    super.onDetachedFromWindow();
  }
  
  private android.view.View createAdView() {
    android.widget.FrameLayout adViewLayout = new android.widget.FrameLayout(this.getContext());
    mAdView = new AdView(this.getContext());
    if (mIsSmartBanner) {
      mAdView.setAdSize(AdSize.SMART_BANNER);
    } else {
      mAdView.setAdSize(new AdSize(mAdWidth, mAdHeight));
    }
    mAdView.setAdUnitId(mId);
    if (mRequest != null) {
      mAdView.loadAd(mRequest);
    }
    mAdView.setAdListener(new AdListener()
    {
      @Override
      public void onAdClosed() {
        AdMobView.this.onAdClosed();
      }
      
      @Override
      public void onAdFailedToLoad(int errorCode) {
        AdMobView.this.onAdFailedToLoad(errorCode);
      }
      
      @Override
      public void onAdLeftApplication() {
        AdMobView.this.onAdLeftApplication();
      }
      
      @Override
      public void onAdLoaded() {
        AdMobView.this.onAdLoaded();
      }
      
      @Override
      public void onAdOpened() {
        AdMobView.this.onAdOpened();
      }
    });
    adViewLayout.addView(mAdView);
    return adViewLayout;
  }
  
  @Override
  public void setFrame(RectF frame) {
    super.setFrame(frame);
    ThreadUtils.runOnUiThread(new Runnable()
    {
      public void run() {
        if (AdMobView.this.mAdDialog != null) {
          AdMobView.this.setDialogPosition();
        }
      }
    });
  }
}
