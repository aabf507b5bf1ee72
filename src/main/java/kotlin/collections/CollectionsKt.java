/*
 * Exposes Kotlin collection extension functions as static methods of one class. Each method
 * declared here passes its arguments unchanged to one of the parts CollectionsKt___CollectionsKt,
 * CollectionsKt__CollectionsKt, CollectionsKt__CollectionsJVMKt,
 * CollectionsKt__MutableCollectionsKt, CollectionsKt__MutableCollectionsJVMKt or
 * CollectionsKt__IterablesKt, and returns that part's result. Because the class extends
 * CollectionsKt___CollectionsKt, that part's members are reachable as well. No state is held
 * between calls.
 */
package kotlin.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Facade forwarding to the parts of the multifile collection extensions class.
 */
public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    /**
     * Returns true only when the collection changed as a result of adding.
     */
    public static <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static <T> boolean addAll(Collection<? super T> collection, T[] elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static <T> Sequence<T> asSequence(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.asSequence(iterable);
    }

    /**
     * mask marks which of fromIndex and toIndex take their defaults, which span the whole list.
     */
    public static int binarySearch$default(List list, Comparable element, int fromIndex, int toIndex, int mask,
            Object marker) {
        return CollectionsKt__CollectionsKt.binarySearch$default(list, element, fromIndex, toIndex, mask, marker);
    }

    /**
     * Gives the real size when the iterable is a Collection; otherwise it gives defaultSize, which
     * is only used as a capacity hint.
     */
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /**
     * Keeps the first occurrence of each element, in iteration order.
     */
    public static <T> List<T> distinct(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.distinct(iterable);
    }

    /**
     * A negative count throws; a count at least the list size gives an empty list.
     */
    public static <T> List<T> dropLast(List<? extends T> list, int count) {
        return CollectionsKt___CollectionsKt.dropLast(list, count);
    }

    public static <T> List<T> emptyList() {
        return CollectionsKt__CollectionsKt.emptyList();
    }

    /**
     * Throws NoSuchElementException on an empty list.
     */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt___CollectionsKt.first(list);
    }

    /**
     * Returns size minus one, so -1 for an empty list.
     */
    public static <T> int getLastIndex(List<? extends T> list) {
        return CollectionsKt__CollectionsKt.getLastIndex(list);
    }

    /**
     * Returns null instead of throwing when the index is negative or past the end.
     */
    public static <T> T getOrNull(List<? extends T> list, int index) {
        return CollectionsKt___CollectionsKt.getOrNull(list, index);
    }

    /**
     * Appends the elements with separator, prefix and postfix, cutting off after limit elements
     * and adding truncated; mask marks which of these take defaults.
     */
    public static Appendable joinTo$default(Iterable iterable, Appendable buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask,
            Object marker) {
        return CollectionsKt___CollectionsKt.joinTo$default(iterable, buffer, separator, prefix, postfix, limit,
                truncated, transform, mask, marker);
    }

    public static <T> T last(List<? extends T> list) {
        return CollectionsKt___CollectionsKt.last(list);
    }

    /**
     * Builds an immutable list holding exactly this one element.
     */
    public static <T> List<T> listOf(T element) {
        return CollectionsKt__CollectionsJVMKt.listOf(element);
    }

    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt__CollectionsKt.listOf(elements);
    }

    /**
     * Null arguments are dropped, so passing only nulls gives an empty list.
     */
    public static <T> List<T> listOfNotNull(T... elements) {
        return CollectionsKt__CollectionsKt.listOfNotNull(elements);
    }

    public static <T> List<T> mutableListOf(T... elements) {
        return CollectionsKt__CollectionsKt.mutableListOf(elements);
    }

    /**
     * Returns the shared empty list for size 0 and a single-element list for size 1; longer lists
     * come back as they are.
     */
    public static <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        return CollectionsKt__CollectionsKt.optimizeReadOnlyList(list);
    }

    /**
     * Returns a new list with the collection's elements followed by the others; neither input is
     * changed.
     */
    public static <T> List<T> plus(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt___CollectionsKt.plus(collection, elements);
    }

    public static <T> List<T> plus(Collection<? extends T> collection, T element) {
        return CollectionsKt___CollectionsKt.plus(collection, element);
    }

    /**
     * Removes in place each element for which the predicate is false, and returns whether anything
     * was removed.
     */
    public static <T> boolean retainAll(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt__MutableCollectionsKt.retainAll(list, predicate);
    }

    public static <T> List<T> reversed(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.reversed(iterable);
    }

    /**
     * Throws when the iterable is empty or holds more than one element.
     */
    public static <T> T single(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.single(iterable);
    }

    /**
     * Sorts the list in place, unlike sortedWith, which returns a new list.
     */
    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        CollectionsKt__MutableCollectionsJVMKt.sort(list);
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt__MutableCollectionsJVMKt.sortWith(list, comparator);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt___CollectionsKt.sortedWith(iterable, comparator);
    }

    /**
     * Throws ArithmeticException, for counters that pass Int.MAX_VALUE.
     */
    public static void throwIndexOverflow() {
        CollectionsKt__CollectionsKt.throwIndexOverflow();
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.toList(iterable);
    }

    public static <T> List<T> toMutableList(Collection<? extends T> collection) {
        return CollectionsKt___CollectionsKt.toMutableList(collection);
    }

    /**
     * Keeps iteration order and drops duplicates.
     */
    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.toSet(iterable);
    }

    /**
     * Stops at the shorter input, so [1,2,3] zipped with [a,b] gives [(1,a),(2,b)].
     */
    public static <T, R> List<Pair<T, R>> zip(Iterable<? extends T> iterable, Iterable<? extends R> other) {
        return CollectionsKt___CollectionsKt.zip(iterable, other);
    }
}
