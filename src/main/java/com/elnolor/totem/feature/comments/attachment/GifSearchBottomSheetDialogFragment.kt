/*
 * Shows a bottom sheet that loads GIF URLs through the Tenor ApiClient into a two-column grid
 * backed by GifsAdapter, starting with trending GIFs and switching to search results as the user
 * types. Text changes call either getSearchedGifs or getTrending. Both success callbacks end in
 * processGifsResponse, which maps the results to URLs, stores the next-page cursor and then either
 * replaces the list or appends to it. isSearching allows only one request at a time, and
 * isTrending tells the scroll-to-bottom listener which source to page. The adapter must be set by
 * newInstance or onCreate before onCreateView attaches it to the grid.
 */
package com.elnolor.totem.feature.comments.attachment

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context.INPUT_METHOD_SERVICE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elnolor.totem.R
import com.elnolor.totem.databinding.DialogFragmentGifSearchBinding
import com.elnolor.totem.utils.extensions.STANDARD_DURATION
import com.elnolor.totem.utils.extensions.addOnTextChangedListener
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.isHidden
import com.elnolor.totem.utils.extensions.show
import com.tenor.android.core.network.ApiClient
import com.tenor.android.core.response.BaseError
import com.tenor.android.core.response.WeakRefCallback
import com.tenor.android.core.response.impl.GifsResponse
import com.tenor.android.core.response.impl.TrendingGifResponse
import timber.log.Timber

class GifSearchBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Cursor for the next page, copied from each response's next field. An empty position requests
     * a first page, and updateRecyclerView treats an empty position as a fresh list rather than an
     * append.
     */
    private var nextPosition = ""
    private lateinit var gifsAdapter: GifsAdapter
    /**
     * Non-null only between onCreateView and onDestroyView, so views are reached through binding?.
     */
    private var binding: DialogFragmentGifSearchBinding? = null
    /**
     * Set when a request starts and cleared in its success or failure callback. While it is true,
     * both loaders return without doing anything, so repeated bottom-scroll events don't stack
     * requests.
     */
    private var isSearching = false
    /**
     * Set by whichever loader ran last, even when that loader returns early because a request is
     * still running.
     */
    private var isTrending = false

    /**
     * With true, the search icon fades out and the clear icon fades in while both spin; at value
     * 0.5 each icon has alpha 0.5 and rotation 180. The clear icon is enabled at once, which lets
     * the watcher's one-character branch see it and not start the animation again.
     */
    private fun animateSearchIcon(isClear: Boolean) {
        binding?.let { binding ->
            binding.gifSearchClearIcon.isEnabled = isClear
            val interpolator = AccelerateDecelerateInterpolator()
            val animator = if(isClear) {
                ValueAnimator.ofFloat(0f, 1f)
            } else {
                ValueAnimator.ofFloat(1f, 0f)
            }
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                binding.gifSearchIcon.rotation = 360 * value
                binding.gifSearchIcon.alpha = 1 - value

                binding.gifSearchClearIcon.rotation = 360f * value
                binding.gifSearchClearIcon.alpha = value
            }
            animator.duration = STANDARD_DURATION
            animator.interpolator = interpolator
            animator.start()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expands the sheet when it is shown, so it opens at full height rather than at the
        // collapsed peek height.
        dialog.setOnShowListener { d ->
            BottomSheetBehavior.from((d as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
                .apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet that the system recreates has lost its caller's callback, so a tap on a GIF
        // only closes it.
        if (!::gifsAdapter.isInitialized) gifsAdapter = GifsAdapter { dismiss() }
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentGifSearchBinding.inflate(inflater, container, false)
        setUpSearchBar()
        setUpRecyclerView()
        return binding?.root
    }

    private fun setUpSearchBar() {
        binding?.searchBar?.addOnTextChangedListener(getGifSearchWatcher())
        setClearIconClickListener()
    }

    /**
     * A text of "ab" starts a fresh search from the first page. "a" only shows the clear icon and
     * keeps the current list. An empty text restores the search icon and reloads trending from the
     * first page.
     */
    private fun getGifSearchWatcher(): (String) -> Unit = {
        when {
            it.length in 2..Int.MAX_VALUE -> {
                getSearchedGifs(it, "")
            }
            it.length == 1 -> {
                if(binding?.gifSearchClearIcon?.isEnabled?.not() == true) {
                    animateSearchIcon(true)
                }
            }
            it.isEmpty() -> {
                animateSearchIcon(false)
                getTrending("")
            }
        }
    }

    private fun setClearIconClickListener() {
        binding?.gifSearchClearIcon?.clickAction {
            // Clearing the text fires the watcher's empty branch, which swaps the icons back and
            // reloads trending.
            binding?.searchBar?.setText("")
        }
    }

    private fun setUpRecyclerView() {
        binding?.gifRecyclerview?.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = gifsAdapter
            // Loads the next portion once the list is scrolled to the bottom
            viewTreeObserver.addOnScrollChangedListener {
                // canScrollVertically(1) is false once no content remains below. The listener is
                // registered on the view tree, so it can fire many times, and isSearching
                // suppresses the duplicate calls.
                if(!this.canScrollVertically(1)) {
                    if(isTrending) {
                        getTrending(nextPosition)
                    } else {
                        getSearchedGifs(binding!!.searchBar.text.toString(), nextPosition)
                    }
                }
            }
        }
        // On first creation nextPosition is empty, so this loads the first trending page, and the
        // reply then reveals the search bar.
        getTrending(nextPosition)
    }

    private fun getTrending(
        position: String
    ) {
        isTrending = true
        // If the fragment has no activity, nothing is sent and isSearching stays false.
        if(isSearching.not()) activity?.let { activity ->
            isSearching = true
            ApiClient.getInstance(activity)
            .getTrending(ApiClient.getServiceIds(activity), GIFS_PORTION_SIZE, position)
            .enqueue(object : WeakRefCallback<Activity, TrendingGifResponse>(activity) {
                override fun success(activity: Activity, response: TrendingGifResponse?) {
                    response?.run {
                        // The trending response is handed on as a GifsResponse, so both endpoints
                        // share the same mapping and list update.
                        processGifsResponse(position, response)
                    }
                }

                override fun failure(activity: Activity, e: BaseError?) {
                    // Clearing the flag lets the next text change or scroll retry the request.
                    isSearching = false
                    Timber.e("Trending gifs loading error: $e")
                }
            })
        }
    }

    private fun getSearchedGifs(
        query: String,
        position: String
    ) {
        isTrending = false
        if(isSearching.not()) {
            activity?.let { activity ->
                isSearching = true
                ApiClient.getInstance(activity)
                    .search(ApiClient.getServiceIds(activity), query, GIFS_PORTION_SIZE, position)
                    .enqueue(object : WeakRefCallback<Activity, GifsResponse>(activity) {
                        override fun success(activity: Activity, response: GifsResponse?) {
                            response?.run {
                                processGifsResponse(position, response)
                            }
                        }

                        override fun failure(activity: Activity, e: BaseError?) {
                            isSearching = false
                            Timber.e("Searched gifs loading error: $e")
                        }
                    })
            }
        }
    }

    private fun processGifsResponse(position: String, response: GifsResponse) {
        // Cleared before the list update, so a scroll event triggered by the new items can request
        // the following page.
        isSearching = false
        updateRecyclerView(position, getMappedGifs(response))
    }

    /**
     * Takes the GIF_TINY URL from each result's first media. Each result needs at least one media
     * containing that key, or the index or !! throws. Also advances nextPosition as a side effect.
     */
    private fun getMappedGifs(response: GifsResponse): ArrayList<String> {
        return arrayListOf<String>().also { mappedGifs ->
            response.results.forEach { result ->
                mappedGifs.add(result.medias[0]["GIF_TINY"]!!.url)
            }
            nextPosition = response.next
        }
    }

    private fun updateRecyclerView(position: String, mappedGifs: List<String>) {
        // An empty position means a new query or trending first page, so the list is replaced. An
        // empty first page leaves the previous list showing, and any later page is appended.
        if(position.isEmpty()) {
            showSearchBar()
            if(mappedGifs.isNotEmpty()) {
                gifsAdapter.submitList(mappedGifs)
            }
        } else {
            gifsAdapter.addExtraLoadedGifs(mappedGifs)
        }
    }

    private fun showSearchBar() {
        // The search bar group starts hidden and is shown once, on the first successful first-page
        // load, with focus and a forced keyboard.
        if(binding?.searchBarGroup.isHidden()) {
            binding?.searchBarGroup.show()
            binding?.searchBar?.requestFocus()
            (context?.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; callbacks that arrive later see a null binding and skip their view
        // work.
        binding = null
    }

    companion object {

        /**
         * Number of GIFs requested per page.
         */
        private const val GIFS_PORTION_SIZE = 50

        @JvmStatic
        fun newInstance(onGifSelected: (String) -> Unit) : GifSearchBottomSheetDialogFragment {
            return GifSearchBottomSheetDialogFragment().apply {
                // gifsAdapter is lateinit and set here with the caller's callback. A recreated
                // sheet gets one in onCreate.
                gifsAdapter = GifsAdapter(onGifSelected)
            }
        }
    }
}
