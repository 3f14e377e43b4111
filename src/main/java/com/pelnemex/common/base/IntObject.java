/*
 * Declares an empty class with no fields or methods.
 */
package com.pelnemex.common.base;

public class IntObject {
}
