/*
 * Exposes Kotlin array extension functions as static methods of one class. Each method declared
 * here passes its arguments unchanged to ArraysKt___ArraysKt or ArraysKt___ArraysJvmKt and returns
 * that result. Because the class extends ArraysKt___ArraysKt, that part's members are reachable
 * through it too. No state is held, so calls may come in any order.
 */
package kotlin.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.ranges.IntRange;

/**
 * Facade forwarding to the parts of the multifile array extensions class.
 */
public final class ArraysKt extends ArraysKt___ArraysKt {
    /**
     * The returned list is backed by the array, so writes through either one show in the other.
     */
    public static <T> List<T> asList(T[] array) {
        return ArraysKt___ArraysJvmKt.asList(array);
    }

    /**
     * Copies source[startIndex, endIndex) into destination starting at destinationOffset and
     * returns destination itself.
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex) {
        return ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * mask marks which arguments fall back to their declared defaults before the call is
     * forwarded.
     */
    public static byte[] copyInto$default(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int destinationOffset,
            int startIndex, int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    /**
     * toIndex is exclusive, so [1,2,3,4] with 1 and 3 gives [2,3]; the result is a new array.
     */
    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt___ArraysJvmKt.copyOfRange(array, fromIndex, toIndex);
    }

    /**
     * Writes element into the half-open range fromIndex until toIndex.
     */
    public static <T> void fill(T[] array, T element, int fromIndex, int toIndex) {
        ArraysKt___ArraysJvmKt.fill(array, element, fromIndex, toIndex);
    }

    public static void fill$default(Object[] array, Object element, int fromIndex, int toIndex, int mask,
            Object marker) {
        ArraysKt___ArraysJvmKt.fill$default(array, element, fromIndex, toIndex, mask, marker);
    }

    public static <T> List<T> filterNotNull(T[] array) {
        return ArraysKt___ArraysKt.filterNotNull(array);
    }

    /**
     * For an empty array this is the empty range 0..-1.
     */
    public static <T> IntRange getIndices(T[] array) {
        return ArraysKt___ArraysKt.getIndices(array);
    }

    /**
     * Returns size minus one, so -1 for an empty array.
     */
    public static <T> int getLastIndex(T[] array) {
        return ArraysKt___ArraysKt.getLastIndex(array);
    }

    public static <T> int indexOf(T[] array, T element) {
        return ArraysKt___ArraysKt.indexOf(array, element);
    }

    public static <T> T[] plus(T[] array, Collection<? extends T> elements) {
        return ArraysKt___ArraysJvmKt.plus(array, elements);
    }

    /**
     * Throws unless the array holds exactly one char.
     */
    public static char single(char[] array) {
        return ArraysKt___ArraysKt.single(array);
    }

    /**
     * Returns null both for an empty array and for one with more than one element.
     */
    public static <T> T singleOrNull(T[] array) {
        return ArraysKt___ArraysKt.singleOrNull(array);
    }

    public static <T> List<T> sortedWith(T[] array, Comparator<? super T> comparator) {
        return ArraysKt___ArraysKt.sortedWith(array, comparator);
    }

    public static <T> List<T> toList(T[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    public static <T> List<T> toMutableList(T[] array) {
        return ArraysKt___ArraysKt.toMutableList(array);
    }
}
