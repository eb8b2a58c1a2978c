package com.norraren.httpmodule.utils;

/**
 * The request classes encrypt every parameter through this name; the cipher is CryptoUtil's.
 */
public class Encryptor extends CryptoUtil {
}
