package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/** A screen listing the user's works for [MineWorksPresenter]: a page of works, a delete done, a failed request (100 loading, 200 deleting). */
interface MineView {
    fun showWorks(data: List<MineWorkBeanWrapper>)

    fun onWorksDeleted()

    fun showState(state: Int)
}
