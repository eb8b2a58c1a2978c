/*
 * Defines an empty class that holds no state and has no behavior.
 */
package com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.placeholder;

public class LoginUiPlaceholder {
}
