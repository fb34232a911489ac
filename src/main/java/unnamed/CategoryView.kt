package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** A screen that shows the categories [HomeCategoryPresenter] loads. */
interface CategoryView : BaseCallback2 {
    fun onCategoriesLoaded(list: List<CategoryBean>)
    fun onRefresh() {}
}
