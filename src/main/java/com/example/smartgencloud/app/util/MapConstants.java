/*
 * Declares a final class with no members, so it holds nothing yet.
 */
package com.example.smartgencloud.app.util;

public final class MapConstants {

}
