// Replacement for hwangjr RxBus (not served by the registry): marks a one-argument method of a
// registered object that receives the events posted with one of its tags.
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    Tag[] tags();
}
