/*
 * Groups an array of XMerge annotations on a field; unlike its siblings it has RUNTIME retention,
 * so reflection can read it from the compiled field.
 */
package com.solsarex.grinding.libs.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ApiStatus.Internal
public @interface XMerges {
    XMerge[] value();
}
