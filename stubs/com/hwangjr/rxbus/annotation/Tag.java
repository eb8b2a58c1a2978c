// Replacement for hwangjr RxBus (not served by the registry): the tag that a post must carry to
// reach a @Subscribe method.
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
    String value();
}
