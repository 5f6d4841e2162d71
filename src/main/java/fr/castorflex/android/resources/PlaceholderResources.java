/*
 * Declares an empty final class with no members or behavior.
 */
package fr.castorflex.android.resources;

@SuppressWarnings("ALL")
public final class PlaceholderResources {

}
