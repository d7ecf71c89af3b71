/*
 * Shows a two-column grid of albums or artists for a parent id that shared preferences supply, and
 * opens the server search tabs for a tapped entry. onCreate reads the parent id, title and origin
 * from preferences, along with the locale and network country. setAdapter waits for an IP country
 * lookup before anything loads. When the region check passes, initSongsData asks the
 * activity-scoped RetrofitViewModel for entries and observes its response to fill the
 * SongsAdapter. A tap stores the entry's name as the search text, builds per-server view models
 * and navigates on. The back button updates a counter in preferences and may pop to home.
 */
package com.drasazo.mp3.downloader.music.NavigateFragments;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drasazo.mp3.downloader.music.Adapters.RecyclerViewAdapters.SongsAdapter;
import com.drasazo.mp3.downloader.music.Application.Mp3Downloader;
import com.drasazo.mp3.downloader.music.Interfaces.IMainActivity;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.HomeResponse;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.IpModel;
import com.drasazo.mp3.downloader.music.Models.TrendingSongs;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Utils.Constants;
import com.drasazo.mp3.downloader.music.Utils.CustomItemAnimator;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.IPcheckRetro.IpRetroClient;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;
import com.drasazo.mp3.downloader.music.ViewModels.RetrofitViewModel;
import com.drasazo.mp3.downloader.music.ViewModels.ServerFourViewModel;
import com.drasazo.mp3.downloader.music.ViewModels.ServerOneViewModel;
import com.drasazo.mp3.downloader.music.ViewModels.ServerTwoViewModel;
import com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories.ViewModelFactoryServer1;
import com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories.ViewModelFactoryServer2;
import com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories.ViewModelFactoryServer4;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener; setAdapter attaches it to the back view.
 */
public class AlbumsArtistsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = AlbumsArtistsFragment.class.getSimpleName();
    private View view;
    private RetrofitViewModel retrofitViewModel;
    private ServerOneViewModel serverOneViewModel;
    private ServerTwoViewModel serverTwoViewModel;
    private ServerFourViewModel serverFourViewModel;
    /**
     * Parent id and title, read from preferences in onCreate and again in onResume; comingFrom is
     * shown as the title text.
     */
    private String comingParentId;
    private String comingFrom;
    private NavController navController;
    private ArrayList<TrendingSongs> trendingSongsArrayList;
    private SongsAdapter songsAdapter;
    private RecyclerView recyclerView;
    private Mp3Downloader mp3Downloader;
    private IMainActivity iMainActivity;
    /**
     * Read only once, in onCreate; onClick pops to home only when it is HOME or SERVERSFRAG.
     */
    private String fromFragment;
    private IpRetroClient ipRetroClient;
    /**
     * Country code returned by the IP lookup; it stays null until a response with a body arrives,
     * and onDestroyView clears it.
     */
    private String country_code;
    private AppCompatImageView back;
    private AppCompatTextView title;
    private Toolbar toolbar;
    private LottieAnimationView lottieAnimationView;
    /**
     * Network country from TelephonyManager and country of the configuration locale; either one
     * stays null if onCreate's lookup throws, and the region check in setAdapter then throws and
     * is caught, so nothing loads.
     */
    String countrycode;
    String locale;



    /**
     * Reads the preference values before any view exists, so setAdapter can use them as soon as
     * onCreateView runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comingParentId = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_parent_id));
        comingFrom = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_from));
        fromFragment = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_from_coming_val));

        try
        {
            // These two sources can differ in letter case, so the region check tests each code in
            // both cases.
            locale = getResources().getConfiguration().locale.getCountry();
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            countrycode = tm.getNetworkCountryIso();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_albums_artists, container, false);
        // Scoped to the activity, so this fragment shares the RetrofitViewModel instance and its
        // response with other screens of the same activity.
        retrofitViewModel = ViewModelProviders.of(getActivity()).get(RetrofitViewModel.class);
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        mp3Downloader = new Mp3Downloader();
        ipRetroClient = new IpRetroClient();
        lottieAnimationView = view.findViewById(R.id.animation_view);
        setAdapter();

        return view;
    }

    private void setAdapter() {
        back = view.findViewById(R.id.back);
        title = view.findViewById(R.id.title);
        title.setTextColor(getActivity().getResources().getColor(R.color.white));
        title.setText(comingFrom);
        back.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.alb_art_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new CustomItemAnimator());
        // Without a network nothing is requested, so the grid stays empty and no animation
        // appears.
        if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getActivity()))
        {
            if(ipRetroClient != null) {
                // The list load waits for this asynchronous lookup, because the country it returns
                // decides whether initSongsData runs at all.
                Call<IpModel> call = ipRetroClient.getApi().getIp();
                call.enqueue(new Callback<IpModel>() {
                    @Override
                    public void onResponse(Call<IpModel> call, Response<IpModel> response) {
                        try {
                            IpModel ipModel = response.body();
                            // A null body leaves country_code as it was, which is null on a first
                            // load; the equals call below then throws, that throw is caught, and
                            // nothing loads.
                            if (ipModel != null) {
                                try {
                                    country_code = ipModel.getCountryCode();
                                } catch (NullPointerException npe) {

                                }

                            }
                            try
                            {
                                // Loads only when none of the three sources matches RU, IN, JP or
                                // HK; the network and locale strings are tested with contains in
                                // both cases. Example: IP code US, network us and locale IN fail
                                // on the locale test, so the toast appears.
                                if(!country_code.equals("RU") && !country_code.equals("IN") && !country_code.equals("JP") && !country_code.equals("HK") && !countrycode.contains("in") && !countrycode.contains("IN") && !locale.contains("IN") && !locale.contains("in") && !countrycode.contains("ru") && !countrycode.contains("RU") && !locale.contains("RU") && !locale.contains("ru") && !countrycode.contains("jp") && !countrycode.contains("JP") && !locale.contains("JP") && !locale.contains("jp") && !countrycode.contains("hk") && !countrycode.contains("HK") && !locale.contains("HK") && !locale.contains("hk"))
                                {
                                    // The animation runs until the observer in initSongsData hides
                                    // it.
                                    if (lottieAnimationView != null) {
                                        lottieAnimationView.setVisibility(View.VISIBLE);
                                        lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                                        lottieAnimationView.playAnimation();
                                    }
                                    initSongsData(comingParentId);
                                }
                                else
                                {
                                    Toast.makeText(getActivity(), "Sorry, No Result Found ",Toast.LENGTH_SHORT).show();
                                }


                            }
                            catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                        catch (NullPointerException e){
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
     * Creates the adapter, starts the fetch for the given parent id and observes the shared
     * response with the activity as lifecycle owner. It runs once per view, from setAdapter's
     * callback.
     */
    private void initSongsData(String currentParentId) {
        try {
            trendingSongsArrayList = new ArrayList<>();
            songsAdapter = new SongsAdapter(getContext());

            try {
                recyclerView.setAdapter(songsAdapter);
            }
            catch (NullPointerException npe)
            {
                npe.printStackTrace();
            }

            // Only starts the request; results arrive through getResponse, not through a return
            // value.
            retrofitViewModel.getAlbumsArtist(currentParentId);

            // Because the activity owns this observer, it outlives the view, so onDestroyView and
            // onDestroy remove it.
            retrofitViewModel.getResponse().observe(getActivity(), new Observer<ArrayList<HomeResponse>>() {
                @Override
                public void onChanged(ArrayList<HomeResponse> albumsArtistResponses) {
                    // Each delivery fills a new list, so a second one neither repeats the entries
                    // nor hands the adapter the list it already holds.
                    trendingSongsArrayList = new ArrayList<>();
                    try {
                        // A null or empty response submits the empty list, which clears the grid.
                        if (albumsArtistResponses != null && albumsArtistResponses.size() > 0)
                        {
                            try {
                                for (HomeResponse albumsArtistResponse : albumsArtistResponses) {
                                    // Each entry keeps its name and app image, and its id is set
                                    // separately.
                                    TrendingSongs trendingSongs = new TrendingSongs(albumsArtistResponse.getName(), albumsArtistResponse.getApp_img());
                                    trendingSongs.setId(albumsArtistResponse.getId());
                                    trendingSongsArrayList.add(trendingSongs);
                                }
                                songsAdapter.submitList(trendingSongsArrayList);
                            }
                            catch (NullPointerException e){
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                songsAdapter.submitList(trendingSongsArrayList);
                            }
                            catch (NullPointerException e){
                                e.printStackTrace();
                            }

                        }

                        // Reached for both empty and non-empty results, so the animation stops
                        // either way.
                        if(lottieAnimationView != null)
                        {
                            lottieAnimationView.pauseAnimation();
                            lottieAnimationView.setVisibility(View.INVISIBLE);
                        }

                    }
                    catch (NullPointerException e){
                        e.printStackTrace();

                    }
                }
            });

            songsAdapter.setOnItemClickListener(new SongsAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                    // The tapped entry's name is stored under pref_search_txt and passed to each
                    // view model factory below.
                    String searchVal = songsAdapter.getData(position).getSong_name();
                    SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_search_txt), searchVal);
                    try
                    {
                        // Every tap makes new view models for its own searchVal; the factories
                        // keep them where the server tabs read them.
                        serverOneViewModel = new ViewModelFactoryServer1(getActivity().getApplication(), searchVal).create(ServerOneViewModel.class);
                        serverTwoViewModel = new ViewModelFactoryServer2(getActivity().getApplication(), searchVal).create(ServerTwoViewModel.class);
                        serverFourViewModel = new ViewModelFactoryServer4(getActivity().getApplication(), searchVal).create(ServerFourViewModel.class);
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    } catch (NullPointerException e2) {
                        e2.printStackTrace();
                    }
                    // Records in preferences that the search began from this screen.
                    SharedPreferencesManager.setSomeStringValue(getContext(), getResources().getString(R.string.pref_from_country), "ALBUMARTIST");

                    try {
                        // Navigating only while this fragment is current means a second quick tap
                        // does not call an action the next destination lacks, which would throw
                        // IllegalArgumentException.
                        if (navController.getCurrentDestination().getId() == R.id.albumsArtistsFragment) {
                            navController.navigate(R.id.action_albumsArtistsFragment_to_serverTabsFragment);
                        }
                    } catch (NullPointerException npee) {
                        npee.printStackTrace();
                    } catch (IllegalArgumentException iArge) {
                        iArge.printStackTrace();

                    }
                }
            });
        }
        catch (NullPointerException e){
            e.printStackTrace();

        }
    }

    /**
     * The host activity must implement IMainActivity; otherwise this cast throws
     * ClassCastException, and nothing catches it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        iMainActivity = (IMainActivity)getActivity();
    }

    /**
     * Repeats the observer removal that onDestroyView also performs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The host is still set here even after the fragment was popped, so its observers can be
            // removed.
            if(getActivity()!=null)
            {
                retrofitViewModel.getResponse().removeObservers(getActivity());
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Drops references to views and helpers so that the next onCreateView rebuilds them; the
     * fragment itself can outlive its view while on the back stack.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        if(lottieAnimationView != null)
        {
            if (lottieAnimationView.isAnimating())
            {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            }
            else {
                lottieAnimationView = null;
            }
        }

        iMainActivity = null;

        recyclerView=null;
        songsAdapter=null;
        try {
            if(retrofitViewModel != null && retrofitViewModel.getResponse() != null) {
                // Removes observers by the activity owner used in initSongsData; without this, the
                // next view's initSongsData would add a second observer to the same response.
                retrofitViewModel.getResponse().removeObservers(getActivity());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        navController=null;
        if (serverOneViewModel != null) {
            serverOneViewModel = null;
        }
        if (serverTwoViewModel != null) {
            serverTwoViewModel = null;
        }

        if (serverFourViewModel != null) {
            serverFourViewModel = null;
        }
        // An empty list is left as it is rather than nulled; initSongsData replaces it in any
        // case.
        if(trendingSongsArrayList != null && trendingSongsArrayList.size() > 0){
            trendingSongsArrayList.clear();
            trendingSongsArrayList = null;
        }
        mp3Downloader = null;
        ipRetroClient=null;
        country_code = null;
    }

    /**
     * Refreshes the parent id and title from preferences; the list is fetched only from
     * setAdapter's callback, so a changed parent id takes effect in the next load that setAdapter
     * starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        comingParentId = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_parent_id));
        comingFrom = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_from));
        if(title != null)
            title.setText(comingFrom);
    }

    /**
     * Handles only the back view; ids of any other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back)
        {
            // The counter lives in preferences: a stored -5 restarts at 0, any other value goes up
            // by one, and reaching 3 stores 0 again. Example: a stored 2 becomes 3 and is saved as
            // 0, while a stored 1 becomes 2.
            Constants.ADS_BACK = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_add_back));
            if(Constants.ADS_BACK == -5)
                Constants.ADS_BACK = 0;
            else
                Constants.ADS_BACK++;
            SharedPreferencesManager.setSomeIntValue(getActivity(),getActivity().getResources().getString(R.string.pref_add_back),Constants.ADS_BACK);
            if(Constants.ADS_BACK == 3)
            {
                Constants.ADS_BACK = 0;
                SharedPreferencesManager.setSomeIntValue(getActivity(),getActivity().getResources().getString(R.string.pref_add_back),Constants.ADS_BACK);
            }

            try
            {
                // Pops to bottom_home and keeps it only when the screen was entered from HOME or
                // SERVERSFRAG and is still current; from any other origin the tap changes no
                // destination.
                if((fromFragment != null && Objects.requireNonNull(fromFragment).contentEquals("HOME")) || (fromFragment != null && Objects.requireNonNull(fromFragment).contentEquals("SERVERSFRAG")))
                {
                    if(navController != null && navController.getCurrentDestination().getId() == R.id.albumsArtistsFragment)
                    {
                        navController.popBackStack(R.id.bottom_home,false);
                    }
                }
            }
            catch (NullPointerException npe){
                npe.printStackTrace();
            }
            catch (IllegalArgumentException iArgE){
                iArgE.printStackTrace();
            }
        }

    }


}
