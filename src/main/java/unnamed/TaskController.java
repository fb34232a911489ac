package unnamed;

public interface TaskController {
    Runnable createTask();

    boolean isReady();

    void start();

    void stop();
    void pause();
    void resume();

    /** Every loader of the dispatcher has failed. */
    void onAllFailed();

}
