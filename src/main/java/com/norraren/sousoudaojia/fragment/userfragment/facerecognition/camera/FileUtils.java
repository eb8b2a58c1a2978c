package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

/** Small checks used by the face-recognition code. */
public class FileUtils {

    public static boolean isBitSet(int value, int bit) {
        return ((value >> bit) & 1) == 1;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Parses a decimal number; 0 when the text is not one. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
