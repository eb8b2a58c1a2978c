package com.norraren.sousoudaojia.util.phoneclass;

/**
 * 占位类
 *
 */
public class PlaceholderHolder {
}
