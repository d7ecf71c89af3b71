/*
 * Shows a two-column grid of countries under a parent entry and opens the next screen for a tapped
 * country. onCreate reads three values from shared preferences: the parent id, the title and the
 * origin screen. It also reads the device locale country and the network country ISO. When the
 * view is built and the network is available, an IP lookup supplies a country code. Unless any of
 * these codes matches one of four regions, a loader starts and the activity-scoped
 * RetrofitViewModel is asked for the countries; its observer copies them into the adapter. Taps
 * overwrite the same preference keys before navigating, and onResume writes this screen's values
 * back.
 */
package com.drasazo.mp3.downloader.music.NavigateFragments;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drasazo.mp3.downloader.music.Adapters.RecyclerViewAdapters.CountrySongsAdapter;
import com.drasazo.mp3.downloader.music.Application.Mp3Downloader;
import com.drasazo.mp3.downloader.music.Interfaces.IMainActivity;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.HomeResponse;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.IpModel;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Utils.Constants;
import com.drasazo.mp3.downloader.music.Utils.CustomItemAnimator;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.IPcheckRetro.IpRetroClient;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;
import com.drasazo.mp3.downloader.music.ViewModels.RetrofitViewModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeAllCountriesFragment extends Fragment implements View.OnClickListener {
    private View view;
    private static final String TAG = "SeeAllCountriesFragment";
    private IMainActivity iMainActivity;
    private CountrySongsAdapter countrySongsAdapter;
    private NavController navController;
    private RecyclerView recyclerView;
    private AppCompatImageView back;
    private AppCompatTextView title;
    /**
     * Title for the header and toolbar; read in onCreate and written back to preferences in
     * onResume.
     */
    private String comingFrom;
    /**
     * Origin marker; the back button pops only when it is "HOME" or "COUNTRIESFRAG".
     */
    private String fromFragment;
    /**
     * Parent id passed to getCountriesData and restored to its preference in onResume.
     */
    private String comingParentId;
    private LottieAnimationView lottieAnimationView;
    private RetrofitViewModel retrofitViewModel;
    private ArrayList<HomeResponse> allCountriesList;
    /**
     * Locale country such as "IN"; stays null if onCreate's lookup threw, which makes the region
     * check throw and skip loading.
     */
    String locale;
    /**
     * Country code from the IP lookup, compared by exact content; reset to null in onDestroyView.
     */
    private String country_code;
    /**
     * Network country ISO from TelephonyManager, which is lowercase such as "ru", so the region
     * check tests both cases with contains.
     */
    String countrycode;
    private Mp3Downloader mp3Downloader;
    private IpRetroClient ipRetroClient;

    public SeeAllCountriesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance, so a view rebuilt after returning from the next screen
        // still uses these values even though a tap overwrote the preferences.
        comingParentId = SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_parent_id));
        comingFrom = SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_from));
        fromFragment = SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_from_coming_val));

        // onAttach runs before onCreate, so this is set here unless the host cast failed.
        if (iMainActivity != null)
            iMainActivity.setToolbarTitle(comingFrom);

        // A NullPointerException, for example from a missing telephony service, leaves locale or
        // countrycode null; getResources throws IllegalStateException when not attached.
        try {
            locale = getResources().getConfiguration().locale.getCountry();
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            countrycode = tm.getNetworkCountryIso();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_see_all_countries, container, false);

        // Scoped to the activity, so the model and its LiveData outlive this view and persist
        // across view rebuilds.
        retrofitViewModel = ViewModelProviders.of(getActivity()).get(RetrofitViewModel.class);
        // Resolves the controller from the activity's nav host, not from this fragment's view.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        lottieAnimationView = view.findViewById(R.id.animation_view);
        mp3Downloader = new Mp3Downloader();
        ipRetroClient = new IpRetroClient();

        // Must come after the assignments above, because setAdapter reads the loader view,
        // mp3Downloader and ipRetroClient.
        setAdapter();
        return view;
    }

    private void setAdapter() {

        back = view.findViewById(R.id.back);
        title = view.findViewById(R.id.title);
        title.setTextColor(getActivity().getResources().getColor(R.color.white));
        title.setText(comingFrom);
        back.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new CustomItemAnimator());

        // Without network no request is made, no adapter is attached and the grid stays empty.
        if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getContext())) {
            if (ipRetroClient != null) {
                // Retrofit enqueue runs asynchronously and on Android delivers the callback on the
                // main thread, so views can be touched inside it.
                ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {
                    @Override
                    public void onResponse(Call<IpModel> call, Response<IpModel> response) {
                        try {
                            // body() is null for non-2xx responses, leaving country_code
                            // unchanged, which is null on a fresh view.
                            IpModel ipModel = response.body();
                            if (ipModel != null) {
                                try {
                                    country_code = ipModel.getCountryCode();
                                } catch (NullPointerException ignored) {

                                }
                            }

                            // Results are not shown for these regions (by IP, network or locale)
                            try {
                                // Example: IP code "US", network "us" and locale "US" pass every
                                // test and loading starts, while network "in" fails contains("in")
                                // and shows the toast. contains matches substrings, but the IP
                                // code must match exactly. A null in any of the three throws, and
                                // the catch below means neither load nor toast happens.
                                if (!country_code.contentEquals("RU") && !country_code.contentEquals("IN") &&
                                        !country_code.contentEquals("JP") && !country_code.contentEquals("HK") &&
                                        !countrycode.contains("in") && !countrycode.contains("IN")
                                        && !locale.contains("IN") && !locale.contains("in") &&
                                        !countrycode.contains("ru") && !countrycode.contains("RU")
                                        && !locale.contains("RU") && !locale.contains("ru") &&
                                        !countrycode.contains("jp") && !countrycode.contains("JP")
                                        && !locale.contains("JP") && !locale.contains("jp") &&
                                        !countrycode.contains("hk") && !countrycode.contains("HK") && !locale.contains("HK") && !locale.contains("hk")) {
                                    // The loader stays visible until the observer receives a
                                    // result.
                                    if (lottieAnimationView != null) {
                                        lottieAnimationView.setVisibility(View.VISIBLE);
                                        lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                                        lottieAnimationView.playAnimation();
                                    }
                                    initSongsData(comingParentId);
                                } else {
                                    Toast.makeText(getActivity(), "Sorry, No Result Found ", Toast.LENGTH_SHORT).show();
                                }

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<IpModel> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * The adapter is created and attached before the request and observer, because both the
     * observer and the click listener use it.
     */
    private void initSongsData(String comingParentId) {
        try {
            allCountriesList = new ArrayList<>();
            countrySongsAdapter = new CountrySongsAdapter(getContext());
            try {
                recyclerView.setAdapter(countrySongsAdapter);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Starts the fetch; results arrive only through getResponseCountries.
            retrofitViewModel.getCountriesData(comingParentId);
            // The owner is the activity, not the view, so the observer outlives this view until
            // onDestroyView removes it. LiveData hands a new observer its latest value at once, if
            // it holds one, then every later value.
            retrofitViewModel.getResponseCountries().observe(getActivity(), list -> {
                // Each delivery fills a new list, so a second one neither repeats the entries nor
                // hands the adapter the list it already holds.
                allCountriesList = new ArrayList<>();
                try {
                    // A null or empty result submits the empty list, clearing the grid.
                    if (list != null && list.size() > 0) {
                        try {
                            for (HomeResponse homeResponse : list) {
                                // Copies only image, id and name into new objects, so the adapter
                                // never holds the model's own instances.
                                HomeResponse modifiedPojo = new HomeResponse();
                                modifiedPojo.setApp_img(homeResponse.getApp_img());
                                modifiedPojo.setId(homeResponse.getId());
                                modifiedPojo.setName(homeResponse.getName());
                                allCountriesList.add(modifiedPojo);
                            }
                            countrySongsAdapter.submitList(allCountriesList);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            countrySongsAdapter.submitList(allCountriesList);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    // Hidden for both full and empty results.
                    if (lottieAnimationView != null) {
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            });
            // Set on the adapter just created, so each initSongsData call gets its own listener.
            countrySongsAdapter.setOnItemClickListener(position -> {
                HomeResponse homeResponse = countrySongsAdapter.getTrendingAt(position);
                String id = homeResponse.getId();

                SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_parent_id), id);
                SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from), homeResponse.getName());
                // Marker telling the next screen that it was opened from this one.
                SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_coming_val), "SEEALLCOUNTRIES");
                try {
                    // Navigating only while this is the current destination avoids the
                    // IllegalArgumentException that navigate throws when the action is not defined
                    // from the new destination, as after a quick second tap.
                    if (navController.getCurrentDestination().getId() == R.id.seeAllCountriesFragment) {
                        navController.navigate(R.id.action_seeAllCountriesFragment_to_countriesFragment);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement IMainActivity.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only while attached, since getActivity supplies the lifecycle owner.
            if (isAdded()) {
                retrofitViewModel.getResponse().removeObservers(getActivity());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references into the destroyed view tree, because the fragment can outlive its view
        // on the back stack.
        view = null;
        iMainActivity = null;
        recyclerView = null;
        countrySongsAdapter = null;
        if (lottieAnimationView != null) {
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            } else {
                lottieAnimationView = null;
            }
        }
        // removeObservers with the activity as owner drops every observer of this LiveData
        // registered under that owner, including the one added in initSongsData.
        if (retrofitViewModel != null && retrofitViewModel.getResponseCountries() != null) {
            retrofitViewModel.getResponseCountries().removeObservers(getActivity());
        }
        retrofitViewModel = null;
        navController = null;
        // Only a non-empty list is cleared and released; an empty one stays referenced.
        if (allCountriesList != null && allCountriesList.size() > 0) {
            allCountriesList.clear();
            allCountriesList = null;
        }
        mp3Downloader = null;
        ipRetroClient = null;
        country_code = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tapped country wrote its own id and name to these keys for the next screen; on return
        // they are set back to this screen's parent and title, which the view reloads with.
        SharedPreferencesManager.setSomeStringValue(getActivity(), getResources().getString(R.string.pref_parent_id), comingParentId);
        SharedPreferencesManager.setSomeStringValue(getActivity(), getResources().getString(R.string.pref_from), comingFrom);
        // Only re-fetches the host and sets the toolbar title when onDestroyView cleared the
        // reference; otherwise the title is left as onCreate set it.
        if (iMainActivity == null) {
            iMainActivity = (IMainActivity) getActivity();
            iMainActivity.setToolbarTitle(comingFrom);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back taps are counted in preferences: the stored value plus one, except that -5
                // becomes 0.
                Constants.ADS_BACK = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString(R.string.pref_add_back));
                if (Constants.ADS_BACK == -5) {
                    Constants.ADS_BACK = 0;
                } else {
                    Constants.ADS_BACK = Constants.ADS_BACK + 1;
                }
                SharedPreferencesManager.setSomeIntValue(getActivity(), getActivity().getResources().getString(R.string.pref_add_back), Constants.ADS_BACK);

                // Reaching 3 resets the stored count. Example: stored 2 becomes 3, is saved, then
                // overwritten with 0, while stored 0 becomes 1.
                if (Constants.ADS_BACK == 3) {
                    Constants.ADS_BACK = 0;
                    SharedPreferencesManager.setSomeIntValue(getActivity(), getActivity().getResources().getString(R.string.pref_add_back), Constants.ADS_BACK);
                }
                try {
                    // Pops only for the two origins and only while this is the current
                    // destination; for any other origin a back tap just updates the counter.
                    if (((fromFragment != null && fromFragment.contentEquals("HOME")) || (fromFragment != null && fromFragment.contentEquals("COUNTRIESFRAG"))) &&
                            navController != null && navController.getCurrentDestination().getId() == R.id.seeAllCountriesFragment) {
                        // inclusive false keeps bottom_home on the stack; if bottom_home is not on
                        // the stack, popBackStack returns false and the screen stays.
                        navController.popBackStack(R.id.bottom_home, false);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
