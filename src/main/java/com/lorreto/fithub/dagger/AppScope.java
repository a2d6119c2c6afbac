/*
 * Declares the runtime-retained Dagger scope that marks the application component.
 */
package com.lorreto.fithub.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention (RetentionPolicy.RUNTIME)
public @interface AppScope {
}
