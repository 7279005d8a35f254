/*
 * Retrofit builds the implementation. It URL-encodes folderName into the path segment and resolves
 * chapters.json against the base URL the service was created with.
 */
package com.o16i.languagereadingbooks.library.models;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BooksService {

    // The chapter list of one audio book folder, a JSON array of AudioBookChapter
    @GET("{folderName}/chapters.json")
    Call<ArrayList<AudioBookChapter>> getChapters(@Path("folderName") String folderName);
}
