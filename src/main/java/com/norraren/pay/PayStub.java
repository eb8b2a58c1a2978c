/*
 * Declares an empty final class with no fields or methods.
 */
package com.norraren.pay;

public final class PayStub {
}
