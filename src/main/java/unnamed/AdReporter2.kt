package unnamed

/** The app's own ad statistics: the start, and each full-screen ad shown and closed, as analytics events. */
object AdReporter2 {

    @JvmStatic
    fun reportStart() {
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties())
    }

    @JvmStatic
    fun reportAdShown(adId: String, presenter: AdPresenter) {
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(param1 = adId, param2 = presenter.activityName))
    }

    @JvmStatic
    fun reportAdClosed(adId: String) {
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(param1 = adId))
    }
}
