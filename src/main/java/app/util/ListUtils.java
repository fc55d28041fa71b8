/*
 * Wraps an array as a fixed-size List view through Arrays.asList, so writes to either one show in
 * the other.
 */
package app.util;

import java.util.Arrays;
import java.util.List;

public class ListUtils{
    public static <T> List<T> toList(T[] es){
        return Arrays.asList(es);
    }
}
