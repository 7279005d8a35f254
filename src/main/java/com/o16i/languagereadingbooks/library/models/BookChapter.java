/*
 * index counts spine positions from zero, and path is the file URL that ReaderActivity loads.
 */
package com.o16i.languagereadingbooks.library.models;

public class BookChapter {
    public int index;
    public String path;

    public BookChapter(int index, String path) {
        this.index = index;
        this.path = path;
    }
}
