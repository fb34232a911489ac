package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

/** The art filter screen as its presenter drives it. */
interface ArtFilterView {
    fun showCategories(list: List<ArtCategory>)

    fun showFilters(list: List<ArtFilterItem>)

    fun showSelection(selection: ArtFilterPresenter.FilterSelection)
}
