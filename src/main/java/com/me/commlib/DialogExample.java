/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.me.commlib;

public class DialogExample {}
