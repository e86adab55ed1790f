package com.solsarex.grinding.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * Allows defining the same element as a {@link java.lang.reflect.Constructor}, {@link java.lang.reflect.Method}, or {@link java.lang.reflect.Field} several times.
 *
 * @see ReflectName
 **/
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@ApiStatus.Internal
public @interface ReflectNames {
  // Each entry is one alternative definition of the same element; an empty array gives none.
  ReflectName[] value();
}
