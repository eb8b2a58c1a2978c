/*
 * Declares an empty public class with no fields or methods.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view;

public class PlaceholderView {
}
