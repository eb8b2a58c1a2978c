/*
 * Declares an empty class with no fields or methods.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

public class PlaceholderAdapter {
}
