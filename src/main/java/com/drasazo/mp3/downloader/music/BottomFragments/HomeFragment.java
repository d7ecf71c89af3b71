/*
 * Loads the category server's top categories through RetrofitRepo, asking with the parent id "0",
 * and shows them in a two-column grid. The LiveData is observed with the view's lifecycle, so it
 * stops updating once the view is destroyed, and each new view makes a new repository and request.
 * A tap passes the chosen category on through shared preferences, not navigation arguments, and
 * then navigates.
 */
package com.drasazo.mp3.downloader.music.BottomFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.mp3.downloader.music.Adapters.RecyclerViewAdapters.CountrySongsAdapter;
import com.drasazo.mp3.downloader.music.Interfaces.IMainActivity;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.HomeResponse;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Repositories.RetrofitRepo;
import com.drasazo.mp3.downloader.music.Utils.Constants;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;

/**
 * The home tab: the category server's top categories. Tapping one stores its id, its name and
 * the origin "HOME" for the browse screen it opens: Top Countries, or the albums and artists one.
 */
public class HomeFragment extends Fragment {

    private static final String HOME_PARENT_ID = "0";
    private IMainActivity iMainActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement IMainActivity, or this cast throws a
        // ClassCastException.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        iMainActivity.setToolbarTitle(getString(R.string.home));
        RecyclerView recyclerView = view.findViewById(R.id.home_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        CountrySongsAdapter categoriesAdapter = new CountrySongsAdapter(getActivity());
        recyclerView.setAdapter(categoriesAdapter);
        new RetrofitRepo(requireActivity().getApplication()).getAlbumsArtist(HOME_PARENT_ID)
                .observe(getViewLifecycleOwner(), categoriesAdapter::submitList);

        categoriesAdapter.setOnItemClickListener(position -> {
            HomeResponse category = categoriesAdapter.getTrendingAt(position);
            // All three values are written before navigating, so they are already stored when the
            // next screen opens. pref_from gets the category's name, not its id.
            SharedPreferencesManager.setSomeStringValue(getContext(), getString(R.string.pref_parent_id), category.getId());
            SharedPreferencesManager.setSomeStringValue(getContext(), getString(R.string.pref_from), category.getName());
            SharedPreferencesManager.setSomeStringValue(getContext(), getString(R.string.pref_from_coming_val), "HOME");
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(
                    Constants.EXPLORE_TRENDINGS.equals(category.getId()) ? R.id.seeAllCountriesFragment : R.id.albumsArtistsFragment);
        });
        return view;
    }
}
