package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean

/** What [HomePresenter] hands its results to: a category list screen or one category's material list. */
interface HomeView {
    fun showCategories(categories: ArrayList<CategoryBean>) {}
    fun showNoNet(msg: Int) {}
    fun showHomeList(list: MutableList<ExecItem>) {}
    fun showBannerList(list: MutableList<HomeBannerBean>?) {}
    fun onRequestError(code: Int) {}
}
