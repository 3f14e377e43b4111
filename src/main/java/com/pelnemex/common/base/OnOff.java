/*
 * Empty class that declares no fields or methods and holds no state.
 */
package com.pelnemex.common.base;

public class OnOff {
}
