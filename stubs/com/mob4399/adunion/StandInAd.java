/*
 * Stand-in for the 4399 union ad SDK, an ad service that is not rebuilt here. Its ads load through
 * the 4399 ad SDK's MaterialLoader and show plain placeholders.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.material.MaterialLoader;
import cn.m4399.ad.api.AdLoader;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.Advert;

/**
 * One ad of a position: loads its advert and shows it as a solid box with one button.
 */
abstract class StandInAd implements AdLoader.Listener {
    final Activity activity;
    private final AdArchetype archetype;
    private final MaterialLoader loader = new MaterialLoader();
    private Advert advert;
    private Dialog window;

    StandInAd(Activity activity, String posId) {
        this.activity = activity;
        this.archetype = new AdArchetype(posId, new AdRequest(null), false);
    }

    void load() {
        loader.loadAd(archetype, this, false);
    }

    /**
     * Loads the next advert after one has been shown. This load has no cool-down.
     */
    void reload() {
        loader.loadAd(archetype, this);
    }

    @Override
    public void onAdLoaded(Advert advert) {
        this.advert = advert;
        onLoaded();
    }

    abstract void onLoaded();

    abstract void onClicked();

    /**
     * The placeholder's button was pressed.
     */
    abstract void onEnded();

    void dismissAdvert() {
        if (advert != null) {
            advert.dismiss();
            advert = null;
        }
    }

    /**
     * A box of the given colour: a tap on it reports a click, its button ends the ad.
     */
    View placeholder(int color, String button) {
        FrameLayout box = new FrameLayout(activity);
        box.setBackgroundColor(color);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked();
            }
        });
        Button end = new Button(activity);
        end.setText(button);
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEnded();
            }
        });
        box.addView(end, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return box;
    }

    /**
     * Shows the placeholder, with a "Close" button, in a full-screen window over the activity.
     */
    void openWindow(int color) {
        window = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        window.setCancelable(false);
        window.setContentView(placeholder(color, "Close"));
        window.show();
    }

    void closeWindow() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
        dismissAdvert();
    }
}
