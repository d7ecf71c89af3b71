/*
 * Shows a paged list of songs from a view model and turns the rows on screen into media metadata
 * that the host activity can play. It also handles play and download taps, and counts them to
 * trigger interstitial ads or a share prompt. onCreate sets up the AppLovin, Unity and StartApp
 * SDKs before onCreateView builds the list, so the ad methods rely on objects made there. Each tap
 * counter is read from shared preferences and written back on every tap, so counts persist across
 * launches. When an ad source fails, a StartApp failure tries Unity, a Unity error tries AppLovin,
 * and an AppLovin failure tries StartApp again.
 */
package com.drasazo.mp3.downloader.music.ServersFragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.paging.LoadState;
import androidx.paging.LoadType;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.drasazo.mp3.downloader.music.Adapters.TabsRecvAdapters.ServerOneAdapter;
import com.drasazo.mp3.downloader.music.Application.Mp3Downloader;
import com.drasazo.mp3.downloader.music.Interfaces.IMainActivity;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res.DataItems;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Utils.Constants;
import com.drasazo.mp3.downloader.music.Utils.CustomItemAnimator;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;
import com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories.ViewModelFactoryServer1;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ServerOneFragment extends Fragment {

    private static final String TAG = "ServerOneFragment";

    private LinearLayoutManager linearLayoutManager;

    /**
     * Holds metadata only for the rows currently on screen. Each scroll clears and rebuilds it,
     * and a play tap hands it to the host as its media items.
     */
    private ArrayList<MediaMetadataCompat> mMediaList;
    /**
     * Written by the scroll listener and passed into makeList as the bounds of the visible window.
     */
    private int firstVisibleItemPosition;
    private int visibleItemCount;
    private int lastVisibleItem;
    private ServerOneAdapter serverOneAdapter;
    private String query;
    private RecyclerView recyclerView;
    private boolean isFirst = false;
    private Mp3Downloader mp3Downloader;
    private View view;

    private OneTimeWorkRequest downloadReq;
    private IMainActivity iMainActivity;
    private LottieAnimationView lottieAnimationView;
    private MediaMetadataCompat mSelectedMedia;

    //Appplovin
    private AppLovinInterstitialAdDialog interstitialAd;

    /**
     * Kept as a field so the Ok handler of the share dialog, which is defined before the dialog is
     * created, can dismiss it.
     */
    private AlertDialog alertDialog;
    private AppLovinAd currentAd;

    //StartAppAd
    private StartAppAd startAppAd;
    /**
     * The Unity placement name used both to load and to show an ad, so isReady checks the same
     * placement that was requested.
     */
    private String interstitialAdPlacement = "Interstitial";

    //UnityAds
    UnityAdsListener myAdsListener;



    public ServerOneFragment() {
        // Created in the constructor so that onCreate registers, and onDestroy removes, the same
        // listener object.
        myAdsListener = new UnityAdsListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the saved search text into query, which onDestroyView clears. getResources needs
        // the fragment attached, which holds by onCreate.
        query = SharedPreferencesManager.getSomeStringValue(getActivity(), getResources().getString(R.string.pref_search_txt));

        //ApplovinAd
        AppLovinSdk.initializeSdk(getContext());
        // ApplovinAd later renders a loaded ad into this dialog, so ApplovinAd depends on onCreate
        // having run.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());

        // Consent is set to granted for AppLovin here. The StartApp call below does the same and
        // stamps it with the current time.
        AppLovinPrivacySettings.setHasUserConsent(true, getContext() );

        //UnityAds
        UnityAds.addListener(myAdsListener);
        // The listener is added before initialize, so its error callback is in place for errors
        // reported from the start.
        UnityAds.initialize(getActivity(), getResources().getString(R.string.unity_id));

        //StartAppAd
        StartAppSDK.init(getContext(), getResources().getString(R.string.startapp_id), true);
        startAppAd = new StartAppAd(getActivity());
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(getActivity(),
                "pas",
                System.currentTimeMillis(),
                true);


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // An OutOfMemoryError while inflating is caught and only printed.
            view = inflater.inflate(R.layout.fragment_server_one, container, false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


        mMediaList = new ArrayList<>();
        // Set again here because onDestroyView nulls it, and onAttach does not run again when only
        // the view is recreated.
        iMainActivity = (IMainActivity) getActivity();

        lottieAnimationView = view.findViewById(R.id.animation_view);


        // A fresh helper for network checks and permission requests. onDestroyView nulls it, so it
        // is rebuilt with each new view.
        mp3Downloader = new Mp3Downloader();


        recyclerView = view.findViewById(R.id.recycler_server_1);
        serverOneAdapter = new ServerOneAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());


        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new CustomItemAnimator());


        recyclerView.setAdapter(serverOneAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The window runs from the first visible row over the rows now shown.
                visibleItemCount = linearLayoutManager.getChildCount();
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Worked example: if rows 3 to 6 are shown, getChildCount gives 4 and
                // findFirstVisibleItemPosition gives 3. lastVisibleItem is then 7, an exclusive
                // end, so makeList builds positions 3, 4, 5 and 6.
                lastVisibleItem = visibleItemCount + firstVisibleItemPosition;

                // Clearing before makeList keeps only the current window. Without it, every scroll
                // would append the same rows again.
                if (mMediaList.size() > 0) {
                    mMediaList.clear();
                }
                makeList(firstVisibleItemPosition, lastVisibleItem);
                // canScrollVertically(1) is false once the list cannot move further down, so the
                // toast appears at the bottom edge.
                if (!recyclerView.canScrollVertically(1)) {
                    Toast.makeText(getActivity(), "Loading Songs", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The paged list is observed only when the network check passes. Offline, nothing is
        // submitted and the adapter stays empty.
        if (mp3Downloader.isNetWorkAvailable(getContext())) {
            try {
                // The observer is tied to the view lifecycle, so it stops with this view, and the
                // next onCreateView attaches a new one. A NullPointerException from this chain is
                // caught and printed.
                ViewModelFactoryServer1.serverOneViewModel.itemPagedListOthers.observe(getViewLifecycleOwner(), items -> {
                    // Both branches submit the same value. A null or empty result therefore
                    // replaces what the adapter shows, exactly as a full page does.
                    if (items != null && items.size() > 0) {
                        {
                            if (serverOneAdapter != null) {
                                serverOneAdapter.submitList(items);
                            }
                        }
                    } else {
                        if (serverOneAdapter != null) {
                            serverOneAdapter.submitList(items);

                        }
                    }
                });


            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        //sending adapter an instance of function so it can pass values to this fragment to do some functionality
        serverOneAdapter.addLoadStateListener(new Function2<LoadType, LoadState, Unit>() {
            @Override
            public Unit invoke(LoadType loadType, LoadState loadState) {


                // Only a refresh load in progress shows the spinner. A refresh error, a finished
                // refresh and every non-refresh state hide it, so loading later pages shows no
                // animation here.
                if (loadType == LoadType.REFRESH && loadState instanceof LoadState.Loading) {
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                        lottieAnimationView.playAnimation();
                    }

                } else if (loadType == LoadType.REFRESH && loadState instanceof LoadState.Error) {
                    if (lottieAnimationView != null) {
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                } else if (loadType == LoadType.REFRESH && loadState instanceof LoadState.NotLoading) {
                    if (lottieAnimationView != null) {
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (lottieAnimationView != null) {
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }
                }

                return null;
            }
        });


        serverOneAdapter.setOnItemClickListener(new ServerOneAdapter.OnItemClickListener() {
            @Override
            public void onItemCLicked(int position) {
                // getDataRes looks the item up by adapter position, the same position later passed
                // to onMediaSelected.
                DataItems dataItems = serverOneAdapter.getDataRes(position);

                // The play counter is read fresh on each tap. A stored -3 restarts it at 0, and
                // any other value is incremented. Example: stored 4 becomes 5, a StartApp ad is
                // requested and 0 is saved, so from 0 the ad comes on every fifth tap.
                Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_add));

                if (Constants.ADS_PLAY == -3){
                    Constants.ADS_PLAY = 0;
                }else{
                     ++Constants.ADS_PLAY;
                }

                SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add), Constants.ADS_PLAY);
                // The ad is only requested here. It loads and shows asynchronously, while playback
                // below starts at once.
                if (Constants.ADS_PLAY == 5){
                    startapp_ad();
                    Constants.ADS_PLAY = 0;
                    SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add), Constants.ADS_PLAY);

                }




                // Saves the counter again. At this point it holds either the incremented value or
                // 0 after an ad.
                SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add), Constants.ADS_PLAY);

                // Playback starts only when the helper exists and the network check passes.
                // Otherwise the tap still counts toward the ad but plays nothing.
                if (mp3Downloader != null) {
                    if (mp3Downloader.isNetWorkAvailable(getContext())) {

                        // Hands the host the visible window from the last scroll. Its index 0 is
                        // the first visible row, not adapter position 0.
                        iMainActivity.getMyMp3DownApp().setMediaItems(getmMediaList());

                        // Uses the same key mapping as makeList: the listen file URL serves as
                        // both the media URI and the display description, and the album logo
                        // serves as the icon URI.
                        mSelectedMedia = new MediaMetadataCompat.Builder()
                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, dataItems.getSong_id())
                                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, dataItems.getArtist_name())
                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, dataItems.getSong_name())
                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, dataItems.getListen_file())
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, dataItems.getListen_file())
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, dataItems.getAlbum_logo())
                                .build();

                        // Passed with the server-one playlist id and the tag INTERNET; position is
                        // the adapter position of the tapped row.
                        iMainActivity.onMediaSelected(Constants.SERVER_ONE_PLAYLIST_ID,
                                mSelectedMedia, position, "INTERNET");

                    }
                }

            }

            @Override
            public void onDownloadClick(int position) {

                // Without write permission, the tap only triggers the permission request. No
                // counter moves and nothing downloads, so the user must tap again after granting.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    mp3Downloader.writePermissionChecking(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {

                    // The download counter works like the play counter. A stored -4 restarts it at
                    // 0, otherwise it increments, and at 3 an AppLovin ad is requested and 0 is
                    // saved. Example: stored 2 becomes 3, the ad fires, and the next tap saves 1.
                    Constants.ADS_DOWNLOAD = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_add_download));

                    if (Constants.ADS_DOWNLOAD == -4){
                        Constants.ADS_DOWNLOAD = 0;
                    }else{
                        ++Constants.ADS_DOWNLOAD;
                    }

                    SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add_download), Constants.ADS_DOWNLOAD);
                    if (Constants.ADS_DOWNLOAD == 3){
                        Constants.ADS_DOWNLOAD = 0;

                        //ApplovinAd
                        ApplovinAd();



                        SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_add_download), Constants.ADS_DOWNLOAD);

                    }

                    if (mp3Downloader != null) {
                        if (mp3Downloader.isNetWorkAvailable(getContext())) {

                            // The share counter also moves only when the network check passes. A
                            // stored -7 restarts it at 0, otherwise it increments and is saved.
                            // Example: stored 9 becomes 10, the share dialog replaces the download
                            // and 0 is saved; the next tap saves 1 and downloads.
                            Constants.SHARE_US = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_share_us));
                            if (Constants.SHARE_US == -7){
                                Constants.SHARE_US = 0;
                            }else{
                                ++Constants.SHARE_US;
                            }
                            SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_share_us), Constants.SHARE_US);

                            if (Constants.SHARE_US == 10){
                                Constants.SHARE_US = 0;
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                                builder.setMessage("Please Share our App To Continue Downloading");

                                // Ok opens the system chooser with a plain-text ACTION_SEND. Any
                                // exception from building or starting it is printed, and the
                                // dialog is still dismissed.
                                builder.setPositiveButton("Ok", (dialog, which) -> {


                                    try {
                                        Intent shareApplication = new Intent(Intent.ACTION_SEND);
                                        shareApplication.setType("text/plain");
                                        shareApplication.putExtra(Intent.EXTRA_SUBJECT, "Mp3 Music Downloader");
                                        shareApplication.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application for free music download\n\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                                        Intent chooser = Intent.createChooser(shareApplication, "choose one");
                                        startActivity(chooser);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }


                                });



                                // The dialog is not cancelable, so Ok is the only way to close it,
                                // and the song tapped this time is not downloaded.
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                                SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString(R.string.pref_share_us), Constants.SHARE_US);

                            }else{
                                // Reached on every tap below the share threshold. The song URL and
                                // name go to the host through onDownloadClicked.
                                DataItems dataItems = serverOneAdapter.getDataRes(position);

                                String listenFile = dataItems.getListen_file();
                                String songName = dataItems.getSong_name();
                                if (iMainActivity != null) {
                                    iMainActivity.onDownloadClicked(listenFile, songName);
                                }
                            }

                        }
                    }

                }
            }
        });

        return view;

    }


    private void makeList(int firstVisibleItemPosition, int lastVisibleItem) {
        // Bounds are half-open: firstVisibleItemPosition is included, lastVisibleItem is not.
        for (int i = firstVisibleItemPosition; i < lastVisibleItem; i++) {
            // An IndexOutOfBoundsException from getDataRes is caught per row, so a position past
            // the loaded data is skipped and the loop goes on.
            try {
                MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, serverOneAdapter.getDataRes(i).getSong_id())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, serverOneAdapter.getDataRes(i).getArtist_name())
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, serverOneAdapter.getDataRes(i).getSong_name())
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, serverOneAdapter.getDataRes(i).getListen_file())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, serverOneAdapter.getDataRes(i).getListen_file())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, serverOneAdapter.getDataRes(i).getAlbum_logo())
                        .build();
                // Rows are appended in screen order, so mMediaList index 0 matches
                // firstVisibleItemPosition.
                mMediaList.add(mediaMetadataCompat);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate. Both calls are tied to the fragment's own lifetime
        // rather than its view, so the listener is added and removed once.
        UnityAds.removeListener(myAdsListener);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View-bound references are dropped here. The adapter and layout manager stay until the
        // next onCreateView replaces them, and the ad objects stay for the fragment's whole life.
        view = null;
        query = null;
        recyclerView = null;
        // Both branches null the reference; the animation is paused first only if it is still
        // running.
        if (lottieAnimationView != null) {
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            } else {
                lottieAnimationView = null;
            }
        }
        mp3Downloader = null;
        iMainActivity = null;
        mSelectedMedia = null;

        // Empties the visible-row list; onCreateView assigns a new list when the view is rebuilt.
        if (getmMediaList() != null && getmMediaList().size() > 0) {
            getmMediaList().clear();
        }

    }








    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 15 only shows a toast asking for a refresh. Request code 200 checks the
        // first grant result.
        switch (requestCode) {
            case 15: {

                Toast.makeText(getActivity(), "Now try again to by refreshing your page", Toast.LENGTH_SHORT).show();

            }
            break;

            case 200: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Now you can download song", Toast.LENGTH_SHORT).show();

                } else {
                    // When request 200 is denied or cancelled, the helper asks for read permission
                    // next.
                    mp3Downloader.readPermissionChecking(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

                }
            }
            break;
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // IMainActivity.
        iMainActivity = (IMainActivity) getActivity();
    }

    /**
     * Returns the field itself, so callers see the list change on every scroll.
     */
    public ArrayList<MediaMetadataCompat> getmMediaList() {
        return mMediaList;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (serverOneAdapter != null) {
            // Rebinds every row on return to the foreground without resubmitting the paged data.
            serverOneAdapter.notifyDataSetChanged();

        }
    }



    /**
     * Loads a StartApp interstitial and shows it once it is received, using the startAppAd object
     * made in onCreate. On failure it switches to Unity. If Unity is initialized, it loads the
     * placement and tries to show it 5000 ms later. Otherwise it waits 5000 ms, loads, and tries
     * to show 5000 ms after that, 10 seconds in all.
     */
    public void startapp_ad(){
        //StartAppAd
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {

                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

                //StartAppAd Failed So now Unity Ads time

                if (UnityAds.isInitialized()) {
                    UnityAds.load(interstitialAdPlacement);
                    // The show attempt runs after a fixed delay, not on a ready callback. If the
                    // ad is not ready by then, DisplayInterstitialAd does nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 5000);

                } else {
                    // An uninitialized Unity SDK gets an extra 5000 ms before load is called. Both
                    // delayed tasks are posted on this one Handler.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityAds.load(interstitialAdPlacement);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DisplayInterstitialAd();
                                }
                            }, 5000);
                        }
                    }, 5000);
                }
            }
        });

    }



    //Unity Method
    private class UnityAdsListener implements IUnityAdsListener {
        // Implement the IUnityAdsListener interface methods:
        @Override
        public void onUnityAdsReady(String placementId) {
        }
        @Override
        public void onUnityAdsStart(String placementId) {
        }
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        }
        /**
         * The only callback that acts: a Unity error for any placement requests an AppLovin ad
         * instead. The ready, start and finish callbacks are ignored.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // Unity Ads failed, fall back to AppLovin
            ApplovinAd();
        }
    }

    private void DisplayInterstitialAd() {
        // Check that the ad is ready and then display the ad.
        if (UnityAds.isReady(interstitialAdPlacement) && isAdded()) {
            // isAdded is checked first so that a delayed show, after the fragment has left its
            // activity, does not pass a null activity.
            UnityAds.show(getActivity(), interstitialAdPlacement);
        }
    }
    /**
     * Requests the next AppLovin interstitial. A received ad is kept in currentAd and rendered in
     * the dialog made in onCreate. A failed load, or an IllegalArgumentException thrown while
     * starting the request, falls back to startapp_ad, which can fall back to Unity and from there
     * back here.
     */
    public void ApplovinAd(){

        try {
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    // Show the AppLovin Interstitial.

                    currentAd = ad;
                    interstitialAd.showAndRender(currentAd);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {

                    //Applovin Add Failed Now StartAppAd Show
                    startapp_ad();
                }
            });
        }catch (IllegalArgumentException e){
            // The fallback runs before the stack trace is printed, matching the asynchronous
            // failure path.
            startapp_ad();
            e.printStackTrace();
        }

    }





}
