/*
 * Carries no fields or behaviour beyond an empty public constructor.
 */
package com.norraren.sousoudaojia.entity;

public class PlaceholderEntity {
    public PlaceholderEntity() {
    }
}
