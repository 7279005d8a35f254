/*
 * With no constructor of its own, its public fields are filled from the BooksService.getChapters
 * response.
 */
package com.o16i.languagereadingbooks.library.models;

/**
 * A chapter of an audio book, as the books server lists it; href is relative to the base URL.
 */
public class AudioBookChapter {
    public int chapterId;
    public String title;
    public String href;
}
