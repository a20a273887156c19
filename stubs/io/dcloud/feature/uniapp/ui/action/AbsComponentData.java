package io.dcloud.feature.uniapp.ui.action;

/** Stand-in for the uni-app SDK's description of a component node; the components only pass it on. */
public class AbsComponentData {
}
