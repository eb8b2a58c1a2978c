package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

/** Camera-permission helper of the face-recognition start screen (held, not yet called). */
public class PermissionHelper {
}
