/*
 * Drives MainActivity's browse screens as a user would, tapping grid cells by their text. After
 * each step it checks the navigation destination, the grid contents and shared state. Each helper
 * waits for the target grid to exist and hold children before reading or tapping it, because a
 * screen fills its grid only after the music server answers. The tests cover the forward path from
 * Top Countries to the server tabs, both the system back and the in-app back button, a region
 * whose server refuses, and repeated artist searches.
 */
package com.drasazo.mp3.downloader.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.mp3.downloader.music.Activities.MainActivity;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res.DataItems;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res.MusicsData;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res.MusicList;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;
import com.drasazo.mp3.downloader.music.ViewModels.RetrofitViewModel;
import com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories.ViewModelFactoryServer1;
import com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories.ViewModelFactoryServer2;
import com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories.ViewModelFactoryServer4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

public class BrowseTest extends AppTestBase {

    /**
     * These are the expected rows of the Top Countries grid with the default server region, in
     * display order.
     */
    private static final List<String> COUNTRIES = Arrays.asList("USA", "UK");

    private MainActivity main;

    private NavController nav() {
        return Navigation.findNavController(main, R.id.nav_host_fragment);
    }

    private int at() {
        // Returns the id of the navigation destination now shown, which the tests compare against
        // fragment ids from the nav graph.
        return nav().getCurrentDestination().getId();
    }

    /** The grid once the screen showing it has filled it. */
    private RecyclerView grid(int id) {
        Host.idleUntil(() -> main.findViewById(id) != null && ((RecyclerView) main.findViewById(id)).getChildCount() > 0);
        return main.findViewById(id);
    }

    private void tap(int gridId, String name) {
        tapRow(grid(gridId), name);
    }

    private void back() {
        // This is the in-app back view, as opposed to onBackPressed; the back test exercises both.
        main.findViewById(R.id.back).performClick();
        Host.idleUntil(() -> true);
    }

    /**
     * Opens the USA country screen but does not wait for its grid; callers do that with grid().
     */
    private void openUsa() {
        main = Host.launchToMain();
        tap(R.id.home_recyclerView, "Top Countries");
        tap(R.id.recyclerView, "USA");
    }

    @Test
    public void topCountriesLeadToACountryWhoseEntryOpensTheServerTabs() {
        main = Host.launchToMain();
        assertEquals(Arrays.asList("Top Countries", "Albums", "Artists"), Host.rows(grid(R.id.home_recyclerView)));
        tap(R.id.home_recyclerView, "Top Countries");
        assertEquals(R.id.seeAllCountriesFragment, at());
        assertEquals(COUNTRIES, Host.rows(grid(R.id.recyclerView)));

        tap(R.id.recyclerView, "USA");
        assertEquals(R.id.countriesFragment, at());
        assertEquals(Arrays.asList("Love", "Nora Vale", "Midnight", "Jazz Standards"), Host.rows(grid(R.id.recyclerView_countires)));

        tap(R.id.recyclerView_countires, "Nora Vale");
        // Tapping an entry stores its text as the search query before the server tabs open.
        assertEquals("Nora Vale", SharedPreferencesManager.getSomeStringValue(app, app.getString(R.string.pref_search_txt)));
        assertEquals(R.id.serverTabsFragment, at());
        // The country's grid is gone, and so is its observer of the activity's response.
        assertFalse(ViewModelProviders.of(main).get(RetrofitViewModel.class).getResponse().hasObservers());
    }

    @Test
    public void backLeadsFromACountryToTopCountriesAndFromThereAndFromAlbumsHome() {
        openUsa();
        // Waiting for the country grid makes the back press happen on a filled screen.
        grid(R.id.recyclerView_countires);
        main.onBackPressed();
        Host.idleUntil(() -> at() == R.id.seeAllCountriesFragment);
        assertEquals(COUNTRIES, Host.rows(grid(R.id.recyclerView)));
        // System back must also restore the activity title of the countries list.
        assertEquals("Top Countries", main.getTitle().toString());

        tap(R.id.recyclerView, "USA");
        grid(R.id.recyclerView_countires);
        back();
        assertEquals(R.id.seeAllCountriesFragment, at());
        assertEquals(COUNTRIES, Host.rows(grid(R.id.recyclerView)));
        back();
        // A second in-app back, this time from the countries list, returns to the home
        // destination.
        assertEquals(R.id.bottom_home, at());

        tap(R.id.home_recyclerView, "Albums");
        assertEquals(R.id.albumsArtistsFragment, at());
        grid(R.id.alb_art_recyclerView);
        back();
        assertEquals(R.id.bottom_home, at());
    }

    @Test
    public void aRefusedRegionGetsTheToastAndAnEmptyGrid() throws Exception {
        // Replaces the US server before the activity launches, so the very first request goes to
        // the refusing region.
        startServer("RU");
        main = Host.launchToMain();
        tap(R.id.home_recyclerView, "Top Countries");
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text keeps its trailing space, and the grid must stay with no children.
        assertEquals("Sorry, No Result Found ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void eachTappedArtistIsSearchedByItsOwnName() {
        main = Host.launchToMain();
        tap(R.id.home_recyclerView, "Artists");
        // Nora Vale comes twice: after Sam Rivers, her second visit must search her name again
        // rather than show the previous artist's results.
        for (String artist : Arrays.asList("Nora Vale", "Sam Rivers", "Nora Vale")) {
            tap(R.id.alb_art_recyclerView, artist);
            assertEquals(R.id.serverTabsFragment, at());
            // Servers one, two and four must each return three matches for Nora Vale and two for
            // Sam Rivers, all carrying the tapped name.
            List<String> found = Collections.nCopies(artist.equals("Nora Vale") ? 3 : 2, artist);
            assertEquals(found, artists(ViewModelFactoryServer1.serverOneViewModel.itemPagedListOthers, DataItems::getArtist_name));
            assertEquals(found, artists(ViewModelFactoryServer2.serverTwoViewModel.itemPagedListOthers, MusicsData::getArtist));
            assertEquals(found, artists(ViewModelFactoryServer4.serverFourViewModel.itemPagedListOthers, MusicList::getMusic_artist));
            // Pops the server tabs off the back stack, so the next artist is tapped from the same
            // Artists grid.
            nav().popBackStack();
            Host.idleUntil(() -> at() == R.id.albumsArtistsFragment);
        }
    }

    /** The artists of the songs a server tab's paged list loaded (it holds an empty placeholder until then). */
    private static <T> List<String> artists(LiveData<PagedList<T>> songs, Function<T, String> artist) {
        Host.idleUntil(() -> songs.getValue() != null && !songs.getValue().isEmpty());
        List<String> out = new ArrayList<>();
        // The loaded PagedList is read in order, so the result lists artists in the server's song
        // order.
        for (T song : songs.getValue()) {
            out.add(artist.apply(song));
        }
        return out;
    }
}
