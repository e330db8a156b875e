/*
 * Two constants, ON_CROP and ON_PHOTO, that name kinds of callback.
 */
package com.me.commlib.view.camera.callback;

public enum CallbackType {
    ON_CROP,
    ON_PHOTO,
}
