package com.norraren.sousoudaojia.fragment.newsoulive.activity;

/**
 * Stand-in for the FaceUnity licence package (issued to the licensee; not in the tree): there is no
 * licence here, so the key is empty and faceunity.fuSetup refuses it (the licence check stays in
 * force: no beauty effects are drawn).
 */
public class KeyDeriver {
    public static byte[] buildKey() {
        return new byte[0];
    }
}
