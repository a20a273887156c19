package io.dcloud.feature.uniapp.annotation;

/** Stand-in for the uni-app SDK's mark of a component method that page scripts call. */
public @interface UniJSMethod {
}
