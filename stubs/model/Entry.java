package model;

/**
 * Stand-in for a Firebase measurement internal (model.Entry): an entry type with no members used.
 */
public final class Entry {
}
