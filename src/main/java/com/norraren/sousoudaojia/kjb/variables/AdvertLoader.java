package com.norraren.sousoudaojia.kjb.variables;

import android.app.Activity;

/**
 * The advert the camera screens load when the list has come and when the settings close. It
 * would come from an ad network, and no ad network is part of this build: there is no advert to
 * load, so nothing is shown.
 */
public class AdvertLoader {

    public void load(Activity activity) {
    }
}
