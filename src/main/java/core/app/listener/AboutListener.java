package core.app.listener;

public interface AboutListener {
    void onStart();

    void onEnd(String status, String msg);
}
