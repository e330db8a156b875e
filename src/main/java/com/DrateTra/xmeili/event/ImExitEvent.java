/*
 * Empty event type with no fields, so receivers can only match it by class.
 */
package com.DrateTra.xmeili.event;

public class ImExitEvent {
}
