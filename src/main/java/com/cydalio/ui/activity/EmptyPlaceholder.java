/*
 * Declares an empty public class with no fields or methods.
 */
package com.cydalio.ui.activity;

public class EmptyPlaceholder {
}
