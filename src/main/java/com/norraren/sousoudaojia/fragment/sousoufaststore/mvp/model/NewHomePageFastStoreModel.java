/*
 * Declares an empty class with no fields, methods or interfaces.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

public class NewHomePageFastStoreModel {
}
