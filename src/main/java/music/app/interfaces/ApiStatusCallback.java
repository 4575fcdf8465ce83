package music.app.interfaces;

public interface ReportCallback {
    void onStart();

    void onEnd(String status, String success, String msg);
}
