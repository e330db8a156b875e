/*
 * Fieldless event whose empty constructor matches the default one.
 */
package com.DrateTra.xmeili.event;

public class DeletePhotoEvent {

    public DeletePhotoEvent() {
    }
}
