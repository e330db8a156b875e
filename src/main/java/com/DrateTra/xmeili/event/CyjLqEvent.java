/*
 * Fieldless event whose only member is an empty public constructor.
 */
package com.DrateTra.xmeili.event;

public class CyjLqEvent {
    public CyjLqEvent(){}
}
