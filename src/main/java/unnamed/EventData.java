package unnamed;

/** An event the SDK's analytics service reports through AdReporter. */
public class EventData extends ReportBean {
    public String name;
    public String value;
    public String extra;
}
