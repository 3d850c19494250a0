/*
 * Empty final class with no members, so nothing can be referenced through it.
 */
package com.zendaren;

public final class AppResources {
}
