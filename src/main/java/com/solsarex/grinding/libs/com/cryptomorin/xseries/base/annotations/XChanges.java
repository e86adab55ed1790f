/*
 * Groups an array of XChange annotations on a field; with SOURCE retention the compiler discards
 * it, so it cannot be read at runtime.
 */
package com.solsarex.grinding.libs.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@ApiStatus.Internal
public @interface XChanges {
    XChange[] value();
}
