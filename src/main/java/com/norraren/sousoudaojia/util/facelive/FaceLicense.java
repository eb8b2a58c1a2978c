package com.norraren.sousoudaojia.util.facelive;

/**
 * The licence package the beauty engine (faceunity.fuSetup) checks. The package issued to the app
 * is not part of these sources and none is made up here: the key is empty, so setup refuses it and
 * the camera screens run without beauty and sticker items.
 */
public class FaceLicense {

    private FaceLicense() {
    }

    public static byte[] getKey() {
        return new byte[0];
    }
}
