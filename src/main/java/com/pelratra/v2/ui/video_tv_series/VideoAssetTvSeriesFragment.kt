/*
 * Shows the detail screen for one TV series. It asks the view model for the asset using a fixed ID
 * and the url argument. When the response LiveData emits, it fills the poster, the localized
 * texts, the credits and the season and episode lists. Both lists live in fields that the adapters
 * show directly, and the response observer and the season callback refill them in place before
 * notifying. Separate LiveData streams drive the loading view, the expanded or collapsed
 * description, and error handling, which either offers a retry dialog or sends the user back to
 * the start activity.
 */
package com.pelratra.v2.ui.video_tv_series

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.VideoAssetTvSeriesResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Content
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.login.LoginFragment
import com.pelratra.v2.ui.video_asset.SVODCheck
import com.pelratra.v2.ui.views.ProgressView
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showOneButtonDialog
import com.bumptech.glide.Glide
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject
import ua.lifecell.tv.R

/**
 * Both constructor parameters default to empty strings so the framework can build the fragment
 * with no arguments; newInstance carries the real values in the arguments Bundle instead.
 */
class VideoAssetTvSeriesFragment(var url: String = "", var contentSize:String = "") : Fragment(), OneButtonDialog.Callback {

    companion object {
        /**
         * Passed together with url to getAssetTvSeries in onViewCreated, and exposed to other
         * classes through getID.
         */
        private const val ID = 20
        /**
         * Putting both values in the arguments Bundle means they are kept when the system
         * recreates the fragment through its no-argument constructor.
         */
        fun newInstance(url: String, contentSize: String): VideoAssetTvSeriesFragment {

            val args = Bundle()
            args.putString("url", url)
            args.putString("contentSize", contentSize)
            return VideoAssetTvSeriesFragment().apply { arguments = args }
        }

        fun getID(): Int{
            return ID
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: VideoAssetTvSeriesViewModel

    var title: String = ""
    var contentUrl: String = ""
    /**
     * Set from LanguageManager in onViewCreated before any response can arrive, and read by
     * setTvSeriesInfo to choose ua, ru or en texts.
     */
    var locale: String = ""

    lateinit var adapterSeasons: TvSeasonsAdapter
    lateinit var adapterSeries: TvSeriesAdapter

    /**
     * Assigned only by the response observer, so other readers must check isInitialized first, as
     * the play handler does.
     */
    private lateinit var videoAssetTvSeriesResponse : VideoAssetTvSeriesResponse

    /**
     * These two lists are the data the adapters draw. They are cleared and refilled, never
     * replaced, and as fragment fields they keep their items when the view is recreated from the
     * back stack.
     */
    val listSeasons: MutableList<TvSeasonResponse> = mutableListOf()
    val listSeries: ArrayList<Content> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment, newly made or recreated by the system, takes both from its arguments.
        url = arguments?.getString("url") ?: url
        contentSize = arguments?.getString("contentSize") ?: contentSize

        // Injection fills viewModelFactory, which the next line reads; swapping the two lines
        // would touch an uninitialized lateinit.
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoAssetTvSeriesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.video_asset_tv_series_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes below are dp values multiplied by the system display density, so at density 2.0
        // the poster holder becomes 288 by 384 pixels with a 20 pixel corner radius.
        val scale = Resources.getSystem().displayMetrics.density
        //card view size
        requireView().findViewById<CardView>(com.pelratra.voliatv.R.id.poster_holder).layoutParams.width = (144 * scale).toInt()
        requireView().findViewById<CardView>(com.pelratra.voliatv.R.id.poster_holder).layoutParams.height = (192 * scale).toInt()
        //card view corner radius
        requireView().findViewById<CardView>(com.pelratra.voliatv.R.id.poster_holder).setRadius(10 * scale)

        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.back_arrow).setOnClickListener(){
            // Pops the activity's back stack; if the fragment is already detached, activity is
            // null and the tap does nothing.
            val fm = activity?.supportFragmentManager
            fm?.popBackStack()
        }

        //get language
        locale = LanguageManager.getInstance(activity).locale

        // Starts the request; its results arrive through the LiveData observed below, not as a
        // return value.
        viewModel.getAssetTvSeries(ID, url)

        // This observer only runs once the view lifecycle is started, which is after this method
        // returns. By then adapterSeasons and adapterSeries are assigned further down, so the order
        // here is safe only while that holds.
        viewModel.videoAssetTvSeriesResponse.observe(viewLifecycleOwner, Observer { contentModels ->
            videoAssetTvSeriesResponse = contentModels
            setTvSeriesInfo(contentModels)

            // Seasons are refilled only when the list is present and non-empty, so an empty
            // response leaves whatever was shown. For example, seasons S1 with 8 episodes and S2
            // put S1's 8 episodes in the series row.
            if (contentModels!!.listTvSeasons != null) {
                if (contentModels!!.listTvSeasons!!.isNotEmpty()) {
                    listSeasons.clear()
                    listSeasons.addAll(contentModels.listTvSeasons!!)
                    adapterSeasons.notifyDataSetChanged()

                    // Episodes change only if the first season has content; otherwise listSeries
                    // keeps its earlier items.
                    if(listSeasons.get(0)!!.listTvSeries != null && listSeasons.get(0)!!.listTvSeries?.content != null && listSeasons.get(0)!!.listTvSeries?.content!!.isNotEmpty()){
                        listSeries.clear()
                        listSeries.addAll(listSeasons.get(0)!!.listTvSeries?.content!! as List<Content>)
                        adapterSeries.notifyDataSetChanged()
                    }
                }
            }
        })

        // Because the state is held in view model LiveData, a newly registered observer receives
        // its latest value and the matching layout is applied again.
        viewModel.isInfoExpand.observe(viewLifecycleOwner, Observer { isExpanded ->
            if (isExpanded) {
                //open more data
                showMoreData()
            } else {
                //open less data
                showLessData()
            }
        })

        // Shows the progress view while the flag is true and removes it from the layout otherwise.
        viewModel.loadingLd.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressView>(com.pelratra.voliatv.R.id.vafProgressPv).visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.apiErrorLd.observe(viewLifecycleOwner, Observer {
            when (it) {
                // Connection failures and other errors show different messages but the same retry
                // button, which is handled in obdFirstButtonClick.
                ApiError.API_UNKNOWN_HOST_EXCEPTION, ApiError.API_CONNECT_EXCEPTION -> {
                    showLostInternetDialog()
                }
                ApiError.API_ANY_ERROR, ApiError.API_SOCKET_TIMEOUT_EXCEPTION -> {
                    showAnyErrorDialog()
                }
                ApiError.API_403 -> {
                    // A 403 sets the auto-login error flag, starts the entry activity and finishes
                    // the current one, so the user leaves this screen entirely.
                    PreferenceUtil.autoLoginError = true

                    val activity = requireActivity()
                    StartActivity.start(activity)
                    activity.finish()
                }
                else -> {}
            }
        })

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.desc_button_more).setOnClickListener {
            // Writing to the LiveData, rather than changing views here, lets the isInfoExpand
            // observer do the layout switch in one place.
            viewModel.isInfoExpand.setValue(true);
        }

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.desc_button_less).setOnClickListener {
            viewModel.isInfoExpand.setValue(false);
        }

        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.play_button).setOnClickListener {

            // videoAssetTvSeriesResponse is set only by the response observer, so before the
            // response arrives a private user's tap does nothing.
            if (PreferenceUtil.isPrivate){
                if (!::videoAssetTvSeriesResponse.isInitialized) return@setOnClickListener

                val langs = Locale.getDefault().language
                var name: String?
                when (langs){
                    "uk" -> name = videoAssetTvSeriesResponse.titles?.ua?.title
                    "ru" -> name =  videoAssetTvSeriesResponse.titles?.ru?.title
                    "en" -> name =  videoAssetTvSeriesResponse.titles?.en?.title
                    else -> name =  videoAssetTvSeriesResponse.titles?.en?.title
                }

                // With no DASH url in the response, a private user gets the two-button alert,
                // which offers login and registration.
                if (videoAssetTvSeriesResponse.contentUrls?.dash == null){
                    //show login or register
                    requireView().findViewById<Group>(com.pelratra.voliatv.R.id.alertTwoButtonsGroup).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.alert_first_button).setText(R.string.app_login)
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.alert_second_button).setText(R.string.app_register)
                }



            }else{
                // Users whose isPrivate flag is false are sent to the start activity instead.
                StartActivity.start(requireActivity())
            }

        }

        // One close button serves both alert groups and hides whichever of them is visible.
        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.alertCloseButton).setOnClickListener {
            if (requireView().findViewById<Group>(com.pelratra.voliatv.R.id.alertButtonGroup).visibility == View.VISIBLE) {
                requireView().findViewById<Group>(com.pelratra.voliatv.R.id.alertButtonGroup).visibility = View.GONE
            }
            if (requireView().findViewById<Group>(com.pelratra.voliatv.R.id.alertTwoButtonsGroup).visibility == View.VISIBLE) {
                requireView().findViewById<Group>(com.pelratra.voliatv.R.id.alertTwoButtonsGroup).visibility = View.GONE
            }
        }

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.order).setOnClickListener{
            // Shows the single-button alert with the login label and the message asking the user
            // to sign in for favorites.
            Toast.makeText(context, "Order!", Toast.LENGTH_SHORT).show()
            requireView().findViewById<Group>(com.pelratra.voliatv.R.id.alertButtonGroup).visibility = View.VISIBLE
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.alert_button).setText(getString(R.string.app_login))
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.alert_message).setText(getString(R.string.message_auth_favorites))
        }

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.alert_first_button).setOnClickListener {
            // Replaces the activity's container with the login screen and adds the transaction to
            // the back stack, so pressing Back returns to this series page.
            requireActivity().supportFragmentManager.beginTransaction().
            replace(R.id.container,
                LoginFragment.Companion.newInstance(), "LOGIN_FRAGMENT")
                .addToBackStack(null)
                .commit()
        }
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.alert_second_button).setOnClickListener {
            StartActivity.start(requireContext(), true)
        }

        adapterSeasons = TvSeasonsAdapter(listSeasons, object : TvSeasonsAdapter.Callback{
            override fun onItemClicked(item: TvSeasonResponse, position: Int)
            {
                // The selection is stored as the season's seasonNumber, or 0 when that is null,
                // not as the clicked position; the next line then redraws the whole season list.
                adapterSeasons.selectedItemIndex = item.seasonNumber ?: 0
                adapterSeasons.notifyDataSetChanged()
                // Episodes switch only when the clicked season has content, so clicking an empty
                // season leaves the previous season's episodes on screen.
                if(listSeasons.get(position)!!.listTvSeries != null && listSeasons.get(position)!!.listTvSeries?.content != null && listSeasons.get(position)!!.listTvSeries?.content!!.isNotEmpty()){
                    listSeries.clear()
                    listSeries.addAll(listSeasons.get(position)!!.listTvSeries?.content!! as List<Content>)
                    adapterSeries.notifyDataSetChanged()
                }
            }
        })

        requireView().findViewById<RecyclerView>(com.pelratra.voliatv.R.id.recyclerViewSeasons).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterSeasons
        }

        // The adapter shows listSeries itself, so the in-place changes above reach it.
        adapterSeries = TvSeriesAdapter(object : TvSeriesAdapter.Callback {
            override fun onItemClicked(item: Content, position: Int) {}
        }).also { it.items = listSeries }

        requireView().findViewById<RecyclerView>(com.pelratra.voliatv.R.id.recyclerViewSeries).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterSeries
        }

        //notify adapters
        adapterSeasons.notifyDataSetChanged()
        adapterSeries.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so the view model's clearLd is called each time the fragment leaves
        // the foreground.
        viewModel.clearLd()
    }

    private fun showAnyErrorDialog() {
        // Both dialogs pass this fragment as the OneButtonDialog callback, so their button reaches
        // obdFirstButtonClick.
        showOneButtonDialog(this,
            R.string.obd_any_error_message, R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange, null, null,
            true, true, false)
    }

    private fun showLostInternetDialog() {
        showOneButtonDialog(this,
            R.string.obd_lost_internet_message, R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange, null, null,
            true, true, false)
    }

    override fun obdFirstButtonClick() {
        // Retry path for both error dialogs: it asks the view model to update, and any new values
        // reach the same observers set up in onViewCreated.
        viewModel.updateData()
    }

    /**
     * Collapsed state shows the short summary and the more button, and removes the long summary
     * and the less button; showMoreData does the reverse.
     */
    private fun showLessData() {
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.desc_button_more).visibility = View.VISIBLE
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.desc_button_less).visibility = View.GONE
        requireView().findViewById<LinearLayout>(com.pelratra.voliatv.R.id.lin_info_less).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(com.pelratra.voliatv.R.id.lin_info_more).visibility = View.GONE
    }

    private fun showMoreData() {
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.desc_button_more).visibility = View.GONE
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.desc_button_less).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(com.pelratra.voliatv.R.id.lin_info_less).visibility = View.GONE
        requireView().findViewById<LinearLayout>(com.pelratra.voliatv.R.id.lin_info_more).visibility = View.VISIBLE
    }

    private fun setTvSeriesInfo(tvSeriesResponse: VideoAssetTvSeriesResponse) {

        //image url
        val imageUrl = "https://mdw.ott.example:8081/" + tvSeriesResponse.imageUrl?.substring(1)
        //load image into poster
        if(getActivity() != null){
            Glide
                .with(requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.poster).context)
                .load(ApiFactory.createGlideUrl(imageUrl))
                .into(requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.poster))
                .waitForLayout()
        }
        //name
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.name_video_tv).text = tvSeriesResponse.titles?.ru?.title
        // The short and long summaries choose titles by locale and fall back to the English titles
        // for any other locale; a null title leaves the text empty.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.info_video_tv).text = when (locale){
            "uk" -> tvSeriesResponse.titles?.ua
            "ru" -> tvSeriesResponse.titles?.ru
            "en" -> tvSeriesResponse.titles?.en
            else -> tvSeriesResponse.titles?.en
        }?.summaryShort

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.info_video_tv_more).text = when (locale){
            "uk" -> tvSeriesResponse.titles?.ua
            "ru" -> tvSeriesResponse.titles?.ru
            "en" -> tvSeriesResponse.titles?.en
            else -> tvSeriesResponse.titles?.en
        }?.summaryLong

        val actorsList: MutableList<String> = mutableListOf()
        val directorsList: MutableList<String> = mutableListOf()
        val cantriesList: MutableList<String> = mutableListOf()
        val genresList: MutableList<String> = mutableListOf()

        // Credits, countries and genres keep only non-empty names for the current locale. Unlike
        // the summaries, these have no English fallback, so a locale other than uk, ru or en adds
        // nothing.
        if (tvSeriesResponse.actors != null){
            for (item in tvSeriesResponse.actors) {
                when (locale){
                    "uk" -> if (item.UA != null && item.UA.isNotEmpty()) actorsList.add(item.UA)
                    "ru" -> if (item.RU != null && item.RU.isNotEmpty()) actorsList.add(item.RU)
                    "en" -> if (item.EN != null && item.EN.isNotEmpty()) actorsList.add(item.EN)
                }
            }
        }

        if (tvSeriesResponse.directors != null){
            for (item in tvSeriesResponse.directors) {
                when (locale){
                    "uk" -> if (item.UA != null && item.UA.isNotEmpty()) directorsList.add(item.UA)
                    "ru" -> if (item.RU != null && item.RU.isNotEmpty()) directorsList.add(item.RU)
                    "en" -> if (item.EN != null && item.EN.isNotEmpty()) directorsList.add(item.EN)
                }
            }
        }

        if (tvSeriesResponse.countriesOfOrigin != null){
            for (item in tvSeriesResponse.countriesOfOrigin) {
                when (locale){
                    "uk" -> if (item.UA != null && item.UA.isNotEmpty()) cantriesList.add(item.UA)
                    "ru" -> if (item.RU != null && item.RU.isNotEmpty()) cantriesList.add(item.RU)
                    "en" -> if (item.EN != null && item.EN.isNotEmpty()) cantriesList.add(item.EN)
                }
            }
        }

        if (tvSeriesResponse.genres != null){
            for (item in tvSeriesResponse.genres) {
                when (locale){
                    "uk" -> if (item.UA != null && item.UA.isNotEmpty()) genresList.add(item.UA)
                    "ru" -> if (item.RU != null && item.RU.isNotEmpty()) genresList.add(item.RU)
                    "en" -> if (item.EN != null && item.EN.isNotEmpty()) genresList.add(item.EN)
                }
            }
        }

        // Names are joined with a comma and a space, so two actors A and B show as A, B.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_actors).setText(TextUtils.join(", ", actorsList))
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_directors).setText(TextUtils.join(", ", directorsList))


        // displayRunTime is read as hours:minutes, so 1:30 becomes 1 times 60 plus 30, which is 90
        // minutes; a null value, or one without exactly one colon, gives 0.
        var runTimeCurrent = tvSeriesResponse.title?.displayRunTime?.split(":")
        var runTime: Int = 0

        if (runTimeCurrent != null && runTimeCurrent?.size == 2){
            runTime = runTimeCurrent[0]?.toInt()?.times(60)?.plus(runTimeCurrent[1]?.toInt()!!)!!
        }else {
            runTime = 0
        }


        // Builds one line from the countries, the runtime in minutes and the localized age rating,
        // which falls back to English like the summaries. For example, countries X and Y with 1:30
        // give X, Y, 90, the minutes label, then the rating.
        var country = TextUtils.join(", ", cantriesList) + ", " + runTime.toString() +  " " + getString(R.string.label_minutes) + ", " + when (locale){
            "uk" ->  tvSeriesResponse.pgRating?.UA
            "ru" ->  tvSeriesResponse.pgRating?.RU
            "en" ->  tvSeriesResponse.pgRating?.EN
            else ->  tvSeriesResponse.pgRating?.EN
        }

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_general_info2).text = country

        // The year comes first, followed by the comma-joined genres, for the first info line.
        var genre = tvSeriesResponse.title?.year + ", "+ TextUtils.join(", ", genresList)

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_general_info1).text = genre



        //order button is shown only for SVOD and AVOD content
        val visibilityRights = tvSeriesResponse.visibilityRights
        val visibilityDetails = tvSeriesResponse.visibilityDetails
        val playStatus = tvSeriesResponse.playStatus
        val type = SVODCheck().getSVODInfo(visibilityRights, visibilityDetails, playStatus)
        if (type == "SVOD" || type == "AVOD"){
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.order).visibility = View.VISIBLE
        }else {
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.order).visibility = View.GONE
        }
    }


}
