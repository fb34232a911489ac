package unnamed

import com.bumptech.glide.request.transition.Transition

typealias ImageTransition<R> = Transition<R>
