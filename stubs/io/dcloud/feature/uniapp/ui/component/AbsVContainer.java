package io.dcloud.feature.uniapp.ui.component;

/** Stand-in for the uni-app SDK's base of container components: the parent a component is built in. */
public abstract class AbsVContainer {
}
