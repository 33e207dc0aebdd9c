package com.pelratra.v2.ui.epg

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.channelcategories.ChannelCategoriesResponse
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse
import com.pelratra.v2.ui.exoplayer.PlayerFragment
import com.pelratra.v2.ui.profile.ProfileWebViewFragment
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.ui.recovery.events.RecoveryScreenEvent
import com.pelratra.v2.ui.recovery.events.RecoveryScreenEventsStream
import com.pelratra.v2.ui.reminder.remove.ReminderRemoveEpgDialogFragment
import com.pelratra.v2.ui.reminder.set.ReminderSetEpgDialogFragment
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.Order
import com.pelratra.v2.utils.OrderUtils
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.ReminderUtils
import com.pelratra.v2.utils.StartPlayerManager
import com.pelratra.voliatv.databinding.EpgFragmentBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ua.lifecell.tv.R

/**
 * The TV guide: channel categories, the channels of the chosen category, the programmes of the
 * chosen channel, and the player of that channel or programme above them. The host activity
 * drives the player layout through the members below (EpgAction on its side); the EPG tells the
 * host about login, progress and navigation through Callback.
 */
class EpgFragment : Fragment(), PlayerFragment.EpgCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var recoveryScreenEventsStream: RecoveryScreenEventsStream

    @Inject
    lateinit var eventsStream: VideoAssetScreenEventsStream

    /**
     * Created on first access, which must come after injection in onAttach sets viewModelFactory.
     */
    val viewModel: EpgViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[EpgViewModel::class.java]
    }

    lateinit var adapterEpg: EpgChannelInfoAdapter
    private lateinit var channelAdapter: ChannelAdapter
    private lateinit var categoriesAdapter: ChannelCategoriesAdapter

    private var binding: EpgFragmentBinding? = null
    private var callback: Callback? = null

    private val epgEventFinishHandler = EpgEventFinishHandler()
    private val startPlayerManager = StartPlayerManager(epgEventFinishHandler)

    private var item: CarouselItem? = null
    private var isOpenFromSearch = false
    private var favorite = false
    private var allFavorites = false

    private var fullscreen = false
    private var fullscreenClicked = false
    private var playerMuted = false
    private var selectedChannel: ChannelResponse? = null

    /**
     * The channels shown, in list order.
     */
    var channelsListMax: MutableList<ChannelResponse> = mutableListOf()

    /**
     * The programmes of the channel now playing.
     */
    var currentChannelEPG: MutableList<EpgChannelResponse> = mutableListOf()

    /**
     * True while the player is laid out inside the screen (not fullscreen).
     */
    var playerInScreen: Boolean = true

    /**
     * True when the fragment is paused, so the player knows not to resume playback on its own.
     */
    var onPauseInfo: Boolean = false

    val isFullscreen: Boolean
        get() = fullscreen

    val channelsAdapterFromEPG: ChannelAdapter?
        get() = if (::channelAdapter.isInitialized) channelAdapter else null

    val programsAdapterFromEPG: EpgChannelInfoAdapter?
        get() = if (::adapterEpg.isInitialized) adapterEpg else null

    /**
     * What the player asks of the screen that hosts it (implemented by the tabs activity, which
     * forwards to this fragment).
     */
    interface EpgAction {
        fun playerToLandscape(full: Boolean)
        fun playerToPortrait()
        fun setFullscreen(isFullscreen: Boolean)
        fun prepareChannel(channelId: Int)
        fun prepareProgramm(epg: EpgEventResponse)
        fun showSeekBarInEPG(show: Boolean)
        fun showTvInPlayer(show: Boolean)
        fun showProgramsInPlayer(show: Boolean)
        fun setProgressEpg(progress: Int)
        fun setMaxEpg(max: Int)
        fun favoritesChange()
        fun favoriteEpgChanged()
        fun setStreamError()
        fun setEpgId(epgId: Long)
        fun openSettingsInEPG()
        fun onPauseInfo(): Boolean
        fun getInScreen(): Boolean
        fun getCurrentChannelEPG(): MutableList<EpgChannelResponse>
        fun getChannelsList(): MutableList<ChannelResponse>
        fun getChannelsAdapterFromEpg(): ChannelAdapter?
        fun getProgramsAdapterFromEpg(): EpgChannelInfoAdapter?
    }

    /**
     * What the EPG asks of its host.
     */
    interface Callback {
        fun showProgress(show: Boolean)
        fun login()
        fun setNavigationVisibilite(visivle: Boolean)
        fun showBottomNavigation()
        fun hideBottomNavigation()
        fun setInfoToPublicUi(marketingName: String, bonusOffer: String)
    }

    /**
     * Tells the player whether the EPG is in fullscreen.
     */
    interface FullscreenOrientationController {
        fun getIsFullscreen(): Boolean
    }

    companion object {
        private const val ARG_ITEM = "item"
        private const val ARG_FROM_SEARCH = "from_search"
        private const val ARG_FAVORITE = "favorite"
        private const val ARG_ALL_FAVORITES = "all_favorites"
        private const val SETTINGS_TAG = "EXOPLAYER_SETTINGS"
        // The first category stands for every channel (see ChannelCategoriesAdapter).
        private const val TITLE_ALL_CHANNELS = "All channels"

        /**
         * item is the channel or programme to open (null opens the guide on its first channel);
         * favorite opens the favourite channels; allFavorites opens them without choosing one.
         */
        fun newInstance(
            item: CarouselItem?,
            isOpenFromSearch: Boolean,
            favorite: Boolean = false,
            allFavorites: Boolean = false
        ): EpgFragment {
            val fragment = EpgFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_ITEM, item)
                putBoolean(ARG_FROM_SEARCH, isOpenFromSearch)
                putBoolean(ARG_FAVORITE, favorite)
                putBoolean(ARG_ALL_FAVORITES, allFavorites)
            }
            return fragment
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Handed to the player, which reads the EPG's fullscreen state through it.
     */
    private val orientationController = object : FullscreenOrientationController {
        override fun getIsFullscreen(): Boolean = fullscreen
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * The player this screen starts gets the screen as its EPG callback.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is PlayerFragment) {
            childFragment.setEpgCallback(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            item = it.getParcelable(ARG_ITEM)
            isOpenFromSearch = it.getBoolean(ARG_FROM_SEARCH)
            favorite = it.getBoolean(ARG_FAVORITE)
            allFavorites = it.getBoolean(ARG_ALL_FAVORITES)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EpgFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapters()
        initObservers()
        viewModel.onStart()
        viewModel.getAllChannels(
            if (favorite) EpgViewModel.GetChannelsArgs.Favorite else EpgViewModel.GetChannelsArgs.All
        )
        showLoginViews(!PreferenceUtil.isPrivate && favorite)
    }

    override fun onResume() {
        super.onResume()
        onPauseInfo = false
    }

    override fun onPause() {
        onPauseInfo = true
        super.onPause()
    }

    override fun onDestroyView() {
        epgEventFinishHandler.cancelHandler()
        binding = null
        super.onDestroyView()
    }

    private fun initAdapters() {
        val binding = binding ?: return
        categoriesAdapter = ChannelCategoriesAdapter(listOf(), object : ChannelCategoriesAdapter.Callback {
            override fun onItemClicked(item: ChannelCategoriesResponse, position: Int) {
                categoriesAdapter.updateSelectedPosition(position)
                viewModel.getAllChannels(
                    if (item.allChannels) EpgViewModel.GetChannelsArgs.All
                    else EpgViewModel.GetChannelsArgs.Category(item.channelIds ?: listOf(), true)
                )
            }
        })
        binding.recyclerCategories.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerCategories.adapter = categoriesAdapter

        channelAdapter = ChannelAdapter(listOf(), object : ChannelAdapter.Callback {
            override var lastSelectedChannelArg: ChannelAdapter.Callback.SelectedChannelArg? = null

            override fun onItemClicked(selectedChannel: ChannelAdapter.Callback.SelectedChannelArg) {
                lastSelectedChannelArg = selectedChannel
                selectedChannel.position?.let { channelAdapter.updateSelectedPosition(it) }
                playChannel(selectedChannel.item)
                if (orderOf(selectedChannel.item).isNotOrdered()) viewModel.getToken()
            }
        })
        binding.recyclerChannels.layoutManager = LinearLayoutManager(context)
        binding.recyclerChannels.adapter = channelAdapter

        adapterEpg = EpgChannelInfoAdapter(object : EpgChannelInfoAdapter.Callback {
            override fun onItemClicked(
                position: Int, item: EpgChannelResponse, isCatchup: Boolean?,
                catchup: Boolean, live: Boolean, future: Boolean
            ) {
                // Live and catchup programmes play; future ones can only get a reminder; past ones
                // without catch-up do nothing. On a channel the user has no right to,
                // callIsNotOrderFlow follows instead.
                if (orderOf(selectedChannel).isNotOrdered()) return
                if (live || catchup) {
                    item.id?.let { viewModel.getEpgById(it.toString()) }
                } else if (future) {
                    if (item.notificationEpg != null) onReminderRemoveClicked(position, item)
                    else onReminderSetClicked(position, item)
                }
            }

            override fun onReminderSetClicked(position: Int, item: EpgChannelResponse) {
                val channel = selectedChannel ?: return
                ReminderSetEpgDialogFragment.newInstance(channel, item, item.vodAssetId?.toString()).apply {
                    setReminderSetListener(SetEpgReminderSetListener(this@EpgFragment))
                }.show(childFragmentManager, null)
            }

            override fun onReminderRemoveClicked(position: Int, item: EpgChannelResponse) {
                val channel = selectedChannel ?: return
                ReminderRemoveEpgDialogFragment.newInstance(channel, item, item.vodAssetId?.toString()).apply {
                    setReminderRemoveListener(SetEpgReminderRemoveListener(this@EpgFragment, position))
                }.show(childFragmentManager, null)
            }

            override fun callIsNotOrderFlow(position: Int, isLive: Boolean, isFuture: Boolean) {
                viewModel.getToken()
            }
        })
        binding.recyclerPrograms.layoutManager = LinearLayoutManager(context)
        binding.recyclerPrograms.adapter = adapterEpg
    }

    private fun initObservers() {
        viewModel.getLdChannelsCategories().observe(viewLifecycleOwner, Observer { categories ->
            categoriesAdapter.items = EpgUtils.formatCategoriesList(categories.toMutableList(), TITLE_ALL_CHANNELS)
            categoriesAdapter.notifyDataSetChanged()
        })
        viewModel.listChannels.observe(viewLifecycleOwner, Observer { args ->
            val channels = args.result
            channelsListMax = channels.toMutableList()
            channelAdapter.items = channels
            channelAdapter.notifyDataSetChanged()
            if (selectedChannel == null && !allFavorites) {
                openInitialChannel(channels)
            }
        })
        viewModel.currentChannelEpg.observe(viewLifecycleOwner, Observer { list ->
            // A channel's programmes open at the one on air; a refresh of the same channel stays where it is.
            val newChannel = currentChannelEPG.firstOrNull()?.channelId != list.firstOrNull()?.channelId
            currentChannelEPG = list.toMutableList()
            val items = EpgUtils.convertEpgResponseToListWithDates(list.toMutableList())
            adapterEpg.updateData(items)
            if (newChannel) (binding?.recyclerPrograms?.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(EpgUtils.findPositionLiveItem(items), 0)
        })
        viewModel.epgEventInfo.observe(viewLifecycleOwner, Observer { epgEvent ->
            prepareProgramm(epgEvent)
        })
        viewModel.webViewToken.observe(viewLifecycleOwner, Observer { response ->
            response?.data?.token?.let { openSubscriptionPortal(it) }
        })
        viewModel.notificationEpgWorker.observe(viewLifecycleOwner, Observer { notificationEpg ->
            // A saved reminder (now with its id) is scheduled for its time: at the start, or 5 minutes before.
            if (notificationEpg.isNotificationOnStart) ReminderUtils.setRemindStartEvent(requireContext(), notificationEpg)
            else ReminderUtils.setRemind5MinutesBeforeEvent(requireContext(), notificationEpg)
            // The programmes are read again so that the row shows its reminder (and offers to remove it).
            selectedChannel?.let { viewModel.getCurrentChannelEPG(it) }
        })
        epgEventFinishHandler.finishLd.observe(viewLifecycleOwner, Observer {
            // The programme on air has ended: the live channel moves on to the next one.
            selectedChannel?.let { viewModel.getCurrentChannelEPG(it) }
        })
        recoveryScreenEventsStream.events.observe(viewLifecycleOwner, Observer { event ->
            if (event == RecoveryScreenEvent.UserReturnFromRecoveryEvent) {
                viewModel.getAllChannels(
                    if (favorite) EpgViewModel.GetChannelsArgs.Favorite else EpgViewModel.GetChannelsArgs.All
                )
            }
        })
    }

    /**
     * The item's channel when it names one (its id), otherwise the first channel; an item with an
     * EPG event id also opens that programme.
     */
    private fun openInitialChannel(channels: List<ChannelResponse>) {
        if (channels.isEmpty()) return
        val item = item
        val channel = item?.let { c -> channels.firstOrNull { it.id == c.id } } ?: channels[0]
        playChannel(channel)
        item?.epgEventId?.let { if (it != 0L) viewModel.getEpgById(it.toString()) }
    }

    /**
     * A channel the user has no right to (its row's "Order" label) is not played: its programmes
     * are listed (the subscription portal opens only on the user's tap on its row or a programme).
     */
    private fun playChannel(channel: ChannelResponse) {
        selectedChannel = channel
        adapterEpg.setChannelCatchup(channel.tvServices?.catchupTv)
        adapterEpg.catchupTvExpire = channel.tvServices?.catchupTvExpire ?: 0
        val order = orderOf(channel)
        adapterEpg.setupOrderStatus(order)
        viewModel.getCurrentChannelEPG(channel)
        if (order.isNotOrdered()) return
        startPlayerManager.defineStartPlayerData(channelResponse = channel)
        startPlayer()
    }

    /** The channel's order state as the channel list shows it (ChannelAdapter): ORDER for a signed-in user without the right to it. */
    private fun orderOf(channel: ChannelResponse?): Order = if (channel == null) Order.NONE
        else OrderUtils.getOrderSettings(channel.visibilityRights, channel.visibilityDetails, channel.playStatus, isTV = true)

    private fun openSubscriptionPortal(token: String) {
        viewModel.webViewToken.value = null
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            .add(R.id.fragmentContainer, ProfileWebViewFragment.newInstance(token, false, null, null), "PROFILE_WEB")
            .addToBackStack(null)
            .commit()
    }

    private fun startPlayer() {
        startPlayerManager.isPublicControlsClicked = true
        val container = binding?.playerContainer ?: return
        startPlayerManager.checkWiFiAndStartPlayer(this, childFragmentManager, container.id)
    }

    private fun showLoginViews(show: Boolean) {
        val binding = binding ?: return
        binding.noFavoritesLoginGroup.visibility = if (show) View.VISIBLE else View.GONE
        binding.noFavoritesLoginButton.setOnClickListener { gotoLogin() }
    }

    fun setFullscreen(isFullscreen: Boolean) {
        fullscreen = isFullscreen
        if (isFullscreen) callback?.hideBottomNavigation() else callback?.showBottomNavigation()
    }

    fun changeFullscreen() {
        setFullscreen(!fullscreen)
        if (fullscreen) resizeToLandscape(true) else resizeToPortrait()
    }

    fun showSeekbar(show: Boolean) {
        binding?.portraitSeek?.visibility = if (show) View.VISIBLE else View.GONE
        binding?.seekBarline?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setMax(max: Int) {
        binding?.portraitSeek?.max = max
    }

    fun setProgress(progress: Int) {
        binding?.portraitSeek?.progress = progress
    }

    fun showTv(show: Boolean) {
        binding?.playerTvGroupChannels?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showPrograms(show: Boolean) {
        binding?.playerProgramRecyclerView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * In landscape the guide's lists are hidden and the player takes the whole screen; full is
     * false when the player stays inside the screen (tablets).
     */
    fun resizeToLandscape(full: Boolean) {
        playerInScreen = !full
        callback?.setNavigationVisibilite(false)
        setListsVisible(false)
    }

    fun resizeToPortrait() {
        playerInScreen = true
        callback?.setNavigationVisibilite(true)
        setListsVisible(true)
    }

    private fun setListsVisible(visible: Boolean) {
        val binding = binding ?: return
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.recyclerCategories.visibility = visibility
        binding.recyclerChannels.visibility = visibility
        binding.recyclerPrograms.visibility = visibility
    }

    fun showProgress(show: Boolean) {
        binding?.progress?.visibility = if (show) View.VISIBLE else View.GONE
        callback?.showProgress(show)
    }

    /**
     * A stream error (too many simultaneous streams) blocks the player until a new channel is
     * chosen.
     */
    fun setStreamError(isError: Boolean) {
        binding?.clickBlocker?.visibility = if (isError) View.VISIBLE else View.GONE
    }

    fun gotoLogin() {
        callback?.login()
    }

    fun openSettings() {
        val binding = binding ?: return
        childFragmentManager.beginTransaction()
            .add(binding.settingsContainerEpg.id, ExoplayerSettingsFragment.newInstance(binding.settingsContainerEpg.height, ""), SETTINGS_TAG)
            .commit()
    }

    fun changeFavoritesByPlayer() {
        viewModel.getAllChannels(
            if (favorite) EpgViewModel.GetChannelsArgs.Favorite else EpgViewModel.GetChannelsArgs.All
        )
    }

    fun updateFavoriteEpgs() {
        selectedChannel?.let { viewModel.getCurrentChannelEPG(it) }
    }

    fun setEpgId(epgId: Long) {
        adapterEpg.updateSelectedEpgId(epgId)
    }

    fun prepareProgramm(epg: EpgEventResponse) {
        if (orderOf(selectedChannel).isNotOrdered()) return
        startPlayerManager.defineStartPlayerData(epgEvent = epg)
        startPlayer()
    }

    fun prepareChannel(channelId: Int) {
        channelsListMax.firstOrNull { it.id == channelId }?.let { playChannel(it) }
    }

    // PlayerFragment.EpgCallback: what the player asks of the guide around it.

    override fun startParentChannel(pId: Int) = prepareChannel(pId)

    override fun showStreamError(error: String) = setStreamError(true)

    override fun showSettings() = openSettings()

    override fun onStreamAvailable() = setStreamError(false)

    override fun switchEpgToLandscape() = resizeToLandscape(true)

    override fun switchEpgToPortrait() = resizeToPortrait()

    override fun showTvListForLandscape(show: Boolean) = showTv(show)

    override fun showProgramsForLandscape(show: Boolean) = showPrograms(show)

    override fun castProgressHide() = showProgress(false)

    override fun castProgressShow() = showProgress(true)

    override fun isFullScreenClicked(): Boolean = fullscreenClicked

    override fun setFullscreenClicked(state: Boolean) {
        fullscreenClicked = state
    }

    override fun lockLand() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun favoriteIdsListUpdate() = changeFavoritesByPlayer()

    override fun requestEpgGoneFullscreen() {
        setFullscreen(false)
        resizeToPortrait()
    }

    override fun requestEpgFullscreen(screenOrientation: OrientationManager.ScreenOrientation?) {
        setFullscreen(true)
        resizeToLandscape(true)
    }

    override fun getFullscreenOrientationController(): FullscreenOrientationController = orientationController

    override fun isPlayerMuted(): Boolean = playerMuted

    override fun setPlayerMuted(value: Boolean) {
        playerMuted = value
    }
}
