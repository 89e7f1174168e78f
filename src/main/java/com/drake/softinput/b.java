/*
 * Declares a final class with no members, fields or methods.
 */
package com.drake.softinput;

public final class b {

}
