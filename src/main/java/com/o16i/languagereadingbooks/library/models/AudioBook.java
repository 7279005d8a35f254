/*
 * Plain record of one audio book, filled only through its constructor here. It is Serializable so
 * a whole instance can travel in an Intent extra, as AudioBookClickListener does when it opens
 * PlayerActivity.
 */
package com.o16i.languagereadingbooks.library.models;

import java.io.Serializable;

public class AudioBook implements Serializable {
    public int bookId;
    public int languageId;
    public String title;
    public String coverHref;
    public String languageShortName;
    public String folderName;

    public AudioBook(int bookId, int languageId, String title, String coverHref,
                     String languageShortName, String folderName) {
        this.bookId = bookId;
        this.languageId = languageId;
        this.title = title;
        this.coverHref = coverHref;
        this.languageShortName = languageShortName;
        this.folderName = folderName;
    }
}
