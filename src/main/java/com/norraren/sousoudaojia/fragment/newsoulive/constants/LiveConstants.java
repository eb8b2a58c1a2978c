/*
 * Shared string constant named for an online status action.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.constants;

public class LiveConstants {
    public static final String ONLINE_STATUS_ACTION="GET_SOULIVE_IS_ONLING";
}
