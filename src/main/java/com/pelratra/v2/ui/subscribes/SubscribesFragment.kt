/*
 * Shows contract, balance and bonus texts plus a subscription list, all fed by
 * SubscribesViewModel's screenLd. Dagger injects the factory in onCreate, and the view model is
 * built lazily on first use, so it must not be touched before then. onActivityCreated creates the
 * adapter before it starts observing, since the observer writes into the adapter. onResume asks
 * for fresh remote data each time the screen comes back, and a text button swaps in the web page
 * fragment.
 */
package com.pelratra.v2.ui.subscribes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import ua.lifecell.tv.R

class SubscribesFragment : Fragment() {

    companion object {
        fun newInstance() = SubscribesFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The lazy delegate reads the factory only on first access; access before injection would
     * throw for the uninitialised lateinit.
     */
    private val viewModel: SubscribesViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SubscribesViewModel::class.java)
    }

    lateinit var adapter: SubscribesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.subscribes_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initUi()
        initObservers()

    }

    private fun initObservers() {
        // createScreenData runs before observing, and each emission then rewrites the three texts
        // and replaces the whole list.
        viewModel.createScreenData()
        viewModel.screenLd.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.sfContractValueTv).text = it.contract
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.sfBalanceValueTv).text = it.balance
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.sfBonusesValueTv).text = it.bonuses
            adapter.setData(it.items)

        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateRemoteData()

    }

    private fun initUi() {
        adapter = SubscribesAdapter(object : SubscribesAdapter.SubscribeAction {
            override fun onClick(item: SubscribesAdapter.Item) {

            }

        })
        requireView().findViewById<RecyclerView>(com.pelratra.voliatv.R.id.sfSubscribesRv).adapter = adapter
        requireView().findViewById<RecyclerView>(com.pelratra.voliatv.R.id.sfSubscribesRv).layoutManager = LinearLayoutManager(context)

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.sfAddPackegeTv).setOnClickListener {
            // addToBackStack lets Back return here, and the safe calls skip the transaction when
            // there is no activity.
            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.container, SubscribeWebViewDialogFragment.newInstance())
                ?.addToBackStack(null)
                ?.commit()
        }
    }
}
