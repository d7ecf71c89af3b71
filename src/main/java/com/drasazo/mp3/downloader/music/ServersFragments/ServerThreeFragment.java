/*
 * Shows a paged list of songs from one server in a RecyclerView and routes item taps to playback
 * and download through the host activity's IMainActivity. A shared ViewModel's paged list feeds
 * ServerFourAdapter, and the adapter's load-state callbacks show or hide a Lottie loading
 * animation. Each scroll rebuilds mMediaList from the rows on screen, and a tap hands that list to
 * the player. Counters kept in shared preferences decide when a tap or a download also triggers an
 * interstitial ad or a share prompt. Ad providers fall back on each other when one fails to load
 * or show.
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
import com.drasazo.mp3.downloader.music.Adapters.TabsRecvAdapters.ServerFourAdapter;
import com.drasazo.mp3.downloader.music.Application.Mp3Downloader;
import com.drasazo.mp3.downloader.music.Interfaces.IMainActivity;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res.MusicList;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Utils.Constants;
import com.drasazo.mp3.downloader.music.Utils.CustomItemAnimator;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;
import com.drasazo.mp3.downloader.music.ViewModels.ViewModelFactories.ViewModelFactoryServer4;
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

public class ServerThreeFragment extends Fragment {
    private static final String TAG = "ServerThreeFragment";
    private View view;
    /**
     * AsyncTask that queues a WorkManager download; onDestroyView cancels it if it is set.
     */
    private DownloadSongs downloadSongs;
    private LottieAnimationView lottieAnimationView;
    /**
     * Set on every scroll callback; lastVisibleItem is exclusive (first position plus child
     * count), so it is one past the last row on screen.
     */
    private int visibleItemCount, lastVisibleItem, firstVisibleItemPosition;
    private Mp3Downloader mp3Downloader;
    private String query;
    private AlertDialog alertDialog;
    private IMainActivity iMainActivity;
    private MediaMetadataCompat mSelectedMedia;
    /**
     * Metadata for only the rows currently on screen, rebuilt on each scroll and handed to the
     * player when an item is tapped.
     */
    private ArrayList<MediaMetadataCompat> mMediaList;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ServerFourAdapter serverFourAdapter;
    private OneTimeWorkRequest downloadReq;

    /**
     * Unity Ads placement ID used for load, readiness checks and show.
     */
    private String interstitialAdPlacement = "Interstitial";

    /**
     * Registered with UnityAds in onCreate and removed in onDestroy; UnityAds keeps listeners
     * globally, so a listener left registered would outlive this fragment.
     */
    UnityAdsListener myAdsListener = new UnityAdsListener();

    private StartAppAd startAppAd;

    /**
     * Holds the last interstitial AppLovin delivered, so showAndRender has an ad to draw.
     */
    private AppLovinAd currentAd;
    private AppLovinInterstitialAdDialog interstitialAd;


    /**
     * Reads the saved search text and starts all three ad SDKs before any view exists, so the ad
     * helpers called from taps find them ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        query = SharedPreferencesManager.getSomeStringValue(getActivity(),getResources().getString(R.string.pref_search_txt));


        //for initialization of applovin AD
        AppLovinSdk.initializeSdk(getContext());
        // The dialog is created once here and reused by every later ApplovinAd call.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());

        // pass "true" to indicate that the user has given consent

        AppLovinPrivacySettings.setHasUserConsent(true, getContext());
        // The listener must be added before initialize so that initialization errors also reach
        // onUnityAdsError.
        UnityAds.addListener(myAdsListener);
        UnityAds.initialize(getActivity(), getResources().getString(R.string.unity_id));
        StartAppSDK.init(getContext(),getResources().getString(R.string.startapp_id), true);
        startAppAd = new StartAppAd(getActivity());
        // Turns off StartApp's splash ad so that it only shows the interstitials that startapp_ad
        // requests.
        StartAppAd.disableSplash();

        StartAppSDK.setUserConsent (getActivity(),
                "pas",
                System.currentTimeMillis(),
                true);

    }

    /**
     * Builds the list, wires the scroll, load-state and click listeners, and starts observing the
     * paged data only when the network is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try{
            view = inflater.inflate(R.layout.fragment_server_three, container, false);
        }catch(OutOfMemoryError error){
            error.printStackTrace();
        }

        //for loading start
        lottieAnimationView = view.findViewById(R.id.animation_view);
        // A fresh list per view; the scroll listener fills it and onDestroyView clears it.
        mMediaList = new ArrayList<>();
        iMainActivity = (IMainActivity) getActivity();

        mp3Downloader = new Mp3Downloader();
        recyclerView = view.findViewById(R.id.recycler_server_3);
        serverFourAdapter = new ServerFourAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new CustomItemAnimator());
        recyclerView.setAdapter(serverFourAdapter);
        // The scroll listener keeps mMediaList matched to what is on screen and warns the user
        // when the end of the list is reached.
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
                // Example: first visible position 10 with 4 children gives lastVisibleItem 14, so
                // makeList builds items 10 through 13.
                lastVisibleItem = firstVisibleItemPosition + visibleItemCount;

                // The list is cleared before refilling so that old windows do not pile up across
                // scrolls.
                if (mMediaList.size() > 0) {
                    mMediaList.clear();
                }
                makeList(firstVisibleItemPosition, lastVisibleItem);
                // canScrollVertically(1) is false at the bottom edge, where the paging library is
                // expected to fetch more rows.
                if (!recyclerView.canScrollVertically(1)) {
                    Toast.makeText(getActivity(), "Loading Songs", Toast.LENGTH_SHORT).show();
                }

            }
        });
        if (mp3Downloader != null){
            if (mp3Downloader.isNetWorkAvailable(getContext())) {
                try {
                    // The ViewModel is read from a static field on the factory, so if it has not
                    // been created yet the NullPointerException is caught and nothing is observed.
                    ViewModelFactoryServer4.serverFourViewModel.itemPagedListOthers.observe(getViewLifecycleOwner(),
                            musicLists -> {
                                // Both branches submit the list, so an empty or null result also
                                // replaces what the adapter showed before.
                                if (musicLists != null && musicLists.size() > 0) {
                                    if (serverFourAdapter != null) {
                                        serverFourAdapter.submitList(musicLists);
                                    }
                                } else {
                                    if (serverFourAdapter != null) {
                                        serverFourAdapter.submitList(musicLists);
                                    }
                                }
                            });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only a REFRESH that is in the Loading state shows the animation; every other type and
        // state pairs with hiding it, including APPEND and PREPEND loads.
        serverFourAdapter.addLoadStateListener(new Function2<LoadType, LoadState, Unit>() {
            @Override
            public Unit invoke(LoadType loadType, LoadState loadState) {
                if (loadType == LoadType.REFRESH && loadState instanceof LoadState.Loading) {
                    if (lottieAnimationView != null){
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        // The animation resource is set again on each refresh before it plays.
                        lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                        lottieAnimationView.playAnimation();
                    }

                } else if (loadType == LoadType.REFRESH && (loadState instanceof LoadState.Error)) {
                    // A failed first load stops the spinner and leaves the list as it was.
                    if (lottieAnimationView != null){
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }

                } else if ((loadType == LoadType.REFRESH) && (loadState instanceof LoadState.NotLoading)) {
                    if (lottieAnimationView != null){
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }

                } else {
                    // Covers append and prepend states, so paging further down never shows the
                    // full-screen spinner.
                    if (lottieAnimationView != null){
                        lottieAnimationView.pauseAnimation();
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                    }

                }
                return null;
            }
        });

        // Taps on a row play the song; the download icon goes through the permission check, the ad
        // counter and the share counter before the download is passed on.
        serverFourAdapter.setOnItemClickListener(new ServerFourAdapter.OnItemClickListener() {
            @Override
            public void onItemCLicked(int position) {
                try {
                    // The row is looked up before the counters run, so the value does not change
                    // when an ad is shown.
                    MusicList musicList = serverFourAdapter.getDataRes(position);
                    // The tap counter lives in preferences and is mirrored into Constants; a
                    // stored value of -3 restarts it at 0, and any other value is incremented.
                    Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_add));
                    if (Constants.ADS_PLAY == -3){
                        Constants.ADS_PLAY = 0;
                    }else {
                        Constants.ADS_PLAY ++;
                    }
                    SharedPreferencesManager.setSomeIntValue(getContext(),getActivity().getResources().getString(R.string.pref_add),Constants.ADS_PLAY);

                    // Example: a stored 4 becomes 5, a StartApp ad is requested, and 0 is saved,
                    // so every fifth tap from a count of 0 shows an ad.
                    if (Constants.ADS_PLAY == 5){
                        Constants.ADS_PLAY = 0;
                        startapp_ad();
                        SharedPreferencesManager.setSomeIntValue(getContext(),getActivity().getResources().getString(R.string.pref_add),Constants.ADS_PLAY);
                    }
                    if (mp3Downloader != null) {
                        if (mp3Downloader.isNetWorkAvailable(getContext())) {

                            // The player's queue is set to the rows currently on screen, as built
                            // by the last scroll, before the selected item is chosen.
                            iMainActivity.getMyMp3DownApp().setMediaItems(getmMediaList());
                            // The same fields makeList uses, so the selected item matches the
                            // entries in the queue; the file URI fills both the media URI and the
                            // display description.
                            mSelectedMedia = new MediaMetadataCompat.Builder()
                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, musicList.getMusic_id())
                                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, musicList.getMusic_artist())
                                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, musicList.getMusic_title())
                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, musicList.getFile_uri())
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, musicList.getFile_uri())
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, musicList.getCover_img())
                                    .build();

                            // The adapter position is passed along with a fixed playlist ID for
                            // this server and the "INTERNET" source tag.
                            iMainActivity.onMediaSelected(Constants.SERVER_THREE_PLAYLIST_ID, mSelectedMedia, position, "INTERNET");
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            // Download flow: write permission first, then the download-ad counter, then the share
            // counter, and only then the actual download request.
            @Override
            public void onDownloadClick(int position) {
                // Without storage write permission, the helper asks for it and this tap does
                // nothing more; the user has to tap again after granting it.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    mp3Downloader.writePermissionChecking(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    // Same counter pattern as the play tap but with its own key: -4 resets to 0,
                    // otherwise the value is incremented, and it triggers at 3.
                    Constants.ADS_DOWNLOAD = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_add_download));

                    if (Constants.ADS_DOWNLOAD == -4){
                        Constants.ADS_DOWNLOAD = 0;
                    }else {
                        Constants.ADS_DOWNLOAD++;
                    }
                    SharedPreferencesManager.setSomeIntValue(getContext(),getActivity().getResources().getString(R.string.pref_add_download),Constants.ADS_DOWNLOAD);

                    // Example: a stored 2 becomes 3, an AppLovin interstitial is requested and 0
                    // is saved; the download still goes ahead on this tap.
                    if (Constants.ADS_DOWNLOAD == 3){
                        Constants.ADS_DOWNLOAD = 0;
                        ApplovinAd();
                        SharedPreferencesManager.setSomeIntValue(getContext(),getActivity().getResources().getString(R.string.pref_add_download),Constants.ADS_DOWNLOAD);
                    }
                    if (mp3Downloader != null) {
                        if (mp3Downloader.isNetWorkAvailable(getContext())) {
                            // Share counter: -7 resets to 0, otherwise it is incremented; it is
                            // counted only when the network is available.
                            Constants.SHARE_US = SharedPreferencesManager.getSomeIntValue(getActivity(),getResources().getString(R.string.pref_share_us));

                            if (Constants.SHARE_US == -7){
                                Constants.SHARE_US = 0;
                            }else {
                                Constants.SHARE_US++;
                            }
                            SharedPreferencesManager.setSomeIntValue(getContext(),getActivity().getResources().getString(R.string.pref_share_us),Constants.SHARE_US);


                            // On the tenth counted download the share dialog replaces the
                            // download, so this tap's song is not sent to onDownloadClicked.
                            if (Constants.SHARE_US == 10){
                                Constants.SHARE_US = 0;


                                // The dialog cannot be cancelled, so the only way out is the Ok
                                // button, which opens the share chooser and then dismisses it.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);

                                builder.setMessage("Please Share our App To Continue Downloading");
                                // Share errors are caught so the dialog is still dismissed
                                // afterwards.
                                builder.setPositiveButton("Ok", (dialog, which) -> {

                                    try{
                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        share.setType("text/plain");
                                        share.putExtra(Intent.EXTRA_SUBJECT, "Mp3 Music Downloader");
                                        share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application for free music download\n\n" + "https://play.google.com/store/apps/details?id="+getActivity().getPackageName());
                                        startActivity(Intent.createChooser(share, "choose one"));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    if (alertDialog != null){
                                        alertDialog.dismiss();
                                    }
                                });

                                // The dialog is kept in a field so that the button lambda can
                                // dismiss it.
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                                // Saves the count after it has been reset to 0, so the next share
                                // prompt comes ten counted downloads later.
                                SharedPreferencesManager.setSomeIntValue(getContext(),getActivity().getResources().getString(R.string.pref_share_us),Constants.SHARE_US);

                            }else {
                                // The song URL and title are read from the paged adapter at the
                                // tapped position.
                                MusicList musicList = serverFourAdapter.getDataRes(position);
                                String songUrl = musicList.getFile_uri();
                                String title = musicList.getMusic_title();

                                if (iMainActivity != null) {
                                    // The host activity performs the download; this fragment only
                                    // supplies the URL and title.
                                    iMainActivity.onDownloadClicked(songUrl, title);
                                }
                            }



                        }
                    }
                }
            }

        });

        return view;
    }

    /**
     * Pairs with addListener in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UnityAds.removeListener(myAdsListener);
    }

    /**
     * Casts the host to IMainActivity; a host that does not implement it throws ClassCastException
     * here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        iMainActivity = (IMainActivity) getActivity();
    }

    /**
     * Drops view, helper and callback references when the view goes away; the adapter and the ad
     * objects are kept because they belong to the fragment, not the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        query = null;
        recyclerView = null;

        // A running animation is paused before the reference is released.
        if (lottieAnimationView != null) {
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            } else {
                lottieAnimationView = null;
            }
        }

        // Clears the on-screen media list so that the next view starts from empty.
        if (getmMediaList() != null) {
            if (getmMediaList().size() > 0) {
                getmMediaList().clear();
            }
        }

        mp3Downloader = null;
        downloadReq = null;
        iMainActivity = null;
        mSelectedMedia = null;
        // Cancels a pending download task with interrupt allowed, then forgets it.
        if (downloadSongs != null){
            downloadSongs.cancel(true);
            downloadSongs = null;
        }
    }

    /**
     * Handles two request codes: 15 shows a hint to refresh, and 200 either confirms download
     * access or falls back to asking for read permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 15) {
            Toast.makeText(getActivity(), "Now try again to by refreshing your page", Toast.LENGTH_SHORT).show();
        } else if (requestCode == 200) {
            // An empty grantResults array means the request was interrupted, and it is treated as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Now you can download song", Toast.LENGTH_SHORT).show();
            } else {
                mp3Downloader.readPermissionChecking(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Converts the adapter rows in [first, last) into MediaMetadataCompat entries appended to
     * mMediaList.
     */
    private void makeList(int firstVisibleItemPosition, int lastVisibleItem) {
        // The loop does not check the bounds itself; positions beyond the loaded data throw and
        // are skipped one at a time.
        for (int i = firstVisibleItemPosition; i < lastVisibleItem; i++) {
            try {
                MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, serverFourAdapter.getDataRes(i).getMusic_id())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, serverFourAdapter.getDataRes(i).getMusic_artist())
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, serverFourAdapter.getDataRes(i).getMusic_title())
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, serverFourAdapter.getDataRes(i).getFile_uri())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, serverFourAdapter.getDataRes(i).getFile_uri())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, serverFourAdapter.getDataRes(i).getCover_img())
                        .build();

                mMediaList.add(mediaMetadataCompat);
            } catch (IndexOutOfBoundsException e) {
                // A missing row is skipped, so the list can be shorter than the window.
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by the click handler to seed the player queue and by onDestroyView to clear it.
     */
    public ArrayList<MediaMetadataCompat> getmMediaList() {
        return mMediaList;
    }

    /**
     * Redraws every row on return, so per-row state drawn by the adapter is refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (serverFourAdapter != null){
            serverFourAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds WorkManager input from one song and enqueues a DownloadWorker off the main thread,
     * storing the request in downloadReq.
     */
    public class DownloadSongs extends AsyncTask<Void, Void, Void> {
        private MusicList items;

        public DownloadSongs(MusicList items){
            this.items = items;
        }

        @Override
        protected Void doInBackground(Void... params) {
            String songUrl = items.getFile_uri();
            String title = items.getMusic_title();
            String artist = items.getMusic_artist();

            // The worker reads these three keys; renaming one here without changing the worker
            // would leave its input missing.
            Data input = new Data.Builder()
                    .putString("SONG_URL", songUrl)
                    .putString("TITLE", title)
                    .putString("ARTIST", artist)
                    .build();

            // The work waits until any network is connected before running.
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

            downloadReq = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                    .setConstraints(constraints)
                    .setInputData(input)
                    .build();

            // The no-argument getInstance relies on WorkManager having already been initialized
            // for the app process.
            WorkManager.getInstance().enqueue(downloadReq);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }



    /**
     * Only errors are acted on: a Unity Ads error falls back to AppLovin, and the other callbacks
     * are empty.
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

            ApplovinAd();
        }
    }

    /**
     * Loads a StartApp interstitial and shows it as soon as it arrives; if loading fails, it falls
     * back to Unity Ads.
     */
    public void startapp_ad(){
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

                // If Unity is already initialized, it loads the placement and tries to show it 5
                // seconds later; otherwise it waits 5 seconds, loads, and tries 5 seconds after
                // that, 10 seconds in total.
                if (UnityAds.isInitialized()){
                    UnityAds.load(interstitialAdPlacement);
                    // The delay gives the load time to complete; DisplayInterstitialAd silently
                    // skips the show if the ad is not ready by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 5000);
                }else{
                    // One Handler is reused for both delays so that the nested post runs on the
                    // same looper.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityAds.load(interstitialAdPlacement);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DisplayInterstitialAd();
                                }
                            },5000);
                        }
                    },5000);
                }
            }
        });
    }
    /**
     * Shows the Unity interstitial only when the placement is ready and the fragment is still
     * attached, so a late callback after the fragment is removed shows nothing.
     */
    private void DisplayInterstitialAd(){
        if(UnityAds.isReady(interstitialAdPlacement) && isAdded()) {

            UnityAds.show(getActivity(), interstitialAdPlacement);
        }
    }

    /**
     * Requests an AppLovin interstitial and renders it on arrival; a failed load or an
     * IllegalArgumentException falls back to StartApp.
     */
    public void ApplovinAd(){
        try {
            // getContext() is null once the fragment is detached; the resulting
            // NullPointerException is caught and no ad or fallback follows.
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    currentAd = appLovinAd;

                    interstitialAd.showAndRender(currentAd);
                }

                // The error code is ignored; any load failure goes to StartApp, whose own failure
                // goes on to Unity.
                @Override
                public void failedToReceiveAd(int i) {

                    startapp_ad();



                }
            });

        }catch(NullPointerException e){
            e.printStackTrace();
        }catch (IllegalArgumentException ex){
            // Unlike the null case, a bad argument still tries the next provider.
            startapp_ad();
            ex.printStackTrace();
        }
    }
}
