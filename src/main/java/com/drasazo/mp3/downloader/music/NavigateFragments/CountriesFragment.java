/*
 * Shows a two-column grid of countries and lets a tap open search results for the tapped item.
 * Creating the view checks the network, then asks an IP lookup service for a country code. That
 * code, the network country and the locale together decide whether the grid loads or a "no result"
 * toast shows. The grid is filled from an activity-scoped RetrofitViewModel through a LiveData
 * observer. Shared preferences carry the parent id, title and caller between fragments, and the
 * back button and item taps write new values into them before navigating.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountriesFragment extends Fragment implements View.OnClickListener{
    private static final String TAG = "AlbumsArtistsFragment";
    private View view;
    private RecyclerView recyclerView;
    private SongsAdapter songsAdapter;
    private RetrofitViewModel retrofitViewModel;
    private ServerOneViewModel serverOneViewModel;
    private ServerTwoViewModel serverTwoViewModel;
    private ServerFourViewModel serverFourViewModel;
    private IMainActivity iMainActivity;
    private NavController navController;
    private ArrayList<TrendingSongs> trendingSongsArrayList;
    private LottieAnimationView lottieAnimationView;
    /**
     * comingParentId, comingFrom and fromFragment come from shared preferences; country_code is
     * filled by the IP lookup callback and stays null until a response with a body arrives.
     */
    private String comingParentId,comingFrom,fromFragment,country_code;
    private Mp3Downloader mp3Downloader;
    private AppCompatTextView title;
    private AppCompatImageView back;
    private IpRetroClient ipRetroClient;
    /**
     * Both are read once in onCreate and stay null if that read throws, which later makes the
     * country check throw and skip loading.
     */
    String countrycode,locale;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys are written by the fragment that navigated here, so they must be set before
        // this fragment is created.
        comingParentId = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_parent_id));
        comingFrom = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_from));
        fromFragment = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_from_coming_val));
        try {
           // A failing getActivity() or a missing TelephonyManager lands in the catches, leaving
           // locale and/or countrycode unset.
           locale = getResources().getConfiguration().locale.getCountry();
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            countrycode = tm.getNetworkCountryIso();
        }catch(NullPointerException e){e.printStackTrace();}
        catch(IllegalStateException e){e.printStackTrace();}

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_countries, container, false);
        // Scoped to the activity rather than the fragment, so the same ViewModel instance and its
        // last response outlive this fragment's view.
        retrofitViewModel = ViewModelProviders.of(getActivity()).get(RetrofitViewModel.class);
        // Looks the controller up through the activity's nav host, so it works even before this
        // fragment's view is attached.
        navController = Navigation.findNavController(getActivity(),R.id.nav_host_fragment);
        lottieAnimationView = view.findViewById(R.id.animation_view);
        // Only used for its network check in setAdapter.
        mp3Downloader = new Mp3Downloader();
        ipRetroClient = new IpRetroClient();
        setAdapter();
        return view;
    }

    private void setAdapter() {
        back = view.findViewById(R.id.back);
        title = view.findViewById(R.id.title);
        // The title shows the caller-supplied pref_from text, and the same text goes to the
        // toolbar in onResume.
        title.setTextColor(getActivity().getResources().getColor(R.color.white));
        title.setText(comingFrom);
        back.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView_countires);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setItemAnimator(new CustomItemAnimator());
        // When offline, nothing is requested and no message is shown, so the grid stays empty with
        // no adapter set.
        if(mp3Downloader!=null&&mp3Downloader.isNetWorkAvailable(getActivity())){
            if(ipRetroClient!=null){
                // The callback may arrive after onDestroyView has nulled the view fields; the null
                // checks and NullPointerException catches below keep a late answer from crashing.
                ipRetroClient.getApi().getIp().enqueue(new Callback<IpModel>() {
                    @Override
                    public void onResponse(Call<IpModel> call, Response<IpModel> response) {
                        try{
                            IpModel ipModel = response.body();
                            try{
                                // With no body, country_code keeps whatever it held before (null
                                // on first load).
                                if(ipModel!=null){country_code = ipModel.getCountryCode();}

                            }catch(NullPointerException e){}
                            // If country_code, countrycode or locale is null, the first call on it
                            // throws, the catch swallows it, and neither the grid nor the toast
                            // appears. The codes are tested with contains, so a locale of "IN" is
                            // enough to go to the toast branch.
                            try{
                                // Results are only loaded when neither IP, network nor locale points to RU, IN, JP or HK
                                if(!country_code.contentEquals("RU")&&!country_code.contentEquals("IN")
                                        &&!country_code.contentEquals("JP")&&!country_code.contentEquals("HK")
                                        &&!countrycode.contains("in")&&!countrycode.contains("IN")&&!locale.contains("IN")
                                        &&!locale.contains("in")&&!countrycode.contains("ru")&&!countrycode.contains("RU")
                                        &&!locale.contains("RU")&&!locale.contains("ru")&&!countrycode.contains("jp")
                                        &&!countrycode.contains("JP")&&!locale.contains("JP")&&!locale.contains("jp")
                                        &&!countrycode.contains("hk")&&!countrycode.contains("HK")&&!locale.contains("HK")
                                        &&!locale.contains("hk"))
                                {
                                    // The loading animation starts only on this branch and is
                                    // stopped by the observer once a response is delivered.
                                    if(lottieAnimationView!=null){
                                        lottieAnimationView.setVisibility(View.VISIBLE);
                                        lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                                        lottieAnimationView.playAnimation();
                                    }

                                    // Uses comingParentId as it is when the response arrives,
                                    // which onResume may already have refreshed from preferences.
                                    initSongsData(comingParentId);
                                }else{
                                    // The grid is left without an adapter in this case.
                                    Toast.makeText(getActivity(),"Sorry, No Result Found ",Toast.LENGTH_SHORT).show();

                                }
                            }catch(NullPointerException e){e.printStackTrace();}

                        }catch(NullPointerException e){e.printStackTrace();}

                    }

                    // On failure nothing is shown; the loading animation was never started, so
                    // there is nothing to hide.
                    @Override
                    public void onFailure(Call<IpModel> call, Throwable t) {

                    }
                });
            }

        }
    }

    /**
     * Sets a fresh adapter, starts the request for category_id, then observes the shared response
     * and wires item taps; every step sits inside a NullPointerException catch so a torn-down view
     * only skips work.
     */
    private void initSongsData(String category_id) {
        try{
            trendingSongsArrayList = new ArrayList<>();
            songsAdapter = new SongsAdapter(getContext());
            try{
                recyclerView.setAdapter(songsAdapter);
            }catch(NullPointerException e){e.printStackTrace();}
            // The result reaches this fragment only through the getResponse() LiveData observed
            // below, not through a return value.
            retrofitViewModel.getAlbumsArtist(category_id);
            // The observer is bound to the activity's lifecycle, not the fragment's, so
            // onDestroyView and onDestroy must remove it. LiveData hands a new observer the value it already holds, so a
            // response kept by the activity-scoped ViewModel can show before the new request
            // answers.
            retrofitViewModel.getResponse().observe(getActivity(), new Observer<ArrayList<HomeResponse>>() {
                @Override
                public void onChanged(ArrayList<HomeResponse> homeResponseArrayList) {
                    // Each delivery fills a new list, so a second one neither repeats the entries
                    // nor hands the adapter the list it already holds.
                    trendingSongsArrayList = new ArrayList<>();
                    try{
                        // A null or empty response still submits the new empty list, so an earlier
                        // grid is cleared rather than left on screen.
                        if(homeResponseArrayList!=null&&homeResponseArrayList.size()>0){
                            TrendingSongs trendingSongs;
                            for(HomeResponse homeResponseD:homeResponseArrayList){
                                trendingSongs = new TrendingSongs(homeResponseD.getName(),homeResponseD.getApp_img());
                                trendingSongs.setId(homeResponseD.getId());
                                trendingSongsArrayList.add(trendingSongs);
                            }
                            try{
                                songsAdapter.submitList(trendingSongsArrayList);
                            }catch(NullPointerException e){e.printStackTrace();}

                        }else{
                            try{
                                songsAdapter.submitList(trendingSongsArrayList);
                            }catch(NullPointerException e){e.printStackTrace();}

                        }
                        // The animation is hidden whether or not entries arrived.
                        if(lottieAnimationView!=null){
                            lottieAnimationView.pauseAnimation();
                            lottieAnimationView.setVisibility(View.INVISIBLE);
                        }
                    }catch(NullPointerException e){e.printStackTrace();}
                }
            });

            songsAdapter.setOnItemClickListener(new SongsAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                    // The tapped item's text becomes the search term that the server tabs read
                    // from pref_search_txt.
                    String searchText = songsAdapter.getData(position).getSong_name();
                    SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_search_txt),searchText);
                    // Marks the search as coming from this screen so the next fragment can tell
                    // its caller apart.
                    SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_from_country),"COUNTRY_FRAGMENT");
                    try{
                        // Every tap makes new view models for its own searchText; the factories
                        // keep them where the server tabs read them.
                        serverOneViewModel = new ViewModelFactoryServer1(getActivity().getApplication(),searchText).create(ServerOneViewModel.class);
                        serverTwoViewModel = new ViewModelFactoryServer2(getActivity().getApplication(),searchText).create(ServerTwoViewModel.class);
                        serverFourViewModel = new ViewModelFactoryServer4(getActivity().getApplication(),searchText).create(ServerFourViewModel.class);
                    }catch(IllegalStateException e){e.printStackTrace();}
                    catch(NullPointerException e){e.printStackTrace();}
                    try{
                        // Checking the current destination stops a second quick tap from calling
                        // an action that no longer exists from the new destination, which would
                        // throw IllegalArgumentException.
                        if(navController.getCurrentDestination().getId()==R.id.countriesFragment){
                            navController.navigate(R.id.action_countriesFragment_to_serverTabsFragment);
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
            });

        }catch(NullPointerException e){e.printStackTrace();}
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Setting iMainActivity here means onResume skips its toolbar update on the first resume;
        // only after onDestroyView clears it does onResume set the title again.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Observers were registered with the activity as owner, so they are removed by that
            // same owner, which is still set here even after the fragment was popped.
            if(getActivity()!=null){retrofitViewModel.getResponse().removeObservers(getActivity());}

        }catch(NullPointerException e){e.printStackTrace();}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
            // Drops every view-bound reference so the fragment kept on the back stack does not
            // hold the old view tree.
            view = null;
            if(lottieAnimationView!=null){
                // Pausing before dropping the reference stops a running animation from continuing
                // on a detached view.
                if(lottieAnimationView.isAnimating()){lottieAnimationView.pauseAnimation();lottieAnimationView = null;}
                else{lottieAnimationView =null;}
            }
            iMainActivity= null;
            recyclerView  = null;
            songsAdapter  = null;
            try{
                // removeObservers with the activity as owner removes every observer tied to that
                // owner on this LiveData, including any added by other fragments with the same
                // owner.
                if(retrofitViewModel!=null){retrofitViewModel.getResponse().removeObservers(getActivity());}
            }catch(NullPointerException e){e.printStackTrace();}
            navController = null;

            serverOneViewModel = null;
            serverTwoViewModel = null;
            serverFourViewModel = null;
            // An empty list is left as is and not nulled; initSongsData replaces it anyway.
            if(trendingSongsArrayList !=null && trendingSongsArrayList.size()>0){
                trendingSongsArrayList.clear();
                trendingSongsArrayList =null;
            }
            mp3Downloader = null;
            ipRetroClient  = null;
            country_code  = null;
        }catch(NullPointerException e){e.printStackTrace();}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so a change written by another fragment, such as the
        // SEEALLCOUNTRIES back path, is picked up when returning.
        comingParentId = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_parent_id));
        comingFrom = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_from));
        if(iMainActivity==null){
            iMainActivity = (IMainActivity) getActivity();
            iMainActivity.setToolbarTitle(comingFrom);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back){
            // Counts back presses in preferences. A stored -5 becomes 0; otherwise it goes up by
            // one, and reaching 3 resets it to 0 and saves again. From 0, the stored value goes 1,
            // 2, then 0, so 3 is never kept.
            Constants.ADS_BACK = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_add_back));
            if(Constants.ADS_BACK ==-5){ Constants.ADS_BACK =0;}
            else{Constants.ADS_BACK++;}
            SharedPreferencesManager.setSomeIntValue(getActivity(),getActivity().getResources().getString(R.string.pref_add_back), Constants.ADS_BACK);
            if( Constants.ADS_BACK ==3){
                Constants.ADS_BACK =0;
                SharedPreferencesManager.setSomeIntValue(getActivity(),getActivity().getResources().getString(R.string.pref_add_back), Constants.ADS_BACK);
            }
            try{
                // Coming from HOME, back pops the stack to bottom_home and keeps that destination,
                // dropping everything above it.
                if(fromFragment!=null&&fromFragment.contentEquals("HOME")){
                    if(navController!=null){
                        if(navController.getCurrentDestination().getId()==R.id.countriesFragment){navController.popBackStack(R.id.bottom_home,false);}
                    }
                }
                else if(fromFragment!=null&&fromFragment.contentEquals("SEEALLCOUNTRIES")){
                    if(navController!=null){
                        if(navController.getCurrentDestination().getId()==R.id.countriesFragment){
                            // The preferences are written before navigating so the see-all screen
                            // reads them in its own onCreate. A fromFragment other than HOME or
                            // SEEALLCOUNTRIES makes back do nothing.
                            SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_parent_id), Constants.EXPLORE_TRENDINGS);
                            SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_from),"Top Countries");
                            SharedPreferencesManager.setSomeStringValue(getContext(),getResources().getString(R.string.pref_from_coming_val),"COUNTRIESFRAG");
                            navController.navigate(R.id.action_countriesFragment_to_seeAllCountriesFragment);
                        }
                    }
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }

        }
    }
}
