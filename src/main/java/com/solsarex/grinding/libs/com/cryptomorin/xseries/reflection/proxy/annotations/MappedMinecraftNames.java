package com.solsarex.grinding.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allows defining the same element as a {@link java.lang.reflect.Constructor},
 * {@link java.lang.reflect.Method}, or {@link java.lang.reflect.Field} several times with different mappings.
 *
 * @see MappedMinecraftName
 **/
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MappedMinecraftNames {
  // Each entry defines the same element again under one alternative mapping.
  MappedMinecraftName[] value();
}
