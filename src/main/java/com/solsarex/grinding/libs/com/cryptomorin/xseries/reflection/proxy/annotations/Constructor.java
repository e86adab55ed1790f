package com.solsarex.grinding.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated {@link java.lang.reflect.Method} arguments are used to determine the matching constructor
 * in the {@link java.lang.reflect.Constructor} instance.
 * <p>
 * You can name the annotated {@link java.lang.reflect.Method} anything you want.
 **/
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Constructor {
}
