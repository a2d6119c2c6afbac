/*
 * Marker annotation with no members, kept at runtime for reflection.
 */
package com.lorreto.fithub.data.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Skip {
}
