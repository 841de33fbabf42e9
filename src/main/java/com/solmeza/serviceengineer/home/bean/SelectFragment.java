/*
 * Empty marker annotation with SOURCE retention, so the compiler discards it and nothing can read
 * it at runtime.
 */
package com.solmeza.serviceengineer.home.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SelectFragment {
}
