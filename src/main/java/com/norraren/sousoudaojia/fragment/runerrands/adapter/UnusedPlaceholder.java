/*
 * Declares an empty public class with no fields or methods.
 */
package com.norraren.sousoudaojia.fragment.runerrands.adapter;

public class UnusedPlaceholder {
}
