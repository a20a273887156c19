package io.dcloud.feature.uniapp.ui.component;

/** Stand-in for the uni-app SDK's mark of a component setter for the page property {@link #name}. */
public @interface UniComponentProp {
    String name();
}
