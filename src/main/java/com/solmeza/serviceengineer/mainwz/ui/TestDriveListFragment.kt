/*
 * Lists test drives for one state, with the state fixed by newInstance through the fragment
 * arguments. Every load asks the presenter for a page of 10 with driveState, orderType and the
 * current UserSession username. The first argument is true for the first page (on becoming
 * visible, on pull-to-refresh and on events) and false for load-more. Two EventBus subscriptions,
 * registered at the end of initView, reload the list: an IntPair does so when either value equals
 * this fragment's state, and a CountHolder does so when it changes the order type. Results are
 * shown through fillPagedList, and row clicks are routed by the id from the adapter callback.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ApkInstaller
import app.base.UserSession
import event.bus.EventBus2
import app.channel.view.TestDriveListView
import paging.PagedResult
import app.event.bus.CountHolder
import app.event.bus.IntPair
import app.nav.fillPagedList
import app.nav.startFragmentActivityWithBundle
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.mainwz.adapter.TestDriveAdapter
import com.solmeza.serviceengineer.mainwz.bean.TestDriveListBean
import com.solmeza.serviceengineer.mainwz.present.TestDriveListFragPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.greenrobot.eventbus.Subscribe

class TestDriveListFragment : BaseMvpFragment<TestDriveListView, TestDriveListFragPresenter>(),
    TestDriveListView,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * This is assigned in initView, so showTestDriveList would throw
     * UninitializedPropertyAccessException if it ran before initView.
     */
    lateinit var dataListAdapter: TestDriveAdapter
    /**
     * Other classes can read the state but only this fragment sets it, from the arguments in
     * initView.
     */
    var driveState = 0
        private set
    /**
     * Stays -1 until a CountHolder event arrives, and it is sent as-is in every load request.
     */
    private var orderType = -1
    override fun getLayoutId(): Int = R.layout.fragment_test_drive_list

    override fun createPresenter(): TestDriveListFragPresenter {
        return TestDriveListFragPresenter()
    }

    /**
     * This reloads from the first page with the current state, order type and username. Both event
     * handlers also call it.
     */
    override fun onRefresh() {
        presenter?.loadTestDriveList(
            true,
            10,
            driveState,
            orderType,
            UserSession.getInstanceHolder().username
        )
    }

    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        presenter?.loadTestDriveList(
            true,
            10,
            driveState,
            orderType,
            UserSession.getInstanceHolder().username
        )
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // If the "testDriveState" argument is missing, the state defaults to 0.
        driveState = arguments?.getInt("testDriveState") ?: 0
        dataListAdapter = TestDriveAdapter()
        requireView().findViewById<SwipeRecyclerView>(R.id.test_drive_recyclerview).run {
            layoutManager = LinearLayoutManager(activity)
            adapter = dataListAdapter
        }

        dataListAdapter.loadMoreModule?.setOnLoadMoreListener {
            presenter?.loadTestDriveList(
                false,
                10,
                driveState,
                orderType,
                UserSession.getInstanceHolder().username
            )
        }
        // id: 0 opens the detail, 1 dials the client, 2 opens the evaluation
        dataListAdapter.setClickCallback { position, id, bean ->
            when (id) {
                0 -> {
                    bean.run {
                        activity?.let {
                            val bundle = Bundle().apply {
                                putString("scheduleId", scheduleId)
                                // Only put when not null, and converted with toInt(), so the
                                // detail screen may get no "depthExperience" key at all.
                                depthExperience?.let { putInt("depthExperience", it.toInt()) }
                                putInt("statetype", driveState)
                                vehicleCode?.let { putString("vehicleCode", it) }

                            }
                            startFragmentActivityWithBundle(it, bundle,TestDriveDetailActivity::class.java)
                        }

                    }
                }

                1 -> {
                    // The call is only placed when the fragment is attached and the bean has a
                    // phone number. Otherwise the tap does nothing.
                    activity?.let { bean.clientPhone?.let { phone -> ApkInstaller.dialPhone(phone, it); } }
                }

                2 -> {
                    activity?.let {
                        val bundle = Bundle().apply {
                            // The whole bean is passed under "testDriveListBean". putSerializable
                            // requires TestDriveListBean to be Serializable.
                            putSerializable("testDriveListBean", bean)
                        }
                        startFragmentActivityWithBundle(it, bundle,DriveEvaluateActivity::class.java)
                    }
                }
            }

        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(
            this
        )
        // From this point on, both onEvent methods receive posts sent to the default EventBus2
        // instance.
        EventBus2.getDefault().register(this)
    }


    @Subscribe
    fun onEvent(testDriveOrderEvent: IntPair) {
        // One event can reload two fragments. For example, IntPair(1, 3) reloads the fragments
        // whose driveState is 1 or 3 and leaves the others alone.
        if (testDriveOrderEvent.first == driveState || testDriveOrderEvent.second == driveState) {
            onRefresh()
        }
    }

    @Subscribe
    fun onEvent(orderTypeEvent: CountHolder){
        // A repeated value is ignored. For example, with orderType -1 an event with count 2 sets
        // it to 2 and reloads, but a second event with count 2 does nothing.
        if(orderType !=orderTypeEvent.count){
            orderType = orderTypeEvent.count
            onRefresh()
        }
    }

    override fun showTestDriveList(data: PagedResult<TestDriveListBean>) {

        // requireView throws if this result arrives after the fragment's view has been destroyed.
        fillPagedList(
            data,
            dataListAdapter,
            requireView().findViewById<SwipeRecyclerView>(R.id.test_drive_recyclerview),
            requireView().findViewById(R.id.swipe_refresh)
        )

    }

    override fun onEmptyData() {

    }

    companion object {
        /**
         * The state is stored in the arguments Bundle, which Android keeps when it recreates the
         * fragment, so initView reads the same state again.
         */
        fun newInstance(testDriveState: Int): TestDriveListFragment {
            val fragment = TestDriveListFragment()
            val args = Bundle()
            args.putInt("testDriveState", testDriveState)
            fragment.arguments = args
            return fragment
        }
    }
}
