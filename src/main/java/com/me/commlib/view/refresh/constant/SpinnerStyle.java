package com.me.commlib.view.refresh.constant;

/**
 * How a header or footer follows the drag: moves with it, stretches, or stays fixed behind.
 */
public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind
}
