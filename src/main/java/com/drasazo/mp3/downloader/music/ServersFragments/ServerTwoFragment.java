/*
 * Shows a paged song list from a shared view model in a RecyclerView, lets the user play or
 * download a row, and spaces interstitial ads between those actions. onCreate sets up the ad SDKs.
 * onCreateView connects the adapter to a LiveData paged list, drives a Lottie spinner from the
 * adapter's load state, and rebuilds mMediaList from the visible rows on each scroll so a tap can
 * hand that window to the host activity as the play queue. Play taps, download taps and share
 * prompts each use a counter kept in shared preferences and fire at a fixed count. Ad failures
 * hand off in a chain: a Unity error goes to AppLovin, an AppLovin failure to StartApp, and a
 * StartApp failure back to Unity.
 */
package com.drasazo.mp3.downloader.music.ServersFragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.paging.LoadState;
import androidx.paging.LoadType;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.drasazo.mp3.downloader.music.Adapters.TabsRecvAdapters.ServerTwoAdapter;
import com.drasazo.mp3.downloader.music.Application.Mp3Downloader;
import com.drasazo.mp3.downloader.music.Interfaces.IMainActivity;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res.MusicsData;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Utils.Constants;
import com.drasazo.mp3.downloader.music.Utils.CustomItemAnimator;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;
import com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories.ViewModelFactoryServer2;
import com.drasazo.mp3.downloader.music.WorkManagers.DownloadWorker;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The host activity must implement IMainActivity, because onAttach and onCreateView both cast
 * getActivity() to it and a different host would throw ClassCastException.
 */
public class ServerTwoFragment extends Fragment {

    private static final String TAG = "ServerTwoFragment";

    private IMainActivity iMainActivity;
    private AlertDialog alertDialog;
    private Mp3Downloader mp3Downloader;
    private LinearLayoutManager linearLayoutManager;
    private View view;
    private RecyclerView recyclerView;
    private ServerTwoAdapter serverTwoAdapter;
    /**
     * Holds metadata only for the rows visible at the last scroll event and is rebuilt on every
     * onScrolled call, so it stays empty until the list has scrolled or laid out once.
     */
    private ArrayList<MediaMetadataCompat> mMediaList;
    private LottieAnimationView lottieAnimationView;
    private DownloadSongs downloadSongs;
    private String query;
    private OneTimeWorkRequest downloadReq;
    private MediaMetadataCompat mSelectedMedia;

    /**
     * Scroll window bounds; lastVisibleItem is an exclusive end, e.g. first visible 4 with 6
     * children gives 10, so makeList covers indexes 4 to 9.
     */
    private int visibleItemCount;
    private int lastVisibleItem;
    private int firstVisibleItemPosition;

    /**
     * The same placement name is used to load, to test readiness and to show, so all three must
     * match.
     */
    private String interstitialAdPlacement = "Interstitial";
    /**
     * Registered in onCreate and removed in onDestroy, so the listener lives with the fragment
     * instance rather than with its view.
     */
    UnityAdsListener myAdsListener = new UnityAdsListener();
    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinAd currentAd;
    private StartAppAd startAppAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the saved search text under the pref_search_txt key; it is cleared again in
        // onDestroyView.
        query = SharedPreferencesManager.getSomeStringValue(
                getActivity(),
                getResources().getString(R.string.pref_search_txt)
        );
        // The SDK is initialized before the interstitial dialog is created from its instance on
        // the next line.
        AppLovinSdk.initializeSdk(getContext());
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());
        AppLovinPrivacySettings.setHasUserConsent(true, getContext());
        // The listener is added before initialize so it is already in place for the Unity
        // callbacks that follow.
        UnityAds.addListener(myAdsListener);
        UnityAds.initialize(getActivity(), getResources().getString(R.string.unity_id));
        StartAppSDK.init(getContext(), getResources().getString(R.string.startapp_id), true);
        startAppAd = new StartAppAd(getActivity());
        StartAppAd.disableSplash();
        // Consent is recorded with the current time as its timestamp.
        StartAppSDK.setUserConsent(getActivity(), "pas", System.currentTimeMillis(), true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_server_two, container, false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        lottieAnimationView = view.findViewById(R.id.animation_view);
        mMediaList = new ArrayList<>();
        // Also assigned in onAttach; it is set again here because onDestroyView nulls it while the
        // fragment stays attached.
        iMainActivity = (IMainActivity) getActivity();
        mp3Downloader = new Mp3Downloader();
        recyclerView = view.findViewById(R.id.recycler_server_2);
        serverTwoAdapter = new ServerTwoAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a
        // layout pass on item changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new CustomItemAnimator());
        recyclerView.setAdapter(serverTwoAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = linearLayoutManager.getChildCount();
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = (firstVisibleItemPosition + visibleItemCount);

                // The list is cleared before rebuilding so it holds only the current window;
                // otherwise every scroll event would append the same rows again.
                if (mMediaList.size() > 0) {
                    mMediaList.clear();
                }

                makeList(firstVisibleItemPosition, lastVisibleItem);

                /** Notify the user when the end of the list is reached */
                if (!recyclerView.canScrollVertically(1)) {
                    Toast.makeText(getActivity(), "Loading Songs", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The paged list is observed only if the network is up when the view is created; offline,
        // this view creation submits nothing to the adapter.
        if (mp3Downloader.isNetWorkAvailable(getContext())) {

            try {
                /*** Live data implementation PagedLists*/
                ViewModelFactoryServer2.serverTwoViewModel.itemPagedListOthers.observe(getViewLifecycleOwner(), pagedList -> {
                    // Whatever arrives, including null or an empty list, is passed to submitList
                    // as long as the adapter exists.
                    if (pagedList != null && pagedList.size() > 0) {
                        if (serverTwoAdapter != null) {
                            serverTwoAdapter.submitList(pagedList);
                        }
                    } else {
                        if (serverTwoAdapter != null) {
                            serverTwoAdapter.submitList(pagedList);
                        }
                    }
                });

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Only a REFRESH in the Loading state shows and plays the spinner; every other type and
        // state pauses and hides it. The Kotlin Function2 must return a Unit, and null is returned
        // here.
        serverTwoAdapter.addLoadStateListener(new Function2<LoadType, LoadState, Unit>() {
            @Override
            public Unit invoke(LoadType loadType, LoadState loadState) {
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

        serverTwoAdapter.setOnItemClickListener(new ServerTwoAdapter.OnItemClickListener() {
            @Override
            public void onItemCLicked(int position) {
                MusicsData items = serverTwoAdapter.getDataRes(position);
                // Play counter: the saved value is read into the static Constants field, a saved
                // -3 restarts it at 0, and any other value is incremented. Starting from 0, the
                // fifth tap reaches 5 and requests an ad.
                Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue(
                        getActivity(),
                        getResources().getString(R.string.pref_add)
                );
                if (Constants.ADS_PLAY == -3) {
                    Constants.ADS_PLAY = 0;
                } else {
                    Constants.ADS_PLAY = Constants.ADS_PLAY + 1;
                }
                SharedPreferencesManager.setSomeIntValue(
                        getContext(),
                        getActivity().getResources().getString(R.string.pref_add),
                        Constants.ADS_PLAY
                );
                if (Constants.ADS_PLAY == 5) {
                    // If Unity is initialized, the ad is loaded and shown 2 s later; otherwise the
                    // load waits 2 s and the show another 2 s. DisplayInterstitialAd skips the
                    // show when the ad is not ready by then.
                    if (UnityAds.isInitialized()) {
                        UnityAds.load(interstitialAdPlacement);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DisplayInterstitialAd();
                            }
                        }, 2000);
                    } else {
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
                                }, 2000);
                            }
                        }, 2000);
                    }

                    // The counter is reset and saved right after the ad is scheduled, so the next
                    // cycle begins at 0.
                    Constants.ADS_PLAY = 0;
                    SharedPreferencesManager.setSomeIntValue(
                            getContext(),
                            getActivity().getResources().getString(R.string.pref_add),
                            Constants.ADS_PLAY
                    );
                }
                // Playback needs the network. The queue handed over is the current visible window
                // from mMediaList, while position is the adapter position of the tapped row.
                if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getContext())) {
                    iMainActivity.getMyMp3DownApp().setMediaItems(getmMediaList());
                    // The mp3 URL is stored as both the media URI and the display description.
                    mSelectedMedia = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, items.getId())
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, items.getArtist())
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, items.getSongName())
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, items.getMp3())
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, items.getMp3())
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, items.getCover())
                            .build();

                    // Tells the host which list the item came from, using the server-two playlist
                    // id and the "INTERNET" source tag.
                    iMainActivity.onMediaSelected(
                            Constants.SERVER_TWO_PLAYLIST_ID,
                            mSelectedMedia,
                            position,
                            "INTERNET"
                    );
                }
            }

            @Override
            public void onDownloadClick(int position) {
                // Without write permission, the helper is asked to request it and nothing is
                // downloaded, so the user has to tap again after granting.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    mp3Downloader.writePermissionChecking(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    // Download ad counter: a saved -4 restarts at 0, any other value is
                    // incremented, and reaching 3 requests an AppLovin ad and resets to 0. The
                    // download itself still goes ahead on that tap.
                    Constants.ADS_DOWNLOAD = SharedPreferencesManager.getSomeIntValue(
                            getActivity(),
                            getResources().getString(R.string.pref_add_download)
                    );
                    if (Constants.ADS_DOWNLOAD == -4) {
                        Constants.ADS_DOWNLOAD = 0;
                    } else {
                        Constants.ADS_DOWNLOAD = Constants.ADS_DOWNLOAD + 1;
                    }
                    SharedPreferencesManager.setSomeIntValue(
                            getContext(),
                            getActivity().getResources().getString(R.string.pref_add_download),
                            Constants.ADS_DOWNLOAD
                    );
                    if (Constants.ADS_DOWNLOAD == 3) {
                        Constants.ADS_DOWNLOAD = 0;
                        ApplovinAd();
                        SharedPreferencesManager.setSomeIntValue(
                                getContext(),
                                getActivity().getResources().getString(R.string.pref_add_download),
                                Constants.ADS_DOWNLOAD
                        );
                    }

                    if (mp3Downloader != null && mp3Downloader.isNetWorkAvailable(getContext())) {
                        // Share counter, counted only when online: a saved -7 restarts at 0. On
                        // reaching 10, that tap shows the share dialog instead of downloading, and
                        // the counter is reset and saved.
                        Constants.SHARE_US = SharedPreferencesManager.getSomeIntValue(
                                getActivity(),
                                getResources().getString(R.string.pref_share_us)
                        );
                        if (Constants.SHARE_US == -7) {
                            Constants.SHARE_US = 0;
                        } else {
                            Constants.SHARE_US = Constants.SHARE_US + 1;
                        }
                        SharedPreferencesManager.setSomeIntValue(
                                getContext(),
                                getActivity().getResources().getString(R.string.pref_share_us),
                                Constants.SHARE_US
                        );
                        if (Constants.SHARE_US == 10) {
                            Constants.SHARE_US = 0;
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                            dialogBuilder.setMessage("Please Share our App To Continue Downloading");
                            // Builds a plain-text ACTION_SEND chooser whose text includes a store
                            // link made from the package name. Any exception is logged, and the
                            // dialog is dismissed either way.
                            dialogBuilder.setPositiveButton("Ok", (dialogInterface, i) -> {
                                try {
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Mp3 Music Downloader");
                                    String message = "\nLet me recommend you this application for free music download\n\n";
                                    message = message + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }


                            });
                            alertDialog = dialogBuilder.create();
                            // Not cancelable, so Ok is the only way to close the dialog.
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                            SharedPreferencesManager.setSomeIntValue(
                                    getContext(),
                                    getActivity().getResources().getString(R.string.pref_share_us),
                                    Constants.SHARE_US
                            );

                        } else {
                            // On every other counted tap the row is fetched again, and its URL and
                            // title are handed to the host activity, which starts the download.
                            MusicsData items = serverTwoAdapter.getDataRes(position);
                            String uri = items.getMp3();
                            String title = items.getSongName();
                            if (iMainActivity != null) {
                                iMainActivity.onDownloadClicked(uri, title);
                            }
                        }
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate so each fragment instance registers its listener once
        // and removes it once.
        UnityAds.removeListener(myAdsListener);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references tied to the view so they do not outlive it; onCreateView recreates
        // them.
        view = null;
        query = null;
        recyclerView = null;
        if (lottieAnimationView != null) {
            // The animation is paused only if it is running, and the reference is dropped in both
            // branches.
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            } else {
                lottieAnimationView = null;
            }
        }

        if (getmMediaList() != null && getmMediaList().size() > 0) {
            // Goes through the getter, so anyone still holding the same list object sees it
            // emptied.
            getmMediaList().clear();
        }

        downloadReq = null;
        // After this, iMainActivity is null until the view is created or the fragment attaches
        // again.
        iMainActivity = null;
        mSelectedMedia = null;

        // Cancels a pending download task, if one exists, before dropping it.
        if (downloadSongs != null) {
            downloadSongs.cancel(true);
            downloadSongs = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 15 and 200 are handled; any other code falls through silently.
        switch (requestCode) {

            // Shows the toast whatever the grant results are.
            case 15: {
                Toast.makeText(getActivity(), "Now try again to by refreshing your page", Toast.LENGTH_SHORT).show();
                break;
            }
            case 200: {

                // A first result of granted confirms downloading is available; otherwise the
                // helper is asked for read permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Now you can download song", Toast.LENGTH_SHORT).show();
                } else {
                    mp3Downloader.readPermissionChecking(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            }
        }
    }

    /**
     * Builds metadata for indexes from startIndex up to but not including endIndex, reading the
     * adapter row once per field. An IndexOutOfBoundsException skips only that index, so a window
     * running past the loaded data still keeps the rows that exist.
     */
    private void makeList(int startIndex, int endIndex) {

        for (int i = startIndex; i < endIndex; i++) {
            try {
                MediaMetadataCompat mMediaItem = new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, serverTwoAdapter.getDataRes(i).getId())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, serverTwoAdapter.getDataRes(i).getArtist())
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, serverTwoAdapter.getDataRes(i).getSongName())
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, serverTwoAdapter.getDataRes(i).getMp3())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, serverTwoAdapter.getDataRes(i).getMp3())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, serverTwoAdapter.getDataRes(i).getCover())
                        .build();
                mMediaList.add(mMediaItem);
            } catch (IndexOutOfBoundsException ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Returns the field itself rather than a copy, so the clears in onScrolled and onDestroyView
     * affect any holder of this reference that did not copy it.
     */
    public ArrayList<MediaMetadataCompat> getmMediaList() {
        return mMediaList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every visible row on return to the fragment, for example to refresh state
        // changed elsewhere.
        if (serverTwoAdapter != null) {
            serverTwoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads a StartApp ad in automatic mode and shows it on receipt. On failure it falls back to
     * Unity with the same load-then-show pattern as the play tap, but with 5 s delays.
     */
    public void startapp_ad() {
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if (UnityAds.isInitialized()) {
                    UnityAds.load(interstitialAdPlacement);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 5000);
                } else {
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

    /**
     * Shows only if the placement is ready and the fragment is still added, since these calls come
     * from delayed runnables that can fire after the fragment has left its activity.
     */
    private void DisplayInterstitialAd() {
        if (UnityAds.isReady(interstitialAdPlacement) && isAdded()) {
            UnityAds.show(getActivity(), interstitialAdPlacement);
        }
    }

    /**
     * Only the error callback acts; ready, start and finish events are ignored.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // Any Unity error, for any placement, falls back to an AppLovin interstitial.
            ApplovinAd();
        }
    }

    /**
     * Asks the AppLovin ad service for the next interstitial, keeps it in currentAd and shows it
     * through the dialog created in onCreate. A load failure or an IllegalArgumentException falls
     * through to StartApp, while a NullPointerException is only logged.
     */
    public void ApplovinAd() {
        try {
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    currentAd = appLovinAd;
// Show the ad
                    interstitialAd.showAndRender(currentAd);
                }


                @Override
                public void failedToReceiveAd(int i) {
//if apploving ad not show
                    startapp_ad();
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            startapp_ad();
            e.printStackTrace();
        }
    }

    /**
     * Runs off the main thread to build a WorkManager request for one song; the request is stored
     * in the fragment's downloadReq field.
     */
    public class DownloadSongs extends AsyncTask<Void, Void, Void> {

        private MusicsData items;

        public DownloadSongs(MusicsData items) {
            this.items = items;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String uri = items.getMp3();
            String title = items.getSongName();
            String artist = items.getArtist();

            // The worker input holds the song's URL, title and artist under the keys SONG_URL,
            // TITLE and ARTIST.
            Data mData = new Data.Builder()
                    .putString("SONG_URL", uri)
                    .putString("TITLE", title)
                    .putString("ARTIST", artist)
                    .build();

            // The CONNECTED constraint makes the work wait until any network is available before
            // it runs.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            downloadReq = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                    .setConstraints(constraints)
                    .setInputData(mData)
                    .build();

            // enqueue returns at once; WorkManager runs the job later, so the task finishes
            // without waiting for the download.
            WorkManager
                    .getInstance()
                    .enqueue(downloadReq);

            return null;
        }

        /**
         * Does nothing beyond the superclass call; no result is delivered back to the fragment.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
