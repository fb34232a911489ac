/*
 * Reports each distinct item id once when it is fully shown in a list that has stopped scrolling.
 * attachProvider stores the provider and callback and registers the scroll listener on the
 * provider's RecyclerView. When scrolling settles, reportVisibleEvents walks the completely
 * visible positions. loadedIds remembers reported ids, so repeats stay silent until clearLoadedIds
 * runs.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ListDataProvider
import unnamed.StringDecoder

/**
 * Reports every completely visible list item once through the event callback
 * whenever the list stops scrolling.
 */
class ListDataEventHelper {
    private var dataProvider: ListDataProvider? = null
    /**
     * Shared by reference through getLoadedIds and setLoadedIds, so changes made to the list from
     * outside change which ids count as already reported.
     */
    private var loadedIds = ArrayList<String>()
    private var eventCallback: (EventBean) -> Unit = {}

    private var scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state triggers reporting, so a fling produces one pass after it
                // stops rather than one per frame.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> reportVisibleEvents()
                }
            }
        }

    fun removeScrollListener() {
        // Removes the listener from the RecyclerView of the current provider; if setDataProvider
        // swapped providers after attachProvider, the first list keeps the listener.
        dataProvider?.getRecyclerView()?.removeOnScrollListener(scrollListener)
    }

    /**
     * Unlike attachProvider, this does not register the scroll listener.
     */
    fun setDataProvider(dataProvider: ListDataProvider?) {
        this.dataProvider = dataProvider
    }

    fun attachProvider(dataProvider: ListDataProvider, eventCallBack: (EventBean) -> Unit) {
        this.dataProvider = dataProvider
        this.eventCallback = eventCallBack
        dataProvider.getRecyclerView()?.addOnScrollListener(scrollListener)
    }

    fun getEventCallback(): (EventBean) -> Unit {
        return eventCallback
    }

    fun setEventCallback(eventCallback: (EventBean) -> Unit) {
        this.eventCallback = eventCallback
    }

    fun getDataProvider(): ListDataProvider? {
        return dataProvider
    }

    fun clearLoadedIds() {
        loadedIds.clear()
    }

    fun getLoadedIds(): ArrayList<String> {
        return loadedIds
    }

    fun setLoadedIds(loadedIds: ArrayList<String>) {
        this.loadedIds = loadedIds
    }

    fun getScrollListener(): RecyclerView.OnScrollListener {
        return scrollListener
    }

    fun setScrollListener(scrollListener: RecyclerView.OnScrollListener) {
        // Replacing the listener after attachProvider leaves the old one registered, and
        // removeScrollListener then targets the new one.
        this.scrollListener = scrollListener
    }

    fun reportVisibleEvents() {
        try {
            val recycler = dataProvider?.getRecyclerView()
            val lm = recycler?.layoutManager
            // Layout managers that are not a LinearLayoutManager or a subclass produce no events.
            if (lm is LinearLayoutManager) {
                val firstVisiblePosition = lm.findFirstCompletelyVisibleItemPosition()
                val lastVisiblePosition = lm.findLastCompletelyVisibleItemPosition()
                // Example: rows 3 to 6 fully shown with ids a, b, a, c while loadedIds holds b
                // gives callbacks for a and c, each once.
                for (position in firstVisiblePosition..lastVisiblePosition) {
                    // A missing provider or id falls back to an empty string, which the next check
                    // rejects.
                    val bean = dataProvider?.getBeanId(position) ?: ""
                    if (!loadedIds.contains(bean) && !TextUtils.isEmpty(bean)) {
                        // The id is recorded before the callback runs, so a callback that
                        // re-enters reportVisibleEvents cannot emit it twice.
                        loadedIds.add(bean)
                        eventCallback.invoke(EventBean(bean))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by the callback, ends this pass; ids added
            // before it stay recorded.
            e.printStackTrace()
        }
    }

    @Keep
    data class EventBean(var beanId: String) {
        override fun toString(): String {
            return StringDecoder.decode("") + beanId + ")"
        }
    }
}
