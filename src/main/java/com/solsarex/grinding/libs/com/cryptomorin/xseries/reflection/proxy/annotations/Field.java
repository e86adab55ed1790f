package com.solsarex.grinding.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Represents a {@link java.lang.reflect.Field} that should be returned by the annotated {@link java.lang.reflect.Method}.
 * <p>
 * You'll <b>have to</b> name the {@link java.lang.reflect.Method} after the {@link java.lang.reflect.Field}.
 * You can use {@link ReflectName} to change the {@link java.lang.reflect.Field} name.
 **/
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Field {
}
