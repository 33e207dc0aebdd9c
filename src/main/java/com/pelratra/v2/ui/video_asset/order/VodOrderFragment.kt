/*
 * Shows the ordering screen for a VOD asset: poster, title, description, credits and a list of
 * purchase buttons. In onCreate the fragment arguments are turned into
 * VodOrderViewModel.viewState. initUi then renders that state and builds the buttons, and
 * initObservers turns the view model's LiveData into dialogs, progress overlays and web-view
 * screens. A button click, sometimes after a parental PIN dialog, does one of three things: starts
 * a stream check, places a TVOD order, or opens a second copy of this fragment tagged
 * "SECOND_PAGE" that lists every TVOD option. Setting the shared ExitHandler.exitLd to true makes
 * any live instance post a status update and pop the activity back stack.
 */
package com.pelratra.v2.ui.video_asset.order

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.common.getContentTypeForVod
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.content.requests.videoasset.Price
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment
import com.pelratra.v2.ui.profile.ProfileWebViewFragment
import com.pelratra.v2.ui.recovery.RecoveryFragment
import com.pelratra.v2.ui.video_asset.ParserInfoVOD
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream
import com.pelratra.v2.ui.video_asset.order.VodOrderButtonsAdapter.VodOrderTypeItem.VodType
import com.pelratra.v2.ui.video_asset.order.VodOrderViewModel.WebViewParam
import com.pelratra.v2.ui.views.ProgressView
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.setImageParams
import com.pelratra.v2.utils.showMessageDialog
import com.pelratra.v2.utils.showOneButtonDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import ua.lifecell.tv.R

class VodOrderFragment : Fragment() {
    companion object {
        /**
         * Argument keys. The public newInstance fills VIDEO_ASSET_RESPONSE,
         * PARENT_VIDEO_ASSET_RESPONSE and SHOULD_ASK_FOR_PIN_CODE, and the private one fills
         * VIEW_STATE. onCreate tells the two kinds of instance apart by checking which key is
         * present.
         */
        private const val VIDEO_ASSET_RESPONSE = "VIDEO_ASSET_RESPONSE"
        private const val CONTENT_SIZE = "CONTENT_SIZE"
        private const val VIEW_STATE = "VIEW_STATE"
        private const val SHOULD_ASK_FOR_PIN_CODE = "SHOULD_ASK_FOR_PIN_CODE"
        private const val PARENT_VIDEO_ASSET_RESPONSE = "PARENT_VIDEO_ASSET_RESPONSE"

        /**
         * Builds the first page. The parent response supplies the displayed state, order id and
         * series name, and the child response supplies the id used for stream checks and the asset
         * type.
         */
        fun newInstance(
            videoAssetResponse: VideoAssetResponse,
            parentVideoAssetResponse: VideoAssetResponse,
            contentSize: String,
            shouldAskForPinCode: Boolean
        ): VodOrderFragment {
            val vodOrderFragment = VodOrderFragment()
            val args = Bundle()
            args.putParcelable(VIDEO_ASSET_RESPONSE, videoAssetResponse)
            args.putParcelable(PARENT_VIDEO_ASSET_RESPONSE, parentVideoAssetResponse)
            args.putString(CONTENT_SIZE, contentSize)
            args.putBoolean(SHOULD_ASK_FOR_PIN_CODE, shouldAskForPinCode)
            vodOrderFragment.arguments = args
            return vodOrderFragment
        }

        /**
         * Used only by openWithTvodList to open the second page with an already built state, so
         * onCreate skips response parsing. No PIN flag is stored, so on that page
         * shouldAskForPinCode keeps its false default and purchases there open no PIN dialog.
         */
        private fun newInstance(vodOrderViewState: VodOrderViewState, contentSize: String?): VodOrderFragment {
            val vodOrderFragment = VodOrderFragment()
            val args = Bundle()
            args.putParcelable(VIEW_STATE, vodOrderViewState)
            args.putString(CONTENT_SIZE, contentSize)
            vodOrderFragment.arguments = args
            return vodOrderFragment
        }
    }

    /**
     * Obtained with this fragment as owner, so each page, first or second, has its own view model
     * and viewState.
     */
    private lateinit var viewModel: VodOrderViewModel
    /**
     * Poster size key passed to setImageParams; null when the argument was absent, in which case
     * the poster keeps its layout size.
     */
    private var contentSize: String? = null
    /**
     * Written only by the keyboard listener, read by hideKeyboard to decide whether toggling the
     * soft input would hide it.
     */
    private var isKeyboardVisible = false
    private var shouldAskForPinCode = false

    @Inject lateinit var vodEventsStream: VideoAssetScreenEventsStream
    /**
     * Either "StreamError" (set by showStreamError) or "" (set before the generic error dialog);
     * oneButtonCallback branches on it.
     */
    private var action: String = ""
    /**
     * Posts only the delayed clickBlocker hide from openWithTvodList; pending posts are dropped in
     * onDestroyView so they never touch a destroyed view.
     */
    private val handler = Handler()
    private var keyboardUnregistrar: Unregistrar? = null
    /**
     * Kept so the activity-scoped observer can be removed again, both before re-observing and in
     * onDestroy.
     */
    private var exitObserver: Observer<Boolean>? = null

    /**
     * The listener is registered on every view creation and unregistered in onDestroyView, so at
     * most one registration exists per view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setKeyboardVisibilityListener()
        return inflater.inflate(R.layout.vod_order_fragment, container, false)
    }

    /**
     * The view model must exist before the arguments are read, because both argument paths write
     * into viewModel.viewState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this).get(VodOrderViewModel::class.java)
        arguments?.let {
            // First-page path, taken when the fragment was built from video asset responses.
            if (it.containsKey(VIDEO_ASSET_RESPONSE)) {
                shouldAskForPinCode = it.getBoolean(SHOULD_ASK_FOR_PIN_CODE)

                //присваиваем имя сериала
                it.getParcelable<VideoAssetResponse>(PARENT_VIDEO_ASSET_RESPONSE)?.let { asset ->
                    viewModel.viewState =
                        VodOrderViewState.fromVideoAssetResponse(requireContext().resources, asset).apply {
                            // orderAssetId comes from the parent, so the web view for a service
                            // package later receives the parent's id, not the child's.
                            orderAssetId = asset.id
                            seriesName = asset.name
                        }

                }

                //присваиваем остальные данные
                it.getParcelable<VideoAssetResponse>(VIDEO_ASSET_RESPONSE)?.let { asset ->
                    viewModel.viewState?.streamCheckAssetId = asset.id
                    // These writes go through ?. and are skipped when no parent response produced
                    // a viewState.
                    viewModel.viewState?.assetType = asset.videoType.operationValue
                    // A vodType taken from the parent response wins; the child's vodType is used
                    // only when the parent had none.
                    if (viewModel.viewState?.visibilityVodType == null)
                        viewModel.viewState?.visibilityVodType = asset.vodType
                }
                contentSize = it.getString(CONTENT_SIZE)
            } else if (it.containsKey(VIEW_STATE)) {
                // Second-page path: the state arrives whole from the first page, including fields
                // outside the constructor.
                viewModel.viewState = it.getParcelable(VIEW_STATE)
                contentSize = it.getString(CONTENT_SIZE)
            }

        }
    }

    /**
     * Views are filled from viewState before observers start, so dialogs and overlays sit on a
     * populated screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()
    }

    /**
     * Removing handler callbacks first stops the delayed clickBlocker hide from calling
     * requireView after the view is gone.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    /**
     * The exit observer is bound to the activity lifecycle, so it has to be removed by hand when
     * this fragment is destroyed, or it would keep firing for a dead fragment.
     */
    override fun onDestroy() {
        exitObserver?.let { ExitHandler.exitLd.removeObserver(it) }
        exitObserver = null
        super.onDestroy()
    }

    private fun initUi() {
        contentSize?.let { contentSize ->
            requireView().findViewById<ImageView>(R.id.poster).setImageParams(contentSize, false)
        }

        // With a null viewState the texts and poster are left as inflated; the button list below
        // still dereferences viewState with !!.
        viewModel.viewState?.let { viewState ->
            requireView().findViewById<TextView>(R.id.title).text = viewState.title
            requireView().findViewById<TextView>(R.id.description).text = viewState.description
            requireView().findViewById<TextView>(R.id.info).text = viewState.info
            // Actors are hidden when null or whitespace-only. Directors use isNullOrEmpty instead,
            // so a whitespace-only value still shows the directors header.
            if(!viewState.actors.isNullOrBlank()){
                requireView().findViewById<TextView>(R.id.actorsTitle).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.actors).text = viewState.actors
            } else {
                requireView().findViewById<TextView>(R.id.actorsTitle).visibility = View.GONE
            }
            if(!viewState.directors.isNullOrEmpty()){
                requireView().findViewById<TextView>(R.id.directorsTitle).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.directors).text = viewState.directors
            }
            else {
                requireView().findViewById<TextView>(R.id.directorsTitle).visibility = View.GONE
            }
            // The URL drops the first character of imageUrl and appends the rest to
            // ApiFactory.weiss, e.g. "/p/1.jpg" becomes weiss + "p/1.jpg"; a null imageUrl loads
            // the bare base.
            Glide.with(requireView().findViewById<ImageView>(R.id.poster).context)
                    .load(ApiFactory.createGlideUrl(ApiFactory.weiss + viewState.imageUrl?.substring(1).orEmpty()))
                    .listener(object : RequestListener<Drawable> {
                        // The container is made visible however the load ends. Returning false
                        // lets Glide go on with its normal handling of the target.
                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            requireView().findViewById<ConstraintLayout>(R.id.container).visibility = View.VISIBLE
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            requireView().findViewById<ConstraintLayout>(R.id.container).visibility = View.VISIBLE
                            return false
                        }
                    })
                    .into(requireView().findViewById(R.id.poster))
                    .waitForLayout()
        }

        requireView().findViewById<RecyclerView>(R.id.rvOrderTypes).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The boolean is true on the first page and false on the second, telling the generator
            // which page it is building for.
            val priceItemsGenerator = PriceItemsGenerator(viewModel.viewState!!, this@VodOrderFragment.tag != "SECOND_PAGE")


            // Second-page items are ordered by the generator's own sortOrderTypes, and first-page
            // items simply by vodType.
            val items = if (this@VodOrderFragment.tag == "SECOND_PAGE") {
            priceItemsGenerator.getSecondPageItems(requireContext()).let {
            with(PriceItemsGenerator) { it.sortOrderTypes() }}}
            else {
            priceItemsGenerator.getFirstPageItems(requireContext()).sortedBy { it.vodType }
            }

            adapter = VodOrderButtonsAdapter(
                items,
                object : VodOrderButtonsAdapter.VodOrderListener {
                        override fun onOrderTypeSelected(orderType: VodOrderButtonsAdapter.VodOrderTypeItem) {
                        // Only SVOD, TVOD and EST buttons act; any other type is ignored.
                        when(orderType.vodType){
                            VodType.SVOD -> {
                                // The PIN is asked for only when both the global preference and
                                // this instance's flag are true; the purchase runs only after a
                                // correct PIN.
                                if (PreferenceUtil.isParentalControlPinDuringPurchase && shouldAskForPinCode) {
                                    showMangeSubscriptionPin { processSvodClick() }
                                } else {
                                        processSvodClick()
                                }

                            }
                            VodType.TVOD, VodType.EST -> {
                                if (PreferenceUtil.isParentalControlPinDuringPurchase && shouldAskForPinCode) {
                                showMangeSubscriptionPin { processTvodClick(orderType) }
                            } else {
                                processTvodClick(orderType)
                                }

                            }
                            else -> {}
                        }

                    }
                }
            )
        }
    }

    /**
     * The outcome of checkStream(true) reaches this fragment through the streamAvailable and
     * streamError observers.
     */
    private fun processSvodClick() {
        viewModel.checkStream(true)
    }

    private fun processTvodClick(orderType: VodOrderButtonsAdapter.VodOrderTypeItem) {
        // On the first page only a button marked isFirstPageTvod orders directly, and any other
        // TVOD/EST button opens the second page. On the second page every TVOD/EST button orders
        // directly, in the current app locale.
        if (orderType.isFirstPageTvod || tag == "SECOND_PAGE") {
            viewModel.orderTvod(orderType,LanguageManager.getInstance(requireContext()).locale)
        } else {
            openWithTvodList()
        }
    }

    private fun showMangeSubscriptionPin(onPinCodeCheckSuccess: Runnable) {
        // Runs the purchase action only after the PIN dialog reports success.
        showPinDialog(PinCodeEnterDialogFragment.PinViewState.Subscribe, onPinCodeCheckSuccess)
    }

    private fun setKeyboardVisibilityListener() {
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity(), object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                isKeyboardVisible = isOpen
            }
        })
    }

    /**
     * toggleSoftInput would show a hidden keyboard, so it is called only while the listener
     * reports the keyboard as open.
     */
    private fun hideKeyboard() {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isKeyboardVisible) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun showPinDialog(pinViewState: PinCodeEnterDialogFragment.PinViewState, callback: Runnable) {

        // The dialog is hosted by the child fragment manager. A dismiss only hides the keyboard, a
        // successful PIN runs the callback, and password recovery opens the recovery screen.
        val dialog = PinCodeEnterDialogFragment.newInstance(pinViewState)
        dialog.setPinCodeEnterListener(object : PinCodeEnterDialogFragment.PinCodeEnterListener {
            override fun onPinCodeDialogDismissed() {
                hideKeyboard()
            }

            override fun onPinCodeEnterSuccess(pinCode: String) {
                callback.run()
            }

            override fun onOpenRecoveryPassword() {
                replaceRecoveryFragment()
            }
        })
        dialog.show(childFragmentManager.beginTransaction(), "dialog")
    }


    private fun replaceRecoveryFragment() {
        // The clickBlocker is shown but not hidden here, so this page stays blocked until its view
        // is recreated or hidden elsewhere.
        requireView().findViewById<View>(R.id.clickBlocker).visibility = View.VISIBLE
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            .add(R.id.fragmentContainer, RecoveryFragment.newInstance()).addToBackStack("recovery_backstack").commit()
    }

    private fun openWithTvodList() {
        // Blocks further taps for 3000 ms while the second page is being added, so repeated clicks
        // cannot stack several second pages.
        requireView().findViewById<View>(R.id.clickBlocker).visibility = View.VISIBLE
        handler.postDelayed({
            requireView().findViewById<View>(R.id.clickBlocker)?.let {
                    it.visibility = View.GONE
            }
        }, 3000)
        // Adds rather than replaces, so this page stays under the second page. The "SECOND_PAGE"
        // tag is what initUi and processTvodClick check. Nothing happens when viewState is null.
        viewModel.viewState?.apply {
            parentFragmentManager.beginTransaction().add(
                R.id.fragmentContainer,
                newInstance(this, contentSize), "SECOND_PAGE"
            ).addToBackStack(VodOrderFragment::class.java.canonicalName)
                .commit()
        }
    }

    /**
     * A single process-wide holder, so one value is shared by every instance of this fragment,
     * first and second pages alike.
     */
    object ExitHandler {
        val exitLd = MutableLiveData<Boolean>()
    }


    private fun initObservers() {
        // LiveData hands its current value to a new observer, so resetting to false first keeps a
        // stale true from popping this screen at once.
        ExitHandler.exitLd.value = false
        // It is observed with the activity as owner, so it keeps delivering while this fragment
        // exists, not only while this view exists.
        exitObserver?.let { ExitHandler.exitLd.removeObserver(it) }
        // On true, posts a status update for the stream-check asset id and pops the activity back
        // stack; any exception raised on the way is caught and ignored.
        val exitObserverForView = Observer<Boolean> {
            if (it) {
                try {
                    val id =  viewModel.viewState?.streamCheckAssetId
                    id?.let {
                        viewModel.viewState?.streamCheckAssetId?.let {
                            vodEventsStream.events.postValue(VideoAssetScreenEvent.StatusUpdateEvent(it))
                        }
                    }
                    requireActivity().supportFragmentManager.popBackStack()
                } catch (e: Exception) {
                }
            }
        }
        exitObserver = exitObserverForView
        ExitHandler.exitLd.observe(requireActivity(), exitObserverForView)
        // Every token value opens a web view. Replenish opens it with the token alone, and
        // ServicePackage also passes the parent's orderAssetId under the "vodAssetId" key.
        viewModel.tokenLd.observe(
            viewLifecycleOwner,
            {
                val fragment = when (it) {
                    is WebViewParam.Replenish -> ProfileWebViewFragment.newInstance(it.token, true, null, null)
                    is WebViewParam.ServicePackage -> ProfileWebViewFragment.newInstance(it.token, false, viewModel.viewState?.orderAssetId, "vodAssetId")
                }
                FragmentTransactions.pushFragment(requireActivity(), fragment, "ProfileWebViewFragment", true)
            }
        )

        // While loading, the progress view and clickBlocker are stretched to 80% of the screen
        // height and the blocker eats taps; both are hidden when loading ends.
        viewModel.loadingLd.observe(
            viewLifecycleOwner,
            {
                if(it){
                    requireView().findViewById<ProgressView>(R.id.voProgressPv).visibility = View.VISIBLE
                    requireView().findViewById<ProgressView>(R.id.voProgressPv).showProgress()
                    updateDynamicHeight(requireView().findViewById<ProgressView>(R.id.voProgressPv))
                    requireView().findViewById<View>(R.id.clickBlocker).visibility = View.VISIBLE
                    updateDynamicHeight(requireView().findViewById<View>(R.id.clickBlocker))
                }
                else {
                    requireView().findViewById<ProgressView>(R.id.voProgressPv).visibility = View.GONE
                    requireView().findViewById<ProgressView>(R.id.voProgressPv).hideProgress()
                    requireView().findViewById<View>(R.id.clickBlocker).visibility = View.GONE
                }
            }
        )

        // The first button calls getWebViewToken(true), whose result comes back through the
        // tokenLd observer above.
        viewModel.fundsErrorLd.observe(
            viewLifecycleOwner,
            {
                showMessageDialog(
                    { viewModel.getWebViewToken(true) },
                    null,
                    it,
                    R.string.replenish,
                    R.drawable.bg_obd_button_orange,
                    null,
                    null,
                    true,
                    false,
                    true
                )
            }
        )

        // No-op passed as the dialog's second callback, so the order result dialog only closes
        // when tapped.
        val Callback: () -> Unit = { }
        viewModel.orderLd.observe(
            viewLifecycleOwner,
            {
                showMessageDialog(
                    null,
                    Callback,
                    it,
                    firstButtonTextId = null,
                    null,
                    null,
                    null,
                    true,
                    false,
                    false
                )
            }
        )

        viewModel.otherErrorLd.observe(
            viewLifecycleOwner,
            {
                // Clearing action makes this dialog's button call repeatAction rather than request
                // a web-view token.
                action = ""
                showOneButtonDialog(
                    oneButtonCallback,
                    R.string.an_error_ccoured,
                    R.string.repeat,
                    R.drawable.bg_obd_button_orange,
                    null,
                    null,
                    true,
                    true,
                    false
                )
            }
        )

        val Callback7: () -> Unit = { }
        viewModel.api6Error.observe(
                viewLifecycleOwner,
                {
                    showMessageDialog(
                        null,
                        Callback7,
                        it,
                        firstButtonTextId = null,
                        null,
                        null,
                        null,
                        true,
                        false,
                        false
                    )
                }
        )

        // When a stream is available, the page both asks for a web-view token with false and runs
        // checkStream(false).
        viewModel.streamAvailable.observe(
            viewLifecycleOwner,
            {
                viewModel.getWebViewToken(false)
                viewModel.checkStream(false)
            }
        )
        // Only "NO_STREAMS_PURCHASED" gets its own popup; any other code goes straight to a
        // web-view token request.
        viewModel.streamError.observe(
                viewLifecycleOwner,
                {errorCode ->
                    if (errorCode == "NO_STREAMS_PURCHASED")
                        defineSvodAvailableTextsAndShowPopUp(errorCode)
                    else {
                        viewModel.getWebViewToken(false)
                    }
                }
        )
    }

    /**
     * Maps a stream error code to message and button strings. An unknown code leaves messageRes at
     * 0, which showStreamError replaces with simultaneous_streams, and leaves buttonRes null.
     */
    private fun defineSvodAvailableTextsAndShowPopUp(errorCode : String){
        var messageRes = 0
        var buttonRes: Int? = null
        when(errorCode){
            "NO_STREAMS_PURCHASED"->{
                messageRes = R.string.no_streams_purchased_message
                buttonRes = R.string.no_streams_purchased_button_text
            }
            "PURCHASABLE_STREAMS_EXCEEDED"->{
                messageRes = R.string.purchasable_streams_exceeded_message
            }
            "PURCHASED_STREAMS_EXCEEDED"->{
                messageRes = R.string.purchased_streams_exceeded_message
                buttonRes = R.string.purchased_streams_exceeded_text
            }
        }
        showStreamError(messageRes, buttonRes)
    }


    private fun updateDynamicHeight(view: View) {
        // Copying the current params into ConstraintLayout.LayoutParams keeps the view's
        // constraints and changes only its height, e.g. a 2000 px screen gives 1600 px.
        val layoutParams = ConstraintLayout.LayoutParams(view.layoutParams)
        layoutParams.height = ((PreferenceUtil.screenHeightPixels * 0.8).toInt())
        view.layoutParams = layoutParams
    }

    private val oneButtonCallback = object : OneButtonDialog.Callback {
        override fun obdFirstButtonClick() {
            // action is set by showStreamError and cleared before the generic error dialog, so
            // there this button repeats the last action.
            if (action == "StreamError") {
                viewModel.getWebViewToken(false)
            } else {
                viewModel.repeatAction()
            }
        }
    }

    private fun showStreamError(errorMessageId: Int, buttonTextId: Int?) {
        action = "StreamError"
        // Records NOTIFICATION_DLR_SHOW for the stream-check id. A null assetType reaches
        // getContentTypeForVod as the string "null".
        Event.NOTIFICATION_DLR_SHOW.save(
            viewModel.viewState?.streamCheckAssetId,
            null,
            getContentTypeForVod(viewModel.viewState?.assetType.toString()),
            null
        )
        // The orange button background is set only when there is button text; with a null
        // buttonTextId both are passed as null.
        showOneButtonDialog(
            oneButtonCallback,
            if (errorMessageId != 0) errorMessageId else R.string.simultaneous_streams,
            buttonTextId,
            if (buttonTextId != null) R.drawable.bg_obd_button_orange else null,
            null,
            null,
            true,
            false,
            true
        )
    }

    private fun showTvodStreamError() {
        showOneButtonDialog(
            oneButtonCallback, R.string.simultaneous_streams_tvod, null, null, null, null, true, false, true
        )
    }

    /**
     * Mutable screen state shared through the view model and handed to the second page by
     * parceling. The var constructor fields are filled in again by onCreate.
     */
    data class VodOrderViewState(
        var streamCheckAssetId: String,
        val name: String,
        var assetType: String,
        val contentType: String?,
        var imageUrl: String?,
        var title: String?,
        var description: String?,
        val types: List<String>?,
        val prices: List<Price>?,
        var visibilityVodType: String?

    ) : Parcelable {
        /**
         * Declared in the body, so these five fields are left out of the data class equals,
         * hashCode, copy and toString and are parceled by hand.
         */
        var actors: String? = null
        var directors: String? = null
        var orderAssetId: String? = null
        var seriesName: String? = null
        var info: String? = null

        /**
         * Field order here must match createFromParcel exactly. actors, directors, orderAssetId,
         * seriesName and info are written after the constructor fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(streamCheckAssetId)
            parcel.writeString(name)
            parcel.writeString(assetType)
            parcel.writeString(contentType)
            parcel.writeString(imageUrl)
            parcel.writeString(title)
            parcel.writeString(description)
            // A null list round-trips as null here, because createStringArrayList reads it back
            // from the same position.
            parcel.writeStringList(types)
            // Prices are written as a presence flag (0 = null, 1 = present), then the count, then
            // each Price; readPrices reads them in that order.
            if (prices == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(prices.size)
                prices.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(visibilityVodType)
            parcel.writeString(actors)
            parcel.writeString(directors)
            parcel.writeString(orderAssetId)
            parcel.writeString(seriesName)
            parcel.writeString(info)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            /**
             * Builds the state from a response. contentType falls back to "EPISODE" and types
             * falls back to the response's own types when metadata gives none. If parseInfo
             * throws, info uses the parsed genres instead.
             */
            fun fromVideoAssetResponse(resources: Resources, videoAssetResponse: VideoAssetResponse) =
                VodOrderViewState(
                    videoAssetResponse.id,
                    videoAssetResponse.name,
                    videoAssetResponse.videoType.operationValue,
                    videoAssetResponse.metadata?.getContentType() ?: "EPISODE",
                    videoAssetResponse.imageUrl,
                    ParserInfoVOD.getTitle(resources, videoAssetResponse.titles),
                    ParserInfoVOD.getDescLong(resources, videoAssetResponse.titles),
                    videoAssetResponse.metadata?.getTypes() ?: videoAssetResponse.types,
                    videoAssetResponse.prices,
                    videoAssetResponse.vodType
                ).apply{
                    actors= ParserInfoVOD.parseActors(resources,videoAssetResponse)
                    directors = ParserInfoVOD.parseDirectors(resources, videoAssetResponse)
                    info = try {
                        ParserInfoVOD.parseInfo(resources, videoAssetResponse)}
                    catch (e: Exception) { ParserInfoVOD.parseGenres(resources, videoAssetResponse)}


                }

            @JvmField
            val CREATOR: Parcelable.Creator<VodOrderViewState> = object : Parcelable.Creator<VodOrderViewState> {

                override fun newArray(size: Int): Array<VodOrderViewState?> = arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel): VodOrderViewState {
                    // The first three strings are non-null properties, so a null written there
                    // makes the !! throw during unparceling.
                    return VodOrderViewState(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        readPrices(parcel),
                        parcel.readString()
                        ).apply {
                        // The body fields are read last, in the same order writeToParcel wrote
                        // them after visibilityVodType.
                        actors = parcel.readString()
                        directors = parcel.readString()
                        orderAssetId = parcel.readString()
                        seriesName = parcel.readString()
                        info = parcel.readString()
                    }
                }

                private fun readPrices(parcel: Parcel): MutableList<Price>? {
                    // A flag of 0 means prices were null; any other value is followed by a count
                    // and that many Price records.
                    parcel.readInt().also { pricesAreNull ->
                        return if (pricesAreNull == 0) {
                            null
                        } else {
                            val size = parcel.readInt()
                            ArrayList<Price>(size).apply {
                                repeat(size) {
                                    // Each Price is read with its parcelize creator, mirroring the
                                    // it.writeToParcel calls on the writing side.
                                    add(parcelableCreator<Price>().createFromParcel(parcel))
                                }
                            }
                        }
                    }
                }
            }

        }

    }
}
