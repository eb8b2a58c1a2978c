/*
 * Empty marker interface that several live callback interfaces here extend as a common type.
 */
package com.norraren.sousoudaojia.fragment.soulive.callback;

public interface LiveListener {
}
