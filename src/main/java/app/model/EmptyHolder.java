/*
 * Final class with no members, and it cannot be subclassed.
 */
package app.model;

public final class EmptyHolder {

}
