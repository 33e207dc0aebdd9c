/*
 * Holds the profile screen's state as LiveData fields and fills them from two DataRepository
 * instances, one built on the login service and one on the cubic service, both paired with the
 * same movies DAO. Each request is subscribed on the io scheduler, observed on the main thread and
 * added to one CompositeDisposable, which onCleared clears. Results reach the UI only through the
 * LiveData fields: the localized title, the web-view token, the pin result, the loading flag, the
 * package list and API errors. Pin-change failures go to a TabsErrorHandler built with this object
 * as its ITabsError callback, and the callback methods expose the login repository and the
 * disposable container and can replay the pin request.
 */
package com.pelratra.v2.ui.profile;

import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.repository.DbTabInfo;
import com.pelratra.v2.repository.api.ApiFactory;
import com.pelratra.v2.repository.content.requests.currentsubtminfo.Data;
import com.pelratra.v2.repository.content.requests.currentsubtminfo.SubTmPayload;
import com.pelratra.v2.repository.content.requests.currenttminfo.TmPayload;
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab;
import com.pelratra.v2.repository.content.requests.dashboardtype.Titles;
import com.pelratra.v2.repository.content.requests.profile.GeneralInfoResponse;
import com.pelratra.v2.repository.content.requests.profile.TokenRequest;
import com.pelratra.v2.repository.content.requests.profile.WebViewTokenResponse;
import com.pelratra.v2.repository.db.DatabaseHolder;
import com.pelratra.v2.ui.common.ApiError;
import com.pelratra.v2.ui.common.ITabsError;
import com.pelratra.v2.ui.common.TabsErrorHandler;
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler;
import com.pelratra.v2.utils.PreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ProfileViewModel extends ViewModel implements ITabsError {
    private final String TAG = "ProfileViewModel";
    private final String BLOCKED_PACK_1 = "0 пакет";
    private final String BLOCKED_PACK_2 = "TV+ partner";
    /**
     * Marker that setPin stores in actionMarker and that updateData compares against to decide
     * whether to repeat the pin request; only equality with it is checked.
     */
    private final int SET_PIN = -905803309;

    /**
     * Pin changes go through this login-service repository, while token and package requests go
     * through cubic; recreateRepository replaces only this one.
     */
    DataRepository repositoryLoginService;
    DataRepository cubic;
    /**
     * Owns every subscription made here; it is handed out through getCurrentCd and cleared in
     * onCleared.
     */
    private CompositeDisposable cd;
    private TabsErrorHandler errorHandler;

    MutableLiveData<GeneralInfoResponse> generalInfoResponse = new MutableLiveData<>();
    MutableLiveData<WebViewTokenResponse> webViewToken = new MutableLiveData<>();
    MutableLiveData<Boolean> isPinSet;
    MutableLiveData<Boolean> isPinAdded;
    MutableLiveData<Boolean> loadingLd;
    MutableLiveData<String> profileTitle;
    MutableLiveData<List<PackagesAdapter.Item>> subscribes;
    MutableLiveData<ApiError> apiErrorLd;


    /**
     * Saved by setPin so updateData can resend the same pin; actionMarker is never reset, so after
     * one setPin call every updateData call repeats it.
     */
    private String pinCode;
    private int actionMarker;
    /**
     * Filled by flowPackages across two chained responses and published to subscribes as a whole
     * only when both succeed.
     */
    private ArrayList<PackagesAdapter.Item> items;

    @Inject
    ProfileViewModel() {
        this.subscribes = new MutableLiveData<>();
        this.cd = new CompositeDisposable();
        this.repositoryLoginService = new DataRepository(ApiFactory.INSTANCE.createLoginService(), DatabaseHolder.INSTANCE.database().moviesDao());
        this.cubic = new DataRepository(ApiFactory.INSTANCE.createCubicService(), DatabaseHolder.INSTANCE.database().moviesDao());
        this.isPinSet = new MutableLiveData<>();
        this.isPinAdded = new MutableLiveData<>();
        this.loadingLd = new MutableLiveData<>();
        this.profileTitle = new MutableLiveData<>();
        this.errorHandler = new TabsErrorHandler(this);
        this.apiErrorLd = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes pending requests so no callback writes into LiveData after the ViewModel is
        // gone.
        cd.clear();
    }

    /**
     * Reads the stored profile dashboard tab and posts its title in the language matching locale.
     * Only "uk", "en" and "ru" match, ignoring case, so "UK" picks the UA text; for any other
     * locale, or when that translation or the Titles object is null, nothing is posted and
     * profileTitle keeps its previous value. Lookup errors are ignored.
     */
    public void flowSavedTabs(final String locale) {
        cd.add(repositoryLoginService.flowDashboardSpecificTab(DbTabInfo.PROFILE.getTag())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<DashboardTab>() {
                    @Override
                    public void onSuccess(DashboardTab dashboardTabs) {
                        Titles profileZones = dashboardTabs.getTitles();
                        if (profileZones != null) {
                            if (locale.equalsIgnoreCase("uk") && profileZones.getUA() != null) {
                                profileTitle.postValue(profileZones.getUA());
                            } else if (locale.equalsIgnoreCase("en") && profileZones.getEN() != null) {
                                profileTitle.postValue(profileZones.getEN());
                            } else if (locale.equalsIgnoreCase("ru") && profileZones.getRU() != null) {
                                profileTitle.postValue(profileZones.getRU());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                }));
    }

    /**
     * Records the pin and SET_PIN before sending, so a later updateData can replay it. An HTTP 200
     * sets isPinAdded true, any other status sets false, and both end the loading state; a thrown
     * error goes to Crashlytics and then to the tab error handler instead, leaving isPinAdded and
     * loadingLd unchanged.
     */
    void setPin(String pin) {
        pinCode = pin;
        actionMarker = SET_PIN;
        cd.add(repositoryLoginService.pinChange("1234", pin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSuccess(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() == HttpURLConnection.HTTP_OK) {
                            isPinAdded.setValue(true);
                        } else {
                            isPinAdded.setValue(false);
                        }
                        loadingLd.setValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        errorHandler.handleTabError(e);
                    }
                }));
    }

    /**
     * Requests a web-view token from the cubic service for the stored customer reference. The
     * first emitted response is posted and the observer then disposes itself, so later emissions
     * and onComplete are not delivered; errors are only reported and logged, leaving webViewToken
     * unchanged.
     */
    public void getToken() {
        TokenRequest tokenRequest = new TokenRequest(PreferenceUtil.INSTANCE.getCustomerRef());
        cd.add(this.cubic.getWebToken(tokenRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<WebViewTokenResponse>() {
                    @Override
                    public void onNext(WebViewTokenResponse response) {
                        webViewToken.postValue(response);
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CrashlyticsRxErrorHandler.INSTANCE.handleError(e);
                        Log.d(TAG, "getToken error:", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Preferences are cleared synchronously, but the database is cleared on a background thread,
     * so the method returns before the database is empty.
     */
    public void logout() {
        PreferenceUtil.INSTANCE.clear();
        AsyncTask.execute(DatabaseHolder.INSTANCE::clearDatabase);
    }

    @Override
    public void updateData() {
        // Replays the pin request with the saved pin only if setPin has run at least once.
        if (actionMarker == SET_PIN) {
            setPin(pinCode);
        }
    }

    /**
     * Both error callbacks feed the same LiveData, so observers cannot tell an error message from
     * an exception by where it arrives.
     */
    @Override
    public void handleErrorMessage(ApiError apiError) {
        apiErrorLd.setValue(apiError);
    }

    @Override
    public void handleException(ApiError apiError) {
        apiErrorLd.setValue(apiError);
    }

    /**
     * Rebuilds only the login-service repository; cubic and the disposable container stay as they
     * are.
     */
    @Override
    public void recreateRepository() {
        repositoryLoginService = new DataRepository(ApiFactory.INSTANCE.createLoginService(), DatabaseHolder.INSTANCE.database().moviesDao());
    }

    @Override
    public CompositeDisposable getCurrentCd() {
        return cd;
    }

    @Override
    public DataRepository getCurrentRepository() {
        return repositoryLoginService;
    }

    /**
     * Only raises the loading flag; it is lowered again by setPin's success path or by
     * flowPackages.
     */
    @Override
    public void showRecoverySessionProgress() {
        loadingLd.setValue(true);
    }

    /**
     * Swaps in a new LiveData rather than resetting the value, so observers attached to the old
     * instance get no further loading updates.
     */
    public void clearLd() {
        this.loadingLd = new MutableLiveData<>();
    }

    /**
     * Builds the package list: every current TM payload becomes an item with the payload in the
     * second slot, then the sub-TM request adds at most two items with the payload in the third
     * slot. For example, three TM payloads and five sub-payloads give five items, TM ones first.
     * Loading is raised on subscribe and lowered on success or error; on error nothing is
     * published, and the next call replaces the list.
     */
    public void flowPackages(){
        items = new ArrayList<>();
        cd.add( cubic.getCurrentTmInfo(PreferenceUtil.INSTANCE.getContractNumber())
            .flatMap(tmInfoRes -> {
                com.pelratra.v2.repository.content.requests.currenttminfo.Data currentTmInfo = tmInfoRes.getData();
                if (currentTmInfo != null){
                    for (TmPayload tmPayload : currentTmInfo.getTmPayload()){
                        items.add(new PackagesAdapter.Item(tmPayload.getName(), tmPayload, null));
                    }
                }
                // The sub-package request starts only after the first response has been processed,
                // inside the chain, so a failure in either request reaches the same error handler.
                return cubic.getCurrentSubTmInfo(PreferenceUtil.INSTANCE.getContractNumber());
            })
            .flatMap(subTmInfoRes -> {
                Data currentSubTmInfo = subTmInfoRes.getData();
                if (currentSubTmInfo != null){
                    List<SubTmPayload> subTmPayloads = currentSubTmInfo.getSubTmPayloads();
                    for (int i = 0; i < subTmPayloads.size(); i++) {
                        SubTmPayload subTmPayload = subTmPayloads.get(i);
                        PackagesAdapter.Item item = new PackagesAdapter.Item(subTmPayload.getName(), null, subTmPayload);
                        items.add(item);
                        // only the first two sub-packages are taken
                        if (i == 1){
                            break;
                        }
                    }
                }
                // A placeholder value that only marks completion; the result lives in the items
                // field.
                return Observable.just(true);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe( __ -> loadingLd.postValue(true))
            .subscribe( __ -> {
        subscribes.setValue(items);
        loadingLd.setValue(false);
        }, error -> {
        loadingLd.setValue(false);
        Log.d(TAG, "flowPackages error: " + error.getMessage(), error);
        }));
    }
}
