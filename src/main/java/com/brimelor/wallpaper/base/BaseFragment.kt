/*
 * The subclass layout is inflated unattached, and onViewCreated then runs the view hooks in a
 * fixed order: view setup, pager, data, listeners, bus registration, start hooks and loading.
 * onFirstShow runs on the first onResume of an instance only, while onVisible and onFragmentResume
 * run on every resume. onPageShow, pauseFragment and the refresh and tab hooks are not called by
 * this class, so the host has to call them.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment 基类：创建布局后依次调用子类的初始化钩子，首次可见、每次可见时各有回调
 */
abstract class BaseFragment : Fragment() {

    /**
     * This flag belongs to the fragment instance, not its view, so a recreated view on the same
     * instance does not fire onFirstShow again.
     */
    private var shownOnce = false

    abstract fun getLayoutId(): Int

    open fun onCreateFragment() {}
    open fun initView() {}
    open fun initViews() {}
    open fun onInitView() {}
    open fun setupViews() {}
    open fun setupRecyclerView() {}
    open fun setupItemClick() {}
    open fun initPagerAdapter() {}
    open fun initViewPager() {}
    open fun setupPager() {}
    open fun initData() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindListeners() {}
    open fun bindMoreClick() {}
    open fun registerBus() {}
    open fun onStartFragment() {}
    open fun onStartView() {}
    open fun loadData() {}
    open fun loadPages() {}
    open fun onReLoadData() {}
    open fun onFirstShow() {}
    open fun onVisible() {}
    open fun onFragmentResume() {}
    open fun unbindPresenter() {}

    /** 由宿主在切换到本页时调用 */
    open fun onPageShow() {}

    /** 由宿主在切离本页时调用 */
    open fun pauseFragment() {}

    /** 以下由宿主或本页在刷新、切换标签时调用 */
    open fun refreshCurrent() {}
    open fun refreshData() {}
    open fun reloadData() {}
    open fun onTabVisible() {}
    open fun onTabChanged() {}
    open fun trackTabSelected() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before any view exists, so this hook must not touch views.
        super.onCreate(savedInstanceState)
        onCreateFragment()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViews()
        onInitView()
        setupViews()
        setupRecyclerView()
        setupItemClick()
        initPagerAdapter()
        initViewPager()
        setupPager()
        initData()
        initListener()
        initListeners()
        bindListeners()
        bindMoreClick()
        registerBus()
        onStartFragment()
        onStartView()
        loadData()
        loadPages()
        onReLoadData()
    }

    override fun onResume() {
        super.onResume()
        if (!shownOnce) {
            shownOnce = true
            onFirstShow()
        }
        onVisible()
        onFragmentResume()
    }

    override fun onDestroyView() {
        // unbindPresenter runs before super, while the view is still present.
        unbindPresenter()
        super.onDestroyView()
    }
}
