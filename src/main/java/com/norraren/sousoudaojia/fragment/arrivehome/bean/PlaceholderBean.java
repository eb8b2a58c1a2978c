/*
 * Empty class with no fields or methods, so its instances carry only their type.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.bean;

public class PlaceholderBean {
}
