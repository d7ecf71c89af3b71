/*
 * Checks the searchable server tabs and the view models behind them. The UI tests reach the tabs
 * through the home grid and a category cell, then read the first three tab lists. The view-model
 * tests build ServerOne, Two, Four and Three models directly with the query love and read their
 * LiveData, paging where the model pages. LOVE_SONGS holds the eight matches the tests expect for
 * that query, in order.
 */
package com.drasazo.mp3.downloader.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.mp3.downloader.music.Activities.MainActivity;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res.DataItems;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res.MusicsData;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res.Music3Data;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res.MusicList;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.RetrofitSuggestions.SuggestionsApi;
import com.drasazo.mp3.downloader.music.ViewModels.ServerFourViewModel;
import com.drasazo.mp3.downloader.music.ViewModels.ServerOneViewModel;
import com.drasazo.mp3.downloader.music.ViewModels.ServerThreeViewModel;
import com.drasazo.mp3.downloader.music.ViewModels.ServerTwoViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import okhttp3.Request;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import standin.Host;

public class ServerTabsTest extends AppTestBase {

    /**
     * There are eight titles, which at a page size of 5 takes exactly two page loads.
     */
    private static final List<String> LOVE_SONGS = Arrays.asList("Love in the Rain", "Crazy Love", "Love Me Slowly",
            "Endless Love", "Love on Top", "First Love Letter", "Lovers Lane", "Loveless Night");

    /** From the home grid through a category's grid to the server tabs its cell searches; one list per tab. */
    private List<RecyclerView> searchFromBrowse(String category, String cell) {
        MainActivity main = Host.launchToMain();
        tap(main.findViewById(R.id.home_recyclerView), category);
        Host.idleUntil(() -> main.findViewById(R.id.alb_art_recyclerView) != null);
        tap(main.findViewById(R.id.alb_art_recyclerView), cell);
        // The wait targets the third tab's list because it is the last one read.
        Host.idleUntil(() -> main.findViewById(R.id.recycler_server_3) != null);
        return Arrays.asList(main.findViewById(R.id.recycler_server_1), main.findViewById(R.id.recycler_server_2),
                main.findViewById(R.id.recycler_server_3));
    }

    private static void tap(RecyclerView grid, String cell) {
        // This matches the whole row text, unlike the prefix match in tapRow, so a cell must equal
        // its name exactly.
        Host.idleUntil(() -> Host.rows(grid).contains(cell));
        grid.getChildAt(Host.rows(grid).indexOf(cell)).performClick();
    }

    private static View spinnerOf(RecyclerView tab) {
        // The spinner sits beside the list in the tab's parent layout, so it is found from there
        // rather than from the activity.
        return ((View) tab.getParent()).findViewById(R.id.animation_view);
    }

    @Test
    public void tappingAnArtistListsItsSongsInEachServerTab() {
        // The label is taken from resources, so the expected rows follow whatever locale the test
        // runs in.
        String download = app.getString(R.string.download);
        for (RecyclerView tab : searchFromBrowse("Artists", "Nora Vale")) {
            Host.idleUntil(() -> tab.getChildCount() == 3);
            assertEquals(Arrays.asList("Love in the Rain | Nora Vale | " + download, "Paper Boats | Nora Vale | " + download,
                    "Northern Lights | Nora Vale | " + download), Host.rows(tab));
            // The adapter count equals the visible rows, so no items exist beyond those shown.
            assertEquals(3, tab.getAdapter().getItemCount());
            // Not VISIBLE allows either INVISIBLE or GONE once loading is done.
            assertNotEquals(View.VISIBLE, spinnerOf(tab).getVisibility());
        }
    }

    @Test
    public void aSearchWithNoMatchLeavesEachTabEmptyWithTheSpinnerHidden() {
        for (RecyclerView tab : searchFromBrowse("Albums", "Polka Classics")) {
            // Hidden only once the search has answered: the spinner shows while a tab loads.
            Host.idleUntil(() -> spinnerOf(tab).getVisibility() == View.INVISIBLE);
            // No match means an adapter with no items at all.
            assertEquals(0, tab.getAdapter().getItemCount());
        }
    }

    @Test
    public void eachServerPagesThroughAllMatchesOnce() {
        // Servers one, two and four each page through the same matches; server three has its own
        // limit-based test below.
        assertEquals(LOVE_SONGS, pageThrough(new ServerOneViewModel(app, "love").itemPagedListOthers, DataItems::getSong_name));
        assertEquals(LOVE_SONGS, pageThrough(new ServerTwoViewModel(app, "love").itemPagedListOthers, MusicsData::getSongName));
        assertEquals(LOVE_SONGS, pageThrough(new ServerFourViewModel(app, "love").itemPagedListOthers, MusicList::getMusic_title));
    }

    /** The titles once the list, first loaded with one page of 5, is read up to its last loaded song. */
    private static <T> List<String> pageThrough(LiveData<PagedList<T>> songs, Function<T, String> title) {
        // A no-op observer makes the LiveData active, which is what starts the paged list's first
        // load.
        songs.observeForever(list -> { });
        Host.idleUntil(() -> songs.getValue() != null && !songs.getValue().isEmpty());
        PagedList<T> list = songs.getValue();
        assertEquals(5, list.size());
        // Touching the last loaded index asks for the next page: with 5 items loaded, index 4 is
        // touched and 3 more arrive, for 8.
        list.loadAround(list.size() - 1);
        // Waiting for more than 5 rather than exactly 8 lets the final equality catch both missing
        // and repeated titles.
        Host.idleUntil(() -> list.size() > 5);
        List<String> titles = new ArrayList<>();
        list.forEach(song -> titles.add(title.apply(song)));
        return titles;
    }

    @Test
    public void suggestionsAreAskedUnderCompleteWithTheTypedQueryOnce() {
        Request request = new Retrofit.Builder().baseUrl(SuggestionsApi.BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .build().create(SuggestionsApi.class).getSuggestions("love").request();
        // The path and query parameters must appear in this order, with the typed query last.
        assertEquals("http://suggestqueries.google.com/complete/search?hl=en&ds=yt&q=love", request.url().toString());
    }

    @Test
    public void serverThreeSearchGivesTheMatchesUpToTheLimit() {
        ServerThreeViewModel serverThree = new ServerThreeViewModel(app);
        // A limit of 10, above the eight matches, returns all of them; a limit of 3 returns the
        // first three in the same order.
        assertEquals(LOVE_SONGS, serverThreeTitles(serverThree, 10));
        assertEquals(LOVE_SONGS.subList(0, 3), serverThreeTitles(serverThree, 3));
    }

    private static List<String> serverThreeTitles(ServerThreeViewModel serverThree, int limit) {
        // The same model is reused, so the second call must replace the list the first call
        // published.
        serverThree.getSongServerThree(limit, "love");
        LiveData<ArrayList<Music3Data>> songs = serverThree.getMusic3list();
        Host.idleUntil(() -> songs.getValue() != null);
        List<String> titles = new ArrayList<>();
        songs.getValue().forEach(song -> titles.add(song.getSong_name()));
        return titles;
    }
}
