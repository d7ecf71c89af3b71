package com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.RetrofitSuggestions;

import com.drasazo.mp3.downloader.music.Models.Suggestions;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SuggestionsApi {

    String BASE_URL = "http://suggestqueries.google.com/complete/";

    /**
     * The relative path resolves under the /complete part of BASE_URL; the query is the one q.
     */
    @GET("search?hl=en&ds=yt")
    Call<List<Suggestions>> getSuggestions(@Query("q") String query);

}
