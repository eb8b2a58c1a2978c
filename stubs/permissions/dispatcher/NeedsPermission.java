// Replacement for PermissionsDispatcher (not served by the registry): marks the method of a
// @RuntimePermissions class that the permission flow calls; here LogoPermissions calls it by hand.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
