/*
 * Marks a field with a required since value and an optional removedSince; with SOURCE retention
 * the compiler discards it, so reflection never sees it.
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
public @interface XInfo {
    String since();

    String removedSince() default "";
}
