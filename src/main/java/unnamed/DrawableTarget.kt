package unnamed

import com.bumptech.glide.request.target.CustomTarget

/**
 * 自定义加载目标：子类处理 onResourceReady / onLoadCleared
 */
typealias DrawableTarget<T> = CustomTarget<T>
