package unnamed;

/** Base of the beans that AdReporter.reportJsonBean sends as one JSON event (their public fields). */
public abstract class ReportBean {
}
