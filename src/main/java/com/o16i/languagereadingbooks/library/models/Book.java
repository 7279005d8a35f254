/*
 * bookUid names both assets/books/<uid>.epub and StartupTask's unpack folder; bookId is what
 * ReaderActivity matches its BookId extra against.
 */
package com.o16i.languagereadingbooks.library.models;

public class Book {
    public int bookId;
    public String bookUid;
    public String bookName;

    public Book(int bookId, String bookUid, String bookName) {
        this.bookId = bookId;
        this.bookUid = bookUid;
        this.bookName = bookName;
    }
}
