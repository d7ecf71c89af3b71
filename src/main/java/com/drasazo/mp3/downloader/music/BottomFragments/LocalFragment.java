/*
 * Shows the locally stored songs from an activity-scoped DatabaseViewModel in a RecyclerView, and
 * turns a tapped row into MediaMetadataCompat that it hands to the host activity for playback.
 * Alongside this it runs interstitial ads from three SDKs, using two counters kept in shared
 * preferences: one for how often the fragment is created and one for song taps. The ad paths fall
 * back into each other: a Unity error starts an AppLovin load, an AppLovin failure starts
 * StartApp, and a StartApp failure loads Unity again after a delay. onAttach must run before
 * onCreate because onCreate already calls the activity interface.
 */
package com.drasazo.mp3.downloader.music.BottomFragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.drasazo.mp3.downloader.music.Adapters.TabsRecvAdapters.LocalAndDownAdp;
import com.drasazo.mp3.downloader.music.Application.Mp3DownApp;
import com.drasazo.mp3.downloader.music.Application.Mp3Downloader;
import com.drasazo.mp3.downloader.music.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.drasazo.mp3.downloader.music.Interfaces.IMainActivity;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server5Res.Server_five_res;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Utils.Constants;
import com.drasazo.mp3.downloader.music.Utils.CustomItemAnimator;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;
import com.drasazo.mp3.downloader.music.ViewModels.DatabaseViewModel;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Views, adapter and lists are built in onCreateView and released in onDestroyView, while the ad
 * SDK objects and the Unity listener live from onCreate to onDestroy.
 */
public class LocalFragment extends Fragment {
    private static final String TAG = LocalFragment.class.getSimpleName();
    IMainActivity iMainActivity;
    MediaMetadataCompat mSelectedMedia;
    private AppLovinInterstitialAdDialog interstitialAd;
    private String interstitialAdPlacement = "Interstitial";
    private AppLovinAd currentAd;
    private StartAppAd startAppAd;
    UnityAdsListener myAdsListener = new UnityAdsListener();
    private View view;
    private DatabaseViewModel databaseViewModel;
    private LottieAnimationView lottieAnimationView;
    private RecyclerView recyclerView;
    private AppCompatImageView backImg;
    private ArrayList<MediaMetadataCompat> mMediaList = new ArrayList<>();
    private List<LocalEntity> dataItemsList;
    private LocalAndDownAdp localAndDownAdp;
    private Mp3Downloader mp3Downloader;
    private ArrayList<Server_five_res> serverFiveResArrayList;
    private MediaMetadataCompat mSelectedMediaZero;
    public static boolean isAlreadyLoaded = true;
    private String def_Val;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iMainActivity is already set here because the framework calls onAttach before onCreate.
        iMainActivity.setToolbarTitle(getActivity().getResources().getString(R.string.local));

        def_Val = SharedPreferencesManager.getSomeStringValue(getActivity(), this.getResources().getString
                (R.string.pref_def_local_service));
        AppLovinSdk.initializeSdk(getContext());
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());
        AppLovinPrivacySettings.setHasUserConsent(true, getContext());


        UnityAds.addListener(myAdsListener);
        UnityAds.initialize(getActivity(), getResources().getString(R.string.unity_id));

        StartAppSDK.init(getContext(), getResources().getString(R.string.startapp_id), true);
        startAppAd = new StartAppAd(getActivity());

        StartAppAd.disableSplash();


        StartAppSDK.setUserConsent(getActivity(),
                "pas",
                System.currentTimeMillis(),
                true);
        // Counts fragment creations across launches. A stored -11 becomes 0, and any other value
        // is incremented and written back. The ad below fires only when the result is exactly 2,
        // so -11 gives 0, then 1, then 2 on the third creation. Values past 2 do not trigger it
        // again here.
        Constants.ADS_FIRST_LOCAL = SharedPreferencesManager.getSomeIntValue(getActivity(), this.getResources().getString
                (R.string.pref_first_local));

        if (Constants.ADS_FIRST_LOCAL == -11)
        {
            Constants.ADS_FIRST_LOCAL = 0;

        }
        else
        {
            Constants.ADS_FIRST_LOCAL = Constants.ADS_FIRST_LOCAL+1;
        }

        SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString
                (R.string.pref_first_local), Constants.ADS_FIRST_LOCAL);

        if (Constants.ADS_FIRST_LOCAL == 2)
        {
            // If Unity is ready, load now and show 2 s later. Otherwise wait 2 s so the initialize
            // call above can progress, then load and show after 2 more seconds, about 4 s in all.
            if (UnityAds.isInitialized())
            {
                UnityAds.load(interstitialAdPlacement);

                // A Handler built without a Looper uses the current thread's looper, which is the
                // main thread in onCreate.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DisplayInterstitialAd();
                    }
                }, 2000);


            }
            else
            {
                    final Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            UnityAds.load(interstitialAdPlacement);

                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DisplayInterstitialAd();
                                }
                            }, 2000);
                        }
                    }, 2000);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_local, container, false);
        }
        catch (OutOfMemoryError outOfMemoryError)
        {
            outOfMemoryError.printStackTrace();
        }

        lottieAnimationView = view.findViewById(R.id.animation_view);
        // Scoping to the activity shares one ViewModel, and so one local songs list, with any
        // other component that asks through the same activity.
        databaseViewModel = ViewModelProviders.of(getActivity())
                .get(DatabaseViewModel.class);

        serverFiveResArrayList = new ArrayList<>();
        mMediaList = new ArrayList<>();
        dataItemsList = new ArrayList<>();
        mp3Downloader = new Mp3Downloader();

        backImg = view.findViewById(R.id.back_img);
        recyclerView = view.findViewById(R.id.local_recyclerView);
        localAndDownAdp = new LocalAndDownAdp(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new CustomItemAnimator());
        recyclerView.setAdapter(localAndDownAdp);

        // Pushes the app-wide local media list into the app object reached through the activity.
        // It is skipped if onAttach has not set the interface.
        if (iMainActivity != null)
        {
            iMainActivity.getMyMp3DownApp().setMediaItemsLocals(Mp3DownApp.getmMediaListLocals());
        }

        // The observer is tied to the activity's lifecycle, not the view's, so it can fire while
        // views are being torn down. That is why backImg and recyclerView are null-checked. A null
        // or empty list shows the back image and hides the list, and the adapter gets the list in
        // both branches.
        databaseViewModel.getLocalSongsList().observe(getActivity(), localEntities -> {
                if (localEntities != null && localEntities.size() > 0)
                {
                    if (backImg != null)
                    {
                        backImg.setVisibility(View.GONE);
                    }
                    if (recyclerView != null)
                    {
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    localAndDownAdp.submitList(localEntities);
                }
                else
                {
                    if (backImg != null)
                    {
                        backImg.setVisibility(View.VISIBLE);
                    }
                    if (recyclerView != null)
                    {
                        recyclerView.setVisibility(View.GONE);
                    }
                    localAndDownAdp.submitList(localEntities);
                }
        });

        // The position is resolved to its LocalEntity at once, and the rest of the work is posted
        // to the main looper.
        localAndDownAdp.setOnItemClickListener(position ->
        {
            final LocalEntity data = localAndDownAdp.getData(position);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Tap counter for play ads. A stored -3 resets it to 0, and any other value is
                    // incremented and saved. When it reaches 5, a StartApp ad is requested and the
                    // counter is saved as 0. Starting from 0, taps give 1, 2, 3, 4, 5, so every
                    // fifth tap shows an ad.
                    Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue(getActivity(), getResources().getString
                            (R.string.pref_add));

                    if (Constants.ADS_PLAY == -3)
                    {
                        Constants.ADS_PLAY = 0;

                    }
                    else
                    {
                        Constants.ADS_PLAY = Constants.ADS_PLAY+1;
                    }

                    SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString
                            (R.string.pref_add), Constants.ADS_PLAY);

                    if (Constants.ADS_PLAY == 5)
                    {
                        startapp_ad();
                        Constants.ADS_PLAY = 0;
                        SharedPreferencesManager.setSomeIntValue(getContext(), getActivity().getResources().getString
                                (R.string.pref_add), Constants.ADS_PLAY);
                    }

                    // The song URL fills both the media URI and the display description, and the
                    // album id is stored as the display icon URI.
                    mSelectedMedia = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, data.getSongId())
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, data.getArtist_name())
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, data.getSong_name())
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, data.getSong_url())
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, data.getSong_url())
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, data.getAlbumId())
                            .build();
                    // Playback goes through the activity with the local playlist id, the built
                    // metadata, the adapter position and the "LOCAL" tag.
                    iMainActivity.onMediaSelected(Constants.LOCAL_PLAYLIST_ID, mSelectedMedia, position, "LOCAL");
                }
            });
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // IMainActivity.
        iMainActivity = (IMainActivity) getActivity();
    }

    /**
     * Returns the list created in onCreateView. After onDestroyView it is null if it held items,
     * because only a non-empty list is cleared and nulled.
     */
    public ArrayList<MediaMetadataCompat> getMediaList() {
        return mMediaList;
    }


    /**
     * Same lifetime as getMediaList: it is replaced in each onCreateView and nulled in
     * onDestroyView only when non-empty.
     */
    public List<LocalEntity> getDataItemsList() {
        return dataItemsList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        backImg = null;
        if (databaseViewModel != null)
        {
            // The observer was registered with the activity as owner, so it has to be removed
            // here. Otherwise it keeps firing after the views and adapter fields are gone.
            databaseViewModel.getLocalSongsList().removeObservers(getActivity());
            databaseViewModel = null;
        }
        if (lottieAnimationView != null)
        {
            if (lottieAnimationView.isAnimating())
            {
                lottieAnimationView.pauseAnimation();
                lottieAnimationView = null;
            }
            else
            {
                lottieAnimationView = null;
            }
        }

        // onResume restores this interface if the view is recreated without a new onCreate.
        iMainActivity = null;
        mp3Downloader = null;
        recyclerView = null;
        localAndDownAdp = null;

        // Only non-empty lists are cleared and nulled, so an empty list object stays referenced.
        if (serverFiveResArrayList != null && serverFiveResArrayList.size() > 0)
        {
            serverFiveResArrayList.clear();
            serverFiveResArrayList = null;
        }

        mSelectedMedia = null;


        if (mMediaList != null && mMediaList.size() > 0)
        {
            mMediaList.clear();
            mMediaList = null;
        }
        if (dataItemsList != null && dataItemsList.size() > 0)
        {
            dataItemsList.clear();
            dataItemsList = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // UnityAds listeners are registered globally, so the one added in onCreate is removed here
        // to stop callbacks after the fragment is destroyed.
        UnityAds.removeListener(myAdsListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Non-null only after a fresh onAttach. After onDestroyView nulled it, the interface is
        // fetched again here and the toolbar title reset, since onCreate does not run again for a
        // recreated view.
        if (iMainActivity == null)
        {
            iMainActivity = (IMainActivity) getActivity();
            iMainActivity.setToolbarTitle(getActivity().getResources().getString(R.string.local));
        }
    }

    public void startapp_ad()
    {
        // AUTOMATIC mode lets StartApp pick the ad type, and the ad is shown as soon as it
        // arrives. On failure Unity is tried: 5 s then show if it is initialized, otherwise 5 s to
        // load and 5 s more to show, 10 s in all.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if (UnityAds.isInitialized())
                {
                    UnityAds.load(interstitialAdPlacement);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 5000);
                }
                else
                {
                        final Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                UnityAds.load(interstitialAdPlacement);

                                h.postDelayed(new Runnable() {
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
     * Nothing is shown if the placement has not finished loading when the delay runs out, or if
     * the fragment has left its activity by then. That attempt is simply dropped.
     */
    private void DisplayInterstitialAd() {
        // getActivity is used only after isAdded confirms the fragment is still attached.
        if (UnityAds.isReady(interstitialAdPlacement) && isAdded())
        {
            UnityAds.show(getActivity(), interstitialAdPlacement);
        }
    }

    /**
     * Only the error callback acts. It ignores its arguments and starts the AppLovin fallback, and
     * the ready, start and finish events do nothing.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        }



        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            ApplovinAd();
        }
    }


    /**
     * Loads the next AppLovin interstitial and shows it in the dialog created in onCreate. A load
     * failure, or an IllegalArgumentException from the call, falls through to StartApp. An
     * IllegalStateException is only logged.
     */
    public void ApplovinAd() {
            try {
                AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        // The received ad is kept in a field before the dialog renders it.
                        currentAd = ad;
                        interstitialAd.showAndRender(currentAd);
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        startapp_ad();
                    }
                });
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            catch (IllegalArgumentException ex)
            {
                startapp_ad();
                ex.printStackTrace();
            }
    }
}
