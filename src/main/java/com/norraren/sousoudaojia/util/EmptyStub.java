/*
 * Declares an empty public class with no fields or methods.
 */
package com.norraren.sousoudaojia.util;

public class EmptyStub {
}
