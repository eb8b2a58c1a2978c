package com.jd.kepler.res;

/**
 * Stand-in for the JD Kepler SDK's text resources (not served): the SDK's own strings are not
 * here, so a lookup answers with the key it was asked for.
 */
public class ResourceManager {

    private static ResourceManager instance;

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public String getString(String key) {
        return key;
    }
}
