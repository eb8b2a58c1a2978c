/*
 * Declares an empty class with no fields and no methods.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.misc;

public class Placeholder {}
